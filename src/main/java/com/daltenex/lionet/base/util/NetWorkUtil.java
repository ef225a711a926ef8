/*
 * Reports through ConnectivityManager whether the active network is connected, and separately
 * whether Wi-Fi is connected. When the service is unavailable, both report false.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @description: 网络帮助类
 */


public class NetWorkUtil {

    private NetWorkUtil() {

    }

    /**
     * @param context - 上下文参数
     * @return 是否联网
     */

    public static boolean isNetConnected(Context context) {

        // The context must be non-null, or getSystemService throws.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The explicit CONNECTED state check means a network that is still connecting counts
            // as offline.
            return networkInfo != null && networkInfo.isConnected()
                    && (networkInfo.getState() == NetworkInfo.State.CONNECTED);

        } else {
            return false;
        }

    }

    /**
     * @param context - 上下文参数
     * @return 是否连接 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Checks the Wi-Fi network specifically, whichever network is active; none without Wi-Fi.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiInfo != null && wifiInfo.isConnected();
        } else {
            return false;
        }
    }

}
