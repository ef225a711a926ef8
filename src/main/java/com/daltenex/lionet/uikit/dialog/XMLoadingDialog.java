/*
 * Shows a modal loading dialog holding a spinning MaterialProgressDrawable and an optional text
 * label. A constructor builds the view and Dialog once through initView. The show overloads set
 * cancelability, show the dialog, report it to VdsAgent and start the animation. dismiss hides the
 * dialog and stops the animation. The isShowing flag records the last show or dismiss call rather
 * than asking the Dialog. After clear, show and dismiss return at their null check.
 */
package com.daltenex.lionet.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenex.lionet.uikit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 加载框
 */
public class XMLoadingDialog {

    /**
     * Passed as the circle background colour, and the ARGB int 0 is fully transparent, so only the
     * arc is drawn.
     */
    private static final int CIRCLE_BG_LIGHT = 0;

    private MaterialProgressDrawable mProgress;

    private Dialog mLoadingDialog;

    /**
     * A one-entry colour scheme, so the spinner arc stays white for its whole cycle.
     */
    private int[] colors = {Color.WHITE};
    private boolean isShowing;//加载框现在状态 显示、隐藏
    private TextView loadingText;//显示加载框上的文本

    public XMLoadingDialog(Context context) {
        initView(context, "加载中");
    }

    public XMLoadingDialog(Context context, String text) {
        initView(context, text);
    }

    //默认加载框可cancel
    public void show() {
        show(true);
    }

    //是否可以取消
    public void show(boolean cancelable) {
        // Any exception while showing is caught and printed, so callers never see a failure.
        try {
            if (mLoadingDialog == null) {
                return;
            }
            isShowing = true;
            mLoadingDialog.setCancelable(cancelable);
            // If the dialog is already visible, only cancelability changes, and show and
            // mProgress.start are skipped so the animation is not restarted.
            if (mLoadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog.show();
            VdsAgent.showDialog(mLoadingDialog);

            mProgress.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(boolean cancelable, String text) {
        try {
            if (mLoadingDialog == null) {
                return;
            }
            isShowing = true;
            mLoadingDialog.setCancelable(cancelable);
            // The text is set before the visible check, so this overload can relabel an open
            // dialog. If the object was built with empty text, the label stays GONE and the new
            // text is not seen.
            loadingText.setText(text);
            if (mLoadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog.show();
            VdsAgent.showDialog(mLoadingDialog);

            mProgress.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (mLoadingDialog == null) {
                return;
            }
            // The flag is cleared even when the Dialog was never shown, and stopping the drawable
            // after dismiss also halts its animation.
            isShowing = false;
            mLoadingDialog.dismiss();
            mProgress.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Drops both references; isShowing keeps its last value.
     */
    public void clear() {
        mProgress = null;
        mLoadingDialog = null;
    }

    private void initView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_dialog_loading_view, null);
        LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_view);// 加载布局
        ImageView image = (ImageView) view.findViewById(R.id.image);

        mProgress = new MaterialProgressDrawable(context, image);
        mProgress.setBackgroundColor(CIRCLE_BG_LIGHT);
        mProgress.setColorSchemeColors(colors);
        mProgress.setAlpha(255);
        mProgress.updateSizes(0);
        image.setImageDrawable(mProgress);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        // Null or empty text hides the label entirely instead of showing an empty line.
        if (TextUtils.isEmpty(text)) {
            loadingText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingText, View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadingText, View.VISIBLE);
            loadingText.setText(text);
        }

        mLoadingDialog = new Dialog(context, R.style.uikit_loading_dialog);	// 创建自定义样式dialog
        mLoadingDialog.setCancelable(true);// 可以用"返回键"取消
        // A back-key cancel goes through dismiss(), so isShowing and the progress animation are
        // reset as well.
        mLoadingDialog.setOnCancelListener(dialog -> dismiss());
        mLoadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        // Width and height come from the same dimension, so the content area is square.
        mLoadingDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dimen_toast_height),context.getResources().getDimensionPixelOffset(R.dimen.dimen_toast_height)));// 设置布局
    }

}
