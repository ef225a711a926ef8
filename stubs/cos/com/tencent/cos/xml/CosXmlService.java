/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.cos.xml;

import android.content.Context;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import java.io.File;

/**
 * The service's buckets are folders under the app's files dir ("cos/<bucket>/<key>"); an object's
 * URL is its bucket URL as COS builds it, and its stored copy is {@link #localFile}.
 */
public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() { return credentialProvider; }

    public File localFile(String bucket, String key) {
        return new File(new File(new File(context.getFilesDir(), "cos"), bucket), key);
    }

    public String getAccessUrl(String bucket, String key) {
        return (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com/" + key;
    }
}
