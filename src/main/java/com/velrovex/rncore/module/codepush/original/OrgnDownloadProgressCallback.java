/*
 * Callback that downloadPackage invokes on its own thread after every buffer read, with the bytes
 * received so far.
 */
package com.velrovex.rncore.module.codepush.original;

/**
 * The fork's copy of react-native-code-push's package-private DownloadProgressCallback.
 */
public interface OrgnDownloadProgressCallback {
    void call(OrgnDownloadProgress downloadProgress);
}
