/*
 * Converts with TypedValue.applyDimension, so sp also follows the font scale. The result is an
 * unrounded float, and callers round or truncate it for pixel sizes.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixel conversion. A null context uses the system display metrics.
 */
public class CECUnitHelper {

    private CECUnitHelper() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources(context).getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources(context).getDisplayMetrics());
    }

    private static Resources resources(Context context) {
        // Resources.getSystem supplies system-wide display metrics, not ones tied to the app's own
        // configuration.
        return context == null ? Resources.getSystem() : context.getResources();
    }
}
