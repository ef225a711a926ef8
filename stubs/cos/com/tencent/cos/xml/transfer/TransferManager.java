/*
 * Stands in for the Tencent Cloud COS Android SDK, which no registry here serves: uploads go to a
 * local folder instead of a bucket. Only the members the app calls.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts the upload of the file at srcPath to bucket/cosPath on a background thread. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // The uploadId argument is ignored here, so every call copies the whole file anew. The COS
        // SDK uses a given uploadId to resume an earlier multipart upload.
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        new Thread(task::run, "cos-upload").start();
        return task;
    }
}
