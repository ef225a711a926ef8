/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.SpeechError (the SDK is not served): the error that
 * ends a synthesis, here an error code of Android's TextToSpeech.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
