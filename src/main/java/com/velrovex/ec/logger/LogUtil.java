/*
 * Static d, i and e calls each write one message to android.util.Log under the single tag LogUtil;
 * the private constructor keeps the class from being instantiated.
 */
package com.velrovex.ec.logger;

import android.util.Log;

/**
 * App-wide log helper over android.util.Log with one fixed tag. Callers pass e.getMessage(), so a
 * null message is logged as "null" instead of making Log throw.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
