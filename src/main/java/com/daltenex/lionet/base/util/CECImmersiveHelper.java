/*
 * Colors the status bar of an activity. On Lollipop and later it sets the window's status bar
 * color directly. On KitKat it reuses or adds a tagged colored View of status-bar height in the
 * decor view, then makes the content's child view groups fit system windows. Earlier versions are
 * left unchanged.
 */
package com.daltenex.lionet.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 沉浸式相关
 */
public class CECImmersiveHelper {

    private static final String STATUS_BAR_TAG = "statusBarTag";

    private CECImmersiveHelper() {
        // do nothing.
    }

    /**
     * 多平台沉浸式统一设置沉浸式
     * 4.4设置后活动背景调整
     *
     * @param activity activity
     * @param color    color
     */
    public static void setImmersiveColorWithinActivity(Activity activity, int color) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以上 设置可以与系统进行内容绘制
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 设置可以与系统进行内容绘制
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
            // color set on the next line is not shown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置系统UI透明
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 查找decor中已添加的状态栏视图，有就显示，没有就添加
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // The STATUS_BAR_TAG tag lets repeated calls find the same view instead of adding
            // another one.
            View statusBarView = decorView.findViewWithTag(STATUS_BAR_TAG);
            if (statusBarView != null) {
                if (!statusBarView.isShown()) {
                    statusBarView.setVisibility(View.VISIBLE);
                    // VdsAgent is told about the visibility change alongside the real call.
                    VdsAgent.onSetViewVisibility(statusBarView, View.VISIBLE);
                }

                statusBarView.setBackgroundColor(color);
            } else {
                decorView.addView(statusBarViewWithinActivity(activity, color));
            }

            // Runs on every KitKat call, after the bar view is in place.
            resetContentProperty(activity);
        }
    }

    private static void resetContentProperty(Activity activity) {
        ViewGroup rootContent = (ViewGroup) (activity.findViewById(android.R.id.content));
        int count = rootContent.getChildCount();
        for (int index = 0; index < count; index++) {
            View childContent = rootContent.getChildAt(index);
            if (!(childContent instanceof ViewGroup)) {
                // A child that is not a ViewGroup ends the whole loop, so later children are left
                // unchanged.
                return;
            }

            // fitsSystemWindows together with clipToPadding pads the content down below the status
            // bar area.
            childContent.setFitsSystemWindows(true);
            ViewGroup viewGroup = (ViewGroup) childContent;
            viewGroup.setClipToPadding(true);
        }
    }

    private static View statusBarViewWithinActivity(Activity activity, int color) {
        // The height comes from CECDeviceHelper, and the view is MATCH_PARENT wide with the tag
        // set so it can be found later.
        int statusBarHeight = CECDeviceHelper.statusBarHeightWithContext(activity);
        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(parameters);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(STATUS_BAR_TAG);

        return statusBarView;
    }
}
