/*
 * Exposes Alipay's payV2 to React Native as a promise. A payment runs on a new thread with the
 * current activity, and its result map goes back to JS as strings.
 */
package com.velrovex.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * React-native调用支付宝Sdk的支付能力, the Alipay sibling of WeChatModule.
 */
public class AliPayModule extends ReactContextBaseJavaModule {

    public AliPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 支付宝支付<br>
     * orderInfo is the signed order string from the server. The promise resolves with Alipay's
     * result map as the SDK gives it (resultStatus "9000" paid, "6001" cancelled, "8000" being
     * processed, anything else failed; result; memo). PayTask blocks until Alipay answers, so it
     * runs on its own thread.
     */
    @ReactMethod
    public void pay(final String orderInfo, final Promise promise) {
        final Activity activity = getCurrentActivity();
        // PayTask is built from an activity, so without one the promise is rejected at once and no
        // thread starts.
        if (activity == null) {
            promise.reject("E_NO_ACTIVITY", "Alipay needs a current activity");
            return;
        }
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            WritableMap map = Arguments.createMap();
            // The bridge takes a WritableMap, not a java Map, so each entry is copied over as a
            // string.
            for (Map.Entry<String, String> entry : result.entrySet()) {
                map.putString(entry.getKey(), entry.getValue());
            }
            promise.resolve(map);
        }, "AliPay").start();
    }

    @Override
    public String getName() {
        // JS looks this module up by this exact name.
        return "AliPay";
    }
}
