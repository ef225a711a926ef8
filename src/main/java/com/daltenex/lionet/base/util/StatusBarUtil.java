/*
 * Either makes the status bar translucent through XMBaseCommonExtKt or gives it a colour. It then
 * always sets the icon colour through CECStatusBarHelper.setStatusBarMode.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.ColorInt;

import com.daltenex.lionet.base.common.XMBaseCommonExtKt;

/**
 * Status bar colour and icon colour.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param translucent true lays the window under a translucent status bar instead of colouring it
     * @param darkIcon    true draws dark status bar icons (API 23+), for light colours
     * @param color       the status bar colour
     */
    public static void setStatusColor(Activity activity, boolean translucent, boolean darkIcon, @ColorInt int color) {
        if (translucent) {
            XMBaseCommonExtKt.setStatusBarTranslucent(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        CECStatusBarHelper.setStatusBarMode(activity, darkIcon);
    }
}
