/*
 * Stores streams as single-value entries in an OkHttp DiskLruCache capped at 24 MiB, keyed by the
 * toString of the given key object. An entry is written only when its key is absent, and existing
 * entries are left unchanged. The cache opens in the constructor and stays usable until release
 * closes it, which isClose reports.
 */
package com.velrovex.imagepreview;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.Sink;

public class CECDataFileCache<E> {
    private static final String TAG = "DataFileCache";

    private DiskLruCache mDiskLruCache;
    private int  maxSize = 24 * 1024 * 1024;
    private int valueCount = 1;

    public CECDataFileCache(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mDiskLruCache = new DiskLruCache(FileSystem.SYSTEM, dir, 1, valueCount, maxSize, okhttp3.internal.concurrent.TaskRunner.INSTANCE);
    }

    /**
     * 存储Item的信息。
     */
    public void storeDataIntoCacheFile(E mPagePath, InputStream inputStream) {
        DiskLruCache.Editor mEditor = null;
        Buffer buffer = null;
        Sink mSink = null;

        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return;
        }
        try {
            // The key must fit DiskLruCache's key format; a key that fails the check throws and is
            // caught below.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(mPagePath.toString());
            if (snapshot != null) {
                snapshot.close();
            } else {    //判断这个缓存文件是否存在如果存在就不做任何事。
                mEditor = mDiskLruCache.edit(mPagePath.toString());
                // edit returns null while another edit of the same key is open, so the write is
                // skipped and the stream is still closed in finally.
                if (mEditor == null) {
                    return;
                }
                mSink = mEditor.newSink(0);
                buffer = new Buffer();
                OutputStream os = buffer.outputStream();
                byte[] buf = new byte[2048];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    // Each write moves all bytes out of buffer into the sink, so the buffer holds
                    // at most one 2048-byte chunk at a time.
                    mSink.write(buffer, buffer.size());
                }
                mEditor.commit();
            }
        } catch (Exception e) {
            // An edit left open would make every later edit of this key return null.
            if (mEditor != null) {
                try {
                    mEditor.abort();
                } catch (Exception ignored) {
                }
            }
            Log.d(TAG, e.getMessage());
        } finally {
            try {

                if (mSink != null) {
                    mSink.flush();
                    mSink.close();
                }

                if (buffer != null) {
                    buffer.clear();
                    buffer.close();
                }
                // The caller's stream is closed here on every path that enters the try, including
                // when the key already exists.
                inputStream.close();
            } catch (IOException e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

    public void evictAll() {
        try {
            mDiskLruCache.evictAll();
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public void release() {
        try {
            mDiskLruCache.close();
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public boolean isClose() {
        return mDiskLruCache == null || mDiskLruCache.isClosed();
    }

}
