/*
 * Stands in for the carrier one-tap login SDK (RichAuth, com.rich.oauth), which no registry here
 * serves: the phone number and the login token come from the mobile carrier's servers. The
 * stand-in reads the carrier from the SIM and shows the auth page, but it cannot sign anyone in
 * by itself: a token exists only when a test hands one in (RichAuth.setTokenForTest). Only the
 * members the app calls.
 */
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);

    void onOtherLoginWayResult();

    void onBackPressedListener();

    void onLoginClick(Context context, JSONObject jsonObject);
}
