/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer (iFlytek's speech SDK is not served
 * by Maven Central). It speaks through Android's TextToSpeech instead of iFlytek's cloud engine:
 * "speed", "pitch" (0-100, 50 = normal) and "volume" (0-100) are handed on; iFlytek's engine settings
 * (engine_type, voice_name, stream_type, request_audio_focus, audio_format, tts_audio_path,
 * tts_res_path) have no TextToSpeech counterpart and are only kept. Text asked for before the engine
 * is ready is spoken once it is; if the engine fails to start, each such request ends with an error.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {

    private static final int ERROR_ENGINE = 20999;

    private final TextToSpeech tts;
    private final Map<String, String> params = new HashMap<>();
    // Utterances started and not yet ended, with their listeners (which may be null).
    private final Map<String, SynthesizerListener> active = new HashMap<>();
    // Utterances asked for before the engine was ready, in order.
    private final Map<String, String> pending = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();
    private volatile int initStatus = Integer.MIN_VALUE;
    private volatile boolean speaking;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            onEngineInit(status);
            if (initListener != null) {
                initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE);
            }
        });
        // Only onSpeakBegin and onCompleted ever reach a SynthesizerListener from this stub. The
        // iFlytek SDK also reports synthesis and playback progress through onBufferProgress and
        // onSpeakProgress.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                SynthesizerListener listener;
                synchronized (SpeechSynthesizer.this) {
                    listener = active.get(utteranceId);
                }
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, new SpeechError(ERROR_ENGINE, "TextToSpeech error"));
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                finish(utteranceId, new SpeechError(errorCode, "TextToSpeech error " + errorCode));
            }
        });
    }

    /** Null until SpeechUtility.createUtility has run, as with the SDK. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        return new SpeechSynthesizer(context, listener);
    }

    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
            return true;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return params.get(key);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Returns 0 when the text was queued for speech, else an error code; a failed start also ends
     * with onCompleted(error), so the caller is never left waiting.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        String utteranceId;
        synchronized (this) {
            utteranceId = "speech-" + nextId.incrementAndGet();
            active.put(utteranceId, listener);
            speaking = true;
            if (initStatus == Integer.MIN_VALUE) {
                pending.put(utteranceId, text);
                return 0;
            }
        }
        if (initStatus != TextToSpeech.SUCCESS || speak(utteranceId, text) != TextToSpeech.SUCCESS) {
            finish(utteranceId, new SpeechError(ERROR_ENGINE, "TextToSpeech not available"));
            return ERROR_ENGINE;
        }
        return 0;
    }

    private int speak(String utteranceId, String text) {
        Bundle bundle = new Bundle();
        synchronized (this) {
            tts.setSpeechRate(ratio("speed"));
            tts.setPitch(ratio("pitch"));
            String volume = params.get("volume");
            if (volume != null) {
                bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(volume) / 100f);
            }
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, utteranceId);
    }

    /** 50 is TextToSpeech's normal rate or pitch (1.0). */
    private float ratio(String key) {
        String value = params.get(key);
        return value == null ? 1f : Integer.parseInt(value) / 50f;
    }

    private void onEngineInit(int status) {
        Map<String, String> waiting;
        synchronized (this) {
            initStatus = status;
            waiting = new LinkedHashMap<>(pending);
            pending.clear();
        }
        for (Map.Entry<String, String> entry : waiting.entrySet()) {
            if (status != TextToSpeech.SUCCESS || speak(entry.getKey(), entry.getValue()) != TextToSpeech.SUCCESS) {
                finish(entry.getKey(), new SpeechError(ERROR_ENGINE, "TextToSpeech not available"));
            }
        }
    }

    private void finish(String utteranceId, SpeechError error) {
        SynthesizerListener listener;
        synchronized (this) {
            if (!active.containsKey(utteranceId)) {
                return;
            }
            listener = active.remove(utteranceId);
            speaking = !active.isEmpty();
        }
        if (listener != null) {
            listener.onCompleted(error);
        }
    }
}
