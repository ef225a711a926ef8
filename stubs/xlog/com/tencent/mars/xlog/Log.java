/*
 * Stands in for Tencent Mars xlog's Log (com.tencent.mars.xlog.Log), which Maven Central does not
 * serve. Writes to android.util.Log instead of the xlog file; a null message is logged as "null".
 */
package com.tencent.mars.xlog;

/**
 * Unlike xlog's Log, only i exists.
 */
public class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
