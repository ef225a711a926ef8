/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.SynthesizerListener (the SDK is not served): the
 * progress of one startSpeaking call. The stand-in synthesizer calls onSpeakBegin when the speech
 * starts and onCompleted (with null on success) when it ends.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
