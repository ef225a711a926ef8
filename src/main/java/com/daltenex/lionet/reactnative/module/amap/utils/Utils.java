/*
 * Holds helpers for the map module. parseColor turns a colour string into an ARGB int and never
 * throws.
 */
package com.daltenex.lionet.reactnative.module.amap.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class Utils {

    private Utils() {
    }

    /**
     * Wraps Color.parseColor, returning transparent for empty or invalid input.
     */
    public static int parseColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.TRANSPARENT;
    }
}
