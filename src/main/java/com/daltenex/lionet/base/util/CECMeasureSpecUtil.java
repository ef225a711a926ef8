/*
 * Turns a width or height value into a MeasureSpec: -2 gives UNSPECIFIED mode and every other
 * value gives EXACTLY, with the size taken from the value's size bits by getSize.
 */
package com.daltenex.lionet.base.util;

import android.view.View;

public class CECMeasureSpecUtil {

    private CECMeasureSpecUtil() {
        // do nothing.
    }

    /**
     * 获取 makeMeasureSpec
     *
     * @param value view 宽度或者高度值
     */
    public static int makeMeasureSpec(int value) {
        int widthTag = View.MeasureSpec.EXACTLY;
        if (value == -2) {
            widthTag = View.MeasureSpec.UNSPECIFIED;
        }

        int widthSize = View.MeasureSpec.getSize(value);
        return View.MeasureSpec.makeMeasureSpec(widthSize, widthTag);
    }
}
