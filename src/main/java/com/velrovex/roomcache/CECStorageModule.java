/*
 * Exposes the Room-backed cache to JavaScript as the native module "ECAsyncStorage", with each
 * method forwarding to the AppDbHelper singleton and settling the promise it is given. Success
 * resolves with the stored string or null, and any exception is logged before the promise is
 * rejected with its message.
 */
package com.velrovex.roomcache;

import android.content.Context;

import com.velrovex.rncore.module.codepush.extra.LogUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CECStorageModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "ECAsyncStorage";
    private Context context;

    public CECStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @ReactMethod
    public void getItem(final String key, final Promise promise) {
        try {
            // Reads raw data without the expiry check done by getObject, and resolves null for a
            // missing key.
            promise.resolve(AppDbHelper.getInstance(context).getString(key));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            promise.reject(e.getMessage());
        }
    }

    @ReactMethod
    public void setItem(String key, String value, Promise callback) {
        try {
            // Goes through mergeItem like the method below, so setting an existing key keeps its
            // old timestamp and expiry, and a new key gets no expiry.
            AppDbHelper.getInstance(context).mergeItem(key, value);
            callback.resolve(null);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            callback.reject(e.getMessage());
        }
    }

    @ReactMethod
    public void mergeItem(String key, String value, Promise callback) {
        try {
            AppDbHelper.getInstance(context).mergeItem(key, value);
            callback.resolve(null);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            callback.reject(e.getMessage());
        }
    }

    @ReactMethod
    public void removeItem(String key, Promise callback) {
        try {
            AppDbHelper.getInstance(context).removeItem(key);
            callback.resolve(null);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            callback.reject(e.getMessage());
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
