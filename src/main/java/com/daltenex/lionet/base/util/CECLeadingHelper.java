/*
 * Shows a view as an overlay in a PopupWindow sized to the real screen, anchored at 0,0, and
 * returns the window so the caller can dismiss it; a null view returns null.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * tips 工具类
 */
public class CECLeadingHelper {

    /**
     * 显示覆盖层视图
     *
     * @param leadingView leadingView
     * @return PopupWindow
     */
    public static PopupWindow showView(View leadingView) {
        if (leadingView == null) {
            return null;
        }

        // The view's context is cast to Activity, so a view built from any other context type
        // throws a ClassCastException.
        final Activity activity = (Activity) leadingView.getContext();
        int[] screenSize = CECScreenParamUtil.getScreenRealSize(activity);
        int windowWidth = screenSize[0];
        int windowHeight = screenSize[1];
        PopupWindow popupWindow = new PopupWindow(leadingView, windowWidth, windowHeight);
        // With clipping turned off, the popup may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(leadingView, Gravity.NO_GRAVITY, 0, 0);
        VdsAgent.showAtLocation(popupWindow, leadingView, Gravity.NO_GRAVITY, 0, 0);
        return popupWindow;
    }
}
