/*
 * Static wrappers that pass debug, info and error messages straight on to the shared logger, so
 * the code-push classes all log through one place.
 */
package com.velrovex.rncore.module.codepush.extra;

/**
 * The code-push copy of the log helper; it forwards to com.velrovex.ec.logger.LogUtil.
 */
public class LogUtil {

    /**
     * Private, so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    public static void d(String msg) {
        com.velrovex.ec.logger.LogUtil.d(msg);
    }

    public static void i(String msg) {
        com.velrovex.ec.logger.LogUtil.i(msg);
    }

    public static void e(String msg) {
        com.velrovex.ec.logger.LogUtil.e(msg);
    }
}
