/*
 * Static passthrough to NetWorkUtil.isNetConnected, handing the context on unchanged.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;

/**
 * Network state; forwards to NetWorkUtil.
 */
public class CECNetworkHelper {

    private CECNetworkHelper() {
    }

    public static boolean isNetWordConnected(Context context) {
        return NetWorkUtil.isNetConnected(context);
    }
}
