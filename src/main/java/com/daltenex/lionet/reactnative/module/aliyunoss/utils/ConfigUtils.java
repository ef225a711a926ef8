/*
 * Turns a React Native options map into an OSS ClientConfiguration for the client to use.
 */
package com.daltenex.lionet.reactnative.module.aliyunoss.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.facebook.react.bridge.ReadableMap;

public class ConfigUtils {

    public static ClientConfiguration initAuthConfig(ReadableMap config) {
        ClientConfiguration conf = new ClientConfiguration();
        // The value is read as seconds and scaled to milliseconds, so 15 becomes 15000. The socket
        // timeout below uses the same value.
        conf.setConnectionTimeout(config.getInt("timeoutIntervalForRequest") * 1000);
        conf.setSocketTimeout(config.getInt("timeoutIntervalForRequest") * 1000);
        conf.setMaxConcurrentRequest(config.getInt("maxRetryCount"));
        conf.setMaxErrorRetry(config.getInt("maxRetryCount"));
        return conf;
    }

}
