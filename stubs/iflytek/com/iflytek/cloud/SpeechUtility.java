/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (the SDK is not served). createUtility
 * keeps the "key=value,key=value" parameters (appid, engine_mode); speech is handed on to Android's
 * TextToSpeech, which needs no app id. As with the SDK, no synthesizer can be created before it.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Map<String, String> params = new HashMap<>();

    private SpeechUtility(String param) {
        if (param != null) {
            for (String pair : param.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    public static synchronized SpeechUtility createUtility(Context context, String param) {
        utility = new SpeechUtility(param);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        return params.get(key);
    }
}
