/*
 * Reads the full physical size of the screen an activity is shown on.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes.
 */
public class CECScreenParamUtil {

    private CECScreenParamUtil() {
    }

    /**
     * @return {width, height} in pixels of the whole screen, system bars included
     */
    public static int[] getScreenRealSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike getMetrics, getRealMetrics does not leave out the system bars. The activity must
        // not be null.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
