/*
 * Stateless static helpers. The main-thread test forwards to XMBaseCommonExtKt, and the version
 * name is read from PackageManager with every failure turned into an empty string. DefaultAddress
 * is an immutable holder of a city and coordinates.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltenex.lionet.base.common.XMBaseCommonExtKt;
import com.velrovex.ec.logger.LogUtil;

/**
 * App-level helpers: thread check, version name and the default address.
 */
public class CECAppHelper {

    private CECAppHelper() {
    }

    public static boolean isMainThread() {
        return XMBaseCommonExtKt.isMainThread();
    }

    /**
     * @return the versionName of the app, or "" when context is null or the package is not found
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package data. versionName comes from the manifest and is
            // null when none is declared.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only the message is logged. The caller gets the same empty string as for a null
            // context, so the two cases cannot be told apart.
            LogUtil.e(e.getMessage());
            return "";
        }
    }

    /**
     * The address the map falls back to when locating fails. No default address is stored in the
     * app yet, so there is none and this returns null.
     */
    public static DefaultAddress getDefaultAddress() {
        return null;
    }

    /**
     * A city and a point in it.
     */
    public static class DefaultAddress {
        /**
         * Boxed Doubles let a coordinate be null. The getters return them as they are, so unboxing
         * a null into a double throws.
         */
        private final Double lat;
        private final Double lng;
        private final String cityName;
        private final String cityCode;

        public DefaultAddress(Double lat, Double lng, String cityName, String cityCode) {
            this.lat = lat;
            this.lng = lng;
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
