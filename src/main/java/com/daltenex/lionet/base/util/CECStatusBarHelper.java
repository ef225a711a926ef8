/*
 * Two independent window changes, each guarded by API level. One draws content behind a
 * transparent status bar. The other switches the status bar icons between light and dark by
 * toggling a single system UI flag and keeping the rest.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen (transparent) status bar and status bar icon colour.
 */
public class CECStatusBarHelper {

    private CECStatusBarHelper() {
    }

    /**
     * A transparent status bar over the content needs API 21.
     */
    public static boolean isSupportFullScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Draws the content under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Window window) {
        if (!isSupportFullScreen()) {
            return;
        }
        // The translucent flag draws its own tinted bar that ignores setStatusBarColor, so it is
        // cleared. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent colour to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The flags are ORed into the existing visibility rather than replacing it, so settings
        // like light icons survive. LAYOUT_FULLSCREEN puts content under the bar, and
        // LAYOUT_STABLE keeps the insets fixed.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true draws dark status bar icons, false light ones; needs API 23
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read, modify, write, so only the light-status-bar bit changes. For example, dark=false
        // clears that bit and keeps the fullscreen layout flags set by
        // setStatusBarFullTransparent.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
