/*
 * Stands in for iFlytek MSC's com.iflytek.cloud.InitListener (iFlytek's speech SDK is not served by
 * Maven Central). Told the outcome of starting the synthesizer: 0 for success, else an error code.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
