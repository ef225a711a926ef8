/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.qcloud.core.auth;

/** Keeps the fetched credentials and fetches new ones when they are no longer valid. */
public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }
}
