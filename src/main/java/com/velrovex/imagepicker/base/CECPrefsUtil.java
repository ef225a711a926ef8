/*
 * Static string reads and writes for the picker, all kept under one preferences name through
 * CTPrefsUtil.
 */
package com.velrovex.imagepicker.base;

import com.daltenex.lionet.base.storage.CTPrefsUtil;

/**
 * The picker's preferences ("imagepicker"), kept through base's CTPrefsUtil. getString gives ""
 * for a key never stored.
 */
public class CECPrefsUtil {
    private static final String PREFS_NAME = "imagepicker";

    public static String getString(String key) {
        return CTPrefsUtil.INSTANCE.getString(PREFS_NAME, key, "");
    }

    public static void putString(String key, String value) {
        // A null value is stored as the empty string, so it reads back the same as a key that was
        // never stored.
        CTPrefsUtil.INSTANCE.putString(PREFS_NAME, key, value == null ? "" : value);
    }
}
