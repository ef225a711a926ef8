/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** One upload: signs with the provider's credentials, then copies the file into the bucket folder. */
public class COSXMLUploadTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlResultListener listener;
    private Runnable outcome;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    /** The outcome goes to the listener once both are there, whichever comes first. */
    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        deliver();
    }

    void run() {
        Runnable result;
        try {
            QCloudLifecycleCredentials credentials = service.getCredentialProvider().getCredentials();
            if (credentials == null || !credentials.isValid()) {
                result = fail(null, new CosXmlServiceException("AccessDenied: no valid temporary credentials"));
            } else {
                File target = service.localFile(request.bucket, request.cosPath);
                target.getParentFile().mkdirs();
                Files.copy(new File(srcPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                CosXmlResult ok = new CosXmlResult();
                ok.accessUrl = service.getAccessUrl(request.bucket, request.cosPath);
                result = () -> listener.onSuccess(request, ok);
            }
        } catch (IOException e) {
            CosXmlClientException client = new CosXmlClientException("upload failed: " + e.getMessage(), e);
            result = fail(client, new CosXmlServiceException(client.getMessage()));
        } catch (Exception e) {
            result = fail(new CosXmlClientException("credentials failed: " + e.getMessage(), e), new CosXmlServiceException(String.valueOf(e.getMessage())));
        }
        synchronized (this) {
            outcome = result;
            deliver();
        }
    }

    private Runnable fail(CosXmlClientException client, CosXmlServiceException service) {
        return () -> listener.onFail(request, client, service);
    }

    private void deliver() {
        if (listener != null && outcome != null) {
            Runnable once = outcome;
            outcome = null;
            once.run();
        }
    }
}
