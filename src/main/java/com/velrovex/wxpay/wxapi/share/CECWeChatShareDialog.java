/*
 * Shows a bottom-anchored share sheet with cancel, session and timeline buttons, and runs the
 * chosen share through the CECWeChatHelper singleton. The share parameters travel in the fragment
 * arguments: newInstance writes them and onCreate reads them back. buildShareMap then turns them
 * into the string map that each share call takes. show first asks the helper whether WeChat is
 * installed and displays the sheet only when it is, otherwise a toast. Two inner callbacks turn
 * the helper's argument array into true or false for the optional CECWeChatShareCallback.
 */
package com.velrovex.wxpay.wxapi.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltenex.lionet.base.util.ContextUtil;
import com.velrovex.wxpay.R;
import com.velrovex.wxpay.wxapi.CECWeChatHelper;
import com.velrovex.wxpay.wxapi.share.bean.CECWeChatShareParams;
import com.velrovex.wxpay.wxapi.share.listener.CECWeChatShareCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享的弹窗
 * 微信分享方式打开的
 */
public class CECWeChatShareDialog extends DialogFragment {
    /**
     * Bundle key used by both newInstance and onCreate, so the parameters round-trip only while
     * both use it.
     */
    private static final String DATA_FOR_SHARE = "dataForShare";
    private CECWeChatShareCallback shareCallback;
    /**
     * 分享的数据
     */
    private CECWeChatShareParams shareParams;

    /**
     * Package-private, so code outside this package gets the dialog through the builder, which
     * rejects an empty type first. The parameters go into the arguments bundle and not into a
     * field, so a fragment re-created by the FragmentManager still has them.
     */
    static CECWeChatShareDialog newInstance(CECWeChatShareParams shareParams) {
        CECWeChatShareDialog cecWeChatShareDialog = new CECWeChatShareDialog();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_FOR_SHARE, shareParams);
        cecWeChatShareDialog.setArguments(bundle);
        return cecWeChatShareDialog;
    }

    /**
     * 设置分享监听
     *
     * @param shareCallback 分享结果监听
     */
    public void setShareCallback(CECWeChatShareCallback shareCallback) {
        // Not kept in the arguments, so a re-created fragment has no callback and its share
        // results are dropped until this is called again.
        this.shareCallback = shareCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails early when the fragment was built without newInstance, because buildShareMap needs
        // the parameters later.
        if (getArguments() == null) {
            throw new IllegalArgumentException("CECWeChatShareDialog: arguments can not be null");
        }
        final Bundle arguments = getArguments();
        shareParams = (CECWeChatShareParams) arguments.getSerializable(DATA_FOR_SHARE);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Override
    public void onStart() {
        // Runs on every start, after onCreateDialog, so the full-width bottom layout and animation
        // are set again on the live window each time.
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity can not be null");
        }
        final Dialog dialog = new Dialog(activity, R.style.Dialog_AlertDialog);
        // Inflated with a null parent because the view becomes the dialog's content root.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.wxpay_layout_widget_cec_wechat_share, null);
        dialog.setContentView(view);
        apply(dialog, view);
        final Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setGravity(Gravity.BOTTOM);
        }
        // Back press and a touch outside the sheet close it without sharing, just as the cancel
        // button does.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void apply(final Dialog dialog, View view) {
        view.findViewById(R.id.tv_btn_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_btn_share_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The sheet closes before the share call, whatever the outcome; the result arrives
                // later in SessionShareCallBack.
                dialog.dismiss();
                CECWeChatHelper.getInstance().shareToSession(buildShareMap(), new SessionShareCallBack());
            }
        });
        view.findViewById(R.id.tv_btn_share_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                CECWeChatHelper.getInstance().shareToTimeline(buildShareMap(), new TimeLineShareCallBack());
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The display decision is made inside the helper's callback, so the sheet or the toast
        // appears whenever that callback runs.
        CECWeChatHelper.getInstance().isWXAppInstalled(args -> {
            // args[1] carries the installed flag; a null array or a non-Boolean value shows
            // neither the sheet nor the toast.
            if (args == null || !(args[1] instanceof Boolean)) {
                return;
            }
            if ((Boolean) args[1]) {
                super.show(manager, tag);
                VdsAgent.showDialogFragment(this, manager, tag);
            } else {
                // Not shown yet, so the fragment has no context of its own: the app's is used.
                Toast toast = Toast.makeText(ContextUtil.getContext(), "未安装微信", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    private Map<String, String> buildShareMap() {
        // Null only when the bundle held nothing under DATA_FOR_SHARE; the error is raised when a
        // share button is clicked.
        if (shareParams == null) {
            throw new IllegalArgumentException("shareParams can not be null");
        }
        // All six keys are always put, whatever value each getter returns.
        Map<String, String> data = new HashMap<>();
        data.put("type", shareParams.getType());
        data.put("description", shareParams.getDescription());
        data.put("webpageUrl", shareParams.getWebpageUrl());
        data.put("title", shareParams.getTitle());
        data.put("thumbImage", shareParams.getThumbImage());
        data.put("imageUrl", shareParams.getImageUrl());
        return data;
    }

    /**
     * Success needs at least two arguments with Boolean true at index 1. For example, invoke(null,
     * true) reports true, while invoke(null, "true") or invoke(true) reports false.
     */
    private class SessionShareCallBack implements CECWeChatHelper.Callback {
        @Override
        public void invoke(Object... objects) {
            if (shareCallback == null) {
                return;
            }
            if (objects != null && objects.length >= 2 && objects[1] instanceof Boolean && (Boolean) objects[1]) {
                shareCallback.onSessionShareResult(true);
            } else {
                shareCallback.onSessionShareResult(false);
            }
        }
    }

    /**
     * Uses the same success rule as SessionShareCallBack, and reports to the timeline result.
     */
    private class TimeLineShareCallBack implements CECWeChatHelper.Callback {
        @Override
        public void invoke(Object... objects) {
            if (shareCallback == null) {
                return;
            }
            if (objects != null && objects.length >= 2 && objects[1] instanceof Boolean && (Boolean) objects[1]) {
                shareCallback.onTimelineShareResult(true);
            } else {
                shareCallback.onTimelineShareResult(false);
            }
        }
    }

}
