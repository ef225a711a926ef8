package com.allelor.lionet.print.utils;

import android.text.TextUtils;

import com.allelor.lionet.print.bean.DeviceInfo;
import com.daltenex.lionet.base.storage.CTPrefsUtil;

/**
 * Keeps the last connected printer in the "print" preferences.
 */
public class DataHelper {
    private static final String PREFS_NAME = "print";
    private static final String KEY_NAME = "connected_device_name";
    private static final String KEY_ADDRESS = "connected_device_address";

    public static void saveConnectedDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        CTPrefsUtil.INSTANCE.putString(PREFS_NAME, KEY_NAME, deviceInfo.getName() == null ? "" : deviceInfo.getName());
        CTPrefsUtil.INSTANCE.putString(PREFS_NAME, KEY_ADDRESS, deviceInfo.getAddress());
    }

    /**
     * @return the saved printer, or null when none was connected yet.
     */
    public static DeviceInfo getConnectedDeviceInfo() {
        String address = CTPrefsUtil.INSTANCE.getString(PREFS_NAME, KEY_ADDRESS, "");
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return new DeviceInfo(CTPrefsUtil.INSTANCE.getString(PREFS_NAME, KEY_NAME, ""), address);
    }
}
