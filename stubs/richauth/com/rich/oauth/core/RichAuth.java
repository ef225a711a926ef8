/*
 * Stands in for the carrier one-tap login SDK (RichAuth, com.rich.oauth), which no registry here
 * serves: the phone number and the login token come from the mobile carrier's servers. The
 * stand-in reads the carrier from the SIM and shows the auth page, but it cannot sign anyone in
 * by itself: a token exists only when a test hands one in (RichAuth.setTokenForTest). Only the
 * members the app calls.
 */
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private static String tokenForTest;

    private Dialog authPage;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the carrier token the auth page's login button hands out; null (the start)
     * means the carrier gives none and login fails.
     */
    public static void setTokenForTest(String token) {
        tokenForTest = token;
    }

    /**
     * The SIM's carrier: "1" China Mobile, "2" China Unicom, "3" China Telecom, "" none of them.
     */
    public String getOperatorType(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "";
        }
    }

    /**
     * One-tap login works only through one of the three carriers, so it needs their SIM.
     */
    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (TextUtils.isEmpty(getOperatorType(activity))) {
            callback.onPreLoginFailure(error("未检测到移动、联通或电信的SIM卡"));
            return;
        }
        callback.onPreLoginSuccess();
    }

    /**
     * Shows the auth page: the app's content view and the login button. The button answers with
     * the carrier's token, which the stand-in has only when a test handed one in.
     */
    public void login(final Activity activity, final TokenCallback callback, final UIConfigBuild config) {
        if (activity == null) {
            callback.onTokenFailureResult(error("no activity to show the auth page"));
            return;
        }
        activity.runOnUiThread(() -> showAuthPage(activity, callback, config));
    }

    public void closeOauthPage() {
        Dialog page = authPage;
        authPage = null;
        if (page != null) {
            page.dismiss();
        }
    }

    private void showAuthPage(final Activity activity, final TokenCallback callback, final UIConfigBuild config) {
        closeOauthPage();
        FrameLayout page = new FrameLayout(activity);
        if (config.contentView != null) {
            page.addView(config.contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Button loginButton = new Button(activity);
        loginButton.setText(config.loginBtnText);
        loginButton.setTextColor(config.loginBtnTextColor);
        if (config.loginBtnBg != 0) {
            loginButton.setBackgroundResource(config.loginBtnBg);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = (int) (config.logBtnOffsetY * activity.getResources().getDisplayMetrics().density);
        page.addView(loginButton, params);
        loginButton.setOnClickListener(v -> {
            String token = tokenForTest;
            if (token == null) {
                callback.onTokenFailureResult(error("运营商未返回token"));
                return;
            }
            callback.onTokenSuccessResult(token, getOperatorType(activity));
            if (config.autoCloseAuthPage) {
                closeOauthPage();
            }
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.setContentView(page);
        dialog.setOnCancelListener(d -> callback.onBackPressedListener());
        authPage = dialog;
        dialog.show();
    }

    private static String error(String msg) {
        try {
            return new JSONObject().put("msg", msg).toString();
        } catch (JSONException e) {
            return msg;
        }
    }
}
