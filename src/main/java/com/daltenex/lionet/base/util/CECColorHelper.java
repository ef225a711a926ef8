/*
 * Parses color strings with a fallback value and darkens a color toward black by an alpha amount,
 * giving an opaque result.
 */
package com.daltenex.lionet.base.util;

import android.graphics.Color;

import com.velrovex.ec.logger.LogUtil;

/**
 * 颜色处理类
 */
public class CECColorHelper {

    private CECColorHelper() {
        // do nothing.
    }

    /**
     * 获取颜色值
     *
     * @param colorStr     colorStr
     * @param defaultColor defaultColor
     * @return 色值
     */
    public static int parseColor(String colorStr, int defaultColor) {
        int color;
        try {
            // Color.parseColor throws on a null or unknown string; the exception is logged and
            // defaultColor is returned.
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = defaultColor;
            LogUtil.e(e.getMessage());
        }

        return color;
    }

    /**
     * 颜色透明度
     *
     * @param color 色值
     * @param alpha 透明度
     * @return 处理后的不透明色值
     */
    public static int buildColorWithAlpha(int color, int alpha) {
        // Zero alpha returns the input unchanged, including its own alpha bits.
        if (alpha == 0) {
            return color;
        }

        // Each channel is scaled by 1 - alpha/255 and rounded; for example, alpha 51 gives 0.8, so
        // red 200 becomes 160, and the alpha of the result is forced to 0xFF.
        float precent = 1.0f - alpha / 255.0f;
        alpha = 0xFF;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color) & 0xFF;
        int bestColor = (alpha << 24)
                | ((int) (red * precent + 0.5) << 16)
                | ((int) (green * precent + 0.5) << 8)
                | (int) (blue * precent + 0.5);

        return bestColor;
    }
}
