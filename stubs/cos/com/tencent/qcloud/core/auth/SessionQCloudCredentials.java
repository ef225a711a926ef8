/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.qcloud.core.auth;

/** Temporary credentials: secret id and key, session token, and their validity in epoch seconds. */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return secretId != null && secretKey != null && token != null && beginTime <= now + 60 && now < expiredTime;
    }
}
