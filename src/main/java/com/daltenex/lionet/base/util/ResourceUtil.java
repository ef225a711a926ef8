/*
 * Reads strings, string arrays, drawables, colors and dimensions from resources. Most methods go
 * through the static CECBaseApplication.context, which must be set before any of them is called.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.daltenex.lionet.base.core.CECBaseApplication;

/**
 * @description:  资源文件帮助类
 */

public class ResourceUtil {

    private ResourceUtil() {

    }

    /**
     * @param context  上下文
     * @param resId  资源ID
     * @return String 对应ID
     */
    public static String getString(Context context, int resId) {
        // A null context falls back to the application context.
        if (context != null) {
            return context.getResources().getString(resId);
        } else {
            return CECBaseApplication.context.getResources().getString(resId);
        }

    }

    public static String getString(int resId) {
        return CECBaseApplication.context.getResources().getString(resId);
    }

    public static String[] getStringAry(int resId) {
        return CECBaseApplication.context.getResources().getStringArray(resId);
    }


    /**
     * @param resId   - 资源ID
     * @return 图片资源
     */

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(CECBaseApplication.context, resId);
    }

    /**
     * @param resId    - 资源ID
     * @return 颜色值
     */

    public static int getColor(int resId) {
        // From API 23 getColor takes a theme, and null resolves without one; older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CECBaseApplication.context.getResources().getColor(resId, null);

        } else {
            return CECBaseApplication.context.getResources().getColor(resId);
        }
    }

    /**
     * @param resId - 资源ID
     * @return int 尺寸对应值
     */
    public static int getDimens(int resId) {
        // getDimensionPixelSize rounds to whole pixels, and any nonzero size gives at least one
        // pixel.
        return CECBaseApplication.context.getResources().getDimensionPixelSize(resId);
    }
}
