/*
 * Forwards to TextUtils.isEmpty, so a string of only spaces counts as not empty.
 */
package com.daltenex.lionet.base.util;

import android.text.TextUtils;

/**
 * Empty checks; forwards to TextUtils.
 */
public class EmptyUtil {

    private EmptyUtil() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isStringEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
