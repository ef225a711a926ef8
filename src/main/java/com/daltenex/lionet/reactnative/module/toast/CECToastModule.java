/*
 * Exposes toast and loading-dialog calls to React Native JavaScript under the name ECToast. Toasts
 * go straight to ToastUtil. The loading methods move onto the UI thread when needed, then drive
 * the loading dialog of the current activity, which must be a CECBaseActivity.
 */
package com.daltenex.lionet.reactnative.module.toast;

import com.daltenex.lionet.base.ui.CECBaseActivity;
import com.daltenex.lionet.base.util.CECAppHelper;
import com.daltenex.lionet.base.util.ToastUtil;
import com.velrovex.ec.logger.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CECToastModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "ECToast";

    public CECToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * The toast methods differ only in the second ToastUtil argument: 0 here, 1 in fail and 2 in
     * success; the third is 0 in all three.
     */
    @ReactMethod
    public void info(String content, Float delay) {
        ToastUtil.showToast(content, 0, 0);
    }

    @ReactMethod
    public void fail(String content, Float delay) {
        ToastUtil.showToast(content, 1, 0);
    }

    @ReactMethod
    public void success(String content, Float delay) {
        ToastUtil.showToast(content, 2, 0);
    }

    /**
     * Not a @ReactMethod: React Native registers one method per name, so JS reaches it through
     * loading(title) with a null title.
     */
    public void loading() {
        // With no current activity there is nothing to attach the dialog to, so the call is
        // dropped without telling JS.
        if (getCurrentActivity() == null) {
            return;
        }

        // Dialogs must be touched on the main thread, and bridge calls normally arrive on the
        // native modules thread, so the work is posted to the activity's UI queue.
        if (CECAppHelper.isMainThread()) {
            showLoadingDialog();
        } else {
            try {
                getCurrentActivity().runOnUiThread(() -> showLoadingDialog());
            } catch (Exception e) {
                // A failure to post is only logged at debug level, and JS gets no error.
                LogUtil.d(e.getMessage());
            }
        }
    }

    @ReactMethod
    public void loading(String title) {
        if (getCurrentActivity() == null) {
            return;
        }

        if (CECAppHelper.isMainThread()) {
            showLoadingDialog(title);
        } else {
            try {
                getCurrentActivity().runOnUiThread(() -> showLoadingDialog(title));
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
    }

    @ReactMethod
    public void hideLoading() {
        if (getCurrentActivity() == null) {
            return;
        }

        if (CECAppHelper.isMainThread()) {
            hideLoadingDialog();
        } else {
            try {
                getCurrentActivity().runOnUiThread(() -> hideLoadingDialog());
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
    }

    /**
     * If the current activity is not a CECBaseActivity, the cast throws and the exception is
     * logged instead of crashing the app.
     */
    private void showLoadingDialog() {
        try {
            ((CECBaseActivity) getCurrentActivity()).showLoading();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void showLoadingDialog(String content) {
        try {
            // A null title, as sent when JS calls loading with no argument, falls back to the
            // untitled dialog.
            if (content == null) {
                showLoadingDialog();
            } else {
                ((CECBaseActivity) getCurrentActivity()).showLoading(content);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void hideLoadingDialog() {
        try {
            ((CECBaseActivity) getCurrentActivity()).dismissLoading();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
