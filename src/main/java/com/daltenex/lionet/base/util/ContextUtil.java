/*
 * Holds a process-wide Context and the current Activity in static fields for code that has neither
 * at hand. init must run before getContext or getResources; until then getResources throws
 * NullPointerException.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * @Name: Context助手类
 */

public class ContextUtil {

    private static Context sContext;
    private static Activity activity;

    public static void init(Context ctx) {
        sContext = ctx;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    /**
     * Nothing here clears the Activity, so it stays as set until a caller replaces it.
     */
    public static void setCurrentActivity(Activity activity) {
        ContextUtil.activity = activity;
    }

    /**
     * @return 获取资源
     */
    public static Resources getResources() {
        return sContext.getResources();
    }
}
