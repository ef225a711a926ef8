/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.util.ResourceUtil (the SDK is not served): names an
 * offline voice resource for the "tts_res_path" parameter. The stand-in synthesizer speaks through
 * Android's TextToSpeech and loads no such resource.
 */
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets, res, path
    }

    private ResourceUtil() {
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + ":" + path;
    }
}
