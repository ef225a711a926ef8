/*
 * Exposes two JS-callable methods, under the bridge name "RNUtil", that act on the host
 * activities. registerNavConfig parses a navigation config into CECRNNavigationConfig's cache. If
 * the current activity is an IECReactActivityDelegateProvider with a module name, it then looks up
 * that module's page navigation and applies it on the UI thread. setTitle picks an activity by its
 * index in CECActivityStackHelper and sets that activity's page title on its UI thread. Both
 * methods return quietly on missing input and report nothing back to JS.
 */
package com.velrovex.rncore.module.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.velrovex.rncore.common.CECActivityStackHelper;
import com.velrovex.rncore.common.IECReactActivityDelegateProvider;
import com.velrovex.rncore.module.navigation.CECRNNavigationConfig;
import com.velrovex.rncore.module.navigation.CECRNPageNavigation;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class ECUtilModule extends ReactContextBaseJavaModule implements IECUtilInterface {
    private static ReactApplicationContext sContext;

    public ECUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNUtil";
    }

    @ReactMethod
    @Override
    public void registerNavConfig(ReadableMap config) {
        // Parsing comes first so that the cache lookup on this module name below sees the config
        // from this same call.
        CECRNNavigationConfig.buildNavigationConfigFromReadableMap(config);
        Activity activity = getCurrentActivity();
        if (activity instanceof IECReactActivityDelegateProvider) {
            IECReactActivityDelegateProvider provider = (IECReactActivityDelegateProvider) activity;
            // An activity without a module name, or with no cached navigation for it, is left
            // unchanged.
            if (TextUtils.isEmpty(provider.getModuleName())) {
                return;
            }
            CECRNPageNavigation navigation = CECRNNavigationConfig.navigationFromCacheWithKey(provider.getModuleName());
            if (navigation == null) {
                return;
            }
            // React methods run off the main thread, so the page change is posted to the
            // activity's UI thread.
            activity.runOnUiThread(() -> provider.setPageNavigation(navigation));
        }
    }

    @ReactMethod
    @Override
    public void setTitle(ReadableMap config) {

        if (config == null) {
            return;
        }

        // index selects an activity from CECActivityStackHelper; a negative index ends the call
        // with no change.
        int index = config.getInt("index");
        String title = config.getString("title");
        if (index < 0) {
            return;
        }
        Activity activity = CECActivityStackHelper.getActivity(index);
        activity.runOnUiThread(() -> {
            if (activity instanceof IECReactActivityDelegateProvider) {
                IECReactActivityDelegateProvider provider = (IECReactActivityDelegateProvider) activity;
                provider.setPageTitle(title);
            }
        });
    }
}
