/*
 * Shows a centered custom toast with an optional success or failure icon, reusing one shared Toast
 * across calls. showToast posts to the UI thread, builds the Toast with makeText on first use, and
 * later rewrites its text, icon and duration with setToastText. It then shows the toast only when
 * its view is not already on screen. On Android 7.x the static block reaches Toast's internal TN
 * handler by reflection, and setHook swaps that handler for SafelyHandlerWarpper, which drops
 * exceptions raised while dispatching toast messages.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenex.lionet.base.R;
import com.daltenex.lionet.base.core.CECBaseApplication;
import com.velrovex.rncore.module.codepush.extra.RxSchedulerHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Field;

/**
 * @Name: Toast提示帮助类
 * @Desc: 支持成功失败提示类型
 */

public class ToastUtil {
    /**
     * Any type other than FAIL or SUCCESS shows no icon, the same as INFO.
     */
    public static final int INFO = 0;
    public static final int FAIL = 1;
    public static final int SUCCESS = 2;

    /**
     * 修复Android 7.0系统Toast.BadTokenExcetion
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // Applies only to API 24 and 25. Reflection failures are ignored and leave the fields
        // null; hook then catches the failure and leaves the toast unwrapped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The single shared Toast, created lazily on the UI thread and reused by every later call.
     */
    private static Toast toast;

    private Toast mToast;

    private ToastUtil() {
    }

    /**
     * 简单的toast
     *
     * @param text 显示内容
     */
    public static void showToast(String text) {
        showToast(text, INFO, Toast.LENGTH_SHORT);
    }


    /**
     * 简单的toast
     *
     * @param text 显示内容
     * @param type 提示状态类型
     */
    public static void showToast(String text, int type) {
        showToast(text, type, Toast.LENGTH_SHORT);
    }

    /**
     * 简单的toast
     *
     * @param text     显示内容
     * @param type     提示状态类型
     * @param duration 显示时长
     */
    public static void showToast(final String text, final int type, final int duration) {

        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        RxSchedulerHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    makeText(CECBaseApplication.context, text, type, duration);
                } else {
                    setToastText(text, type, duration);
                }

                // When the toast is already visible, the new text and icon appear in place but
                // show is not called again, so its display time is not restarted.
                if (!toast.getView().isShown()) {
                    try {
                        toast.show();
                        // The shown toast is also passed to VdsAgent.
                        VdsAgent.showToast(toast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param context  上下文
     * @param message  显示的内容
     * @param type     类型
     * @param duration 显示周期
     */
    private static void makeText(Context context, CharSequence message, int type, int duration) {
        // Using the application context keeps the cached toast from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        toast = new Toast(appContext);
        setHook(toast);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain the ivMessage ImageView and the tvMessage TextView, because
        // apply casts both without checks.
        View view = inflater.inflate(R.layout.toast_custom_view, null);
        apply(view, message, type, duration);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 设置Toast文字信息
     *
     * @param text     信息文字
     * @param type     类型（成功、失败）
     * @param duration 显示时长
     */
    private static void setToastText(String text, int type, int duration) {
        final View toastView = toast.getView();
        if (toastView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        TextView messageView = (TextView) toastView.findViewById(R.id.tvMessage);
        if (messageView != null) {
            apply(toastView, text, type, duration);
            toast.setDuration(duration);
        } else {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
    }

    /**
     * 设置 Toast内容提示
     *
     * @param toastView Toast 视图
     * @param message   内容文本
     * @param type      类型
     * @param duration  显示时长
     */
    private static void apply(View toastView, CharSequence message, int type, int duration) {
        // Duration is not applied here; makeText and setToastText set it on the toast.
        ImageView imgView = (ImageView) toastView.findViewById(R.id.ivMessage);
        if (type == FAIL) {
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.icon_toast_fail);
        } else if (type == SUCCESS) {
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.icon_toast_success);
        } else {
            imgView.setVisibility(View.GONE);
        }

        TextView tvMessage = (TextView) toastView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
    }

    /**
     * 升级toast提示框bug处理
     *
     * @param obj toast实体
     */
    private static void setHook(Toast obj) {
        // fix 7.x toast
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            hook(obj);
        }
    }

    /**
     * hook系统Toast
     *
     * @param obj toast
     */
    private static void hook(Toast obj) {
        try {
            // Wraps TN's original handler so its messages still reach the same handleMessage,
            // while dispatch exceptions are swallowed.
            Object tn = sField_TN.get(obj);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
        }
    }


    /**
     * 7.x toast dismiss 问题，吞掉分发消息时的异常
     */
    public static class SafelyHandlerWarpper extends Handler {

        private Handler impl;

        public SafelyHandlerWarpper(Handler impl) {
            this.impl = impl;
        }


        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // too bad ,the  message will be lose
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Delegating to the original handler keeps the show and hide behavior of the toast
            // unchanged.
            impl.handleMessage(msg);//需要委托给原Handler执行
        }

    }
}
