/*
 * Native module whose getConstants gives JS the HTTP client's base URL and the app's build type.
 * React Native reads the constants when JS loads the module, so JS sees the values as they were at
 * that moment.
 */
package com.daltenex.lionet.reactnative.module.config;

import com.daltenex.lionet.base.BuildConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.velrovex.net.CTOkHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposed to JavaScript as "ECRNConfig": the app's configuration as constants, so the JS side
 * talks to the same backend as the native screens (the base URL that CTOkHttpClient was set up
 * with) and knows the build type (BuildConfig.XM_BASE_BUILD_TYPE, "production" for release).
 */
public class CECRNConfigModule extends ReactContextBaseJavaModule {
    /**
     * The name JS uses to look up the module.
     */
    private static final String MODULE_NAME = "ECRNConfig";

    public CECRNConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        CTOkHttpClient.Config config = CTOkHttpClient.getConfig();
        // baseUrl is null when CTOkHttpClient has no config yet, for example when JS loads the
        // module before the client is set up.
        constants.put("baseUrl", config == null ? null : config.getBaseUrl());
        constants.put("buildType", BuildConfig.XM_BASE_BUILD_TYPE);
        return constants;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
