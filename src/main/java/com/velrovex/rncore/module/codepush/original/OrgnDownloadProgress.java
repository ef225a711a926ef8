/*
 * Immutable snapshot of one point in a download, created after every read and turned into a map
 * for progress callbacks.
 */
package com.velrovex.rncore.module.codepush.original;

import java.util.HashMap;
import java.util.Map;

/**
 * Bytes received of a package download (react-native-code-push's DownloadProgress), as a plain
 * map for the fork's callbacks.
 */
public class OrgnDownloadProgress {
    private final long mTotalBytes;
    private final long mReceivedBytes;

    public OrgnDownloadProgress(long totalBytes, long receivedBytes) {
        mTotalBytes = totalBytes;
        mReceivedBytes = receivedBytes;
    }

    /**
     * Values are boxed Longs under totalBytes and receivedBytes; a new map is built on every call.
     */
    public Map<String, Object> createMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("totalBytes", mTotalBytes);
        map.put("receivedBytes", mReceivedBytes);
        return map;
    }

    /**
     * True only when the counts match exactly, so an unknown total of -1 never completes.
     */
    public boolean isCompleted() {
        return mTotalBytes == mReceivedBytes;
    }
}
