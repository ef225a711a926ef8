/*
 * Stores thumbnails as WEBP entries in a disk LRU cache keyed by the key's toString() and reads
 * them back as bitmaps. The constructor opens a single-value cache in the given directory.
 * storeThumbnailIntoCacheFile writes an entry only when none exists yet, and getBitmapFromFile
 * reads the whole entry into memory before decoding it. Once release has closed the cache, the
 * store and read methods return early and do nothing.
 */
package com.velrovex.imagepicker.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.Sink;
import okio.Source;

public class CECImageFileCache<E> {

    private static final String TAG = "ImageFileCache";

    private DiskLruCache mDiskLruCache;

    /**
     * Size limit passed to the cache: 64 * 1024 * 1024 = 67,108,864 bytes, beyond which the cache
     * drops its least recently used entries.
     */
    private int maxSize = 64 * 1024 * 1024;
    /**
     * Each entry holds a single file, so every read and write uses index 0.
     */
    private int valueCount = 1;

    public CECImageFileCache(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The 1 is the application version recorded with the cache; valueCount and maxSize come
        // from the fields above.
        mDiskLruCache = new DiskLruCache(FileSystem.SYSTEM, cacheDir, 1, valueCount, maxSize, okhttp3.internal.concurrent.TaskRunner.INSTANCE);
    }

    public void storeThumbnailIntoCacheFile(E key,
                                            Bitmap thumbnailBitmap) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return;
        }

        Buffer fileOutBuffer = null;
        Sink fileSink = null;
        DiskLruCache.Editor editor = null;
        try {
            // An existing entry is never overwritten. A hit closes the snapshot it opened and
            // returns, so a key keeps its first thumbnail until it is evicted.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key.toString());
            if (snapshot != null) {
                snapshot.close();
                return;
            }
            editor = mDiskLruCache.edit(key.toString());

            // edit returns null when the entry is already being edited, and this write is then
            // skipped.
            if (editor == null) {
                return;
            }
            fileSink = editor.newSink(0);
            fileOutBuffer = new Buffer();
            OutputStream outputStream = fileOutBuffer.outputStream();
            // The bitmap is first compressed into an in-memory buffer at quality 100, the top of
            // the 0 to 100 range, and then moved to the sink in one write of the buffer's full
            // size.
            thumbnailBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
            fileSink.write(fileOutBuffer, fileOutBuffer.size());
            editor.commit();
        } catch (Exception exeception) {
            Log.e(TAG, exeception.getMessage() + "");
        } finally {
            if (fileSink != null) {
                try {
                    fileSink.flush();
                    fileSink.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage() + "");
                }
            }

            if (fileOutBuffer != null) {
                try {
                    fileOutBuffer.clear();
                    fileOutBuffer.close();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }
            }
        }
    }

    public Bitmap getBitmapFromFile(E key) {

        if (null == mDiskLruCache || mDiskLruCache.isClosed()) return null;

        DiskLruCache.Snapshot snapshot = null;
        Source fileSource = null;
        Buffer buffer = null;
        InputStream inputStream = null;
        try {
            snapshot = mDiskLruCache.get(key.toString());
            if (null != snapshot) {
                fileSource = snapshot.getSource(0);
                buffer = new Buffer();

                long length;
                // The empty loop drains the source into buffer 4096 bytes at a time until read
                // returns -1, so the whole entry is in memory before decoding starts.
                while ((length = fileSource.read(buffer, 4096)) != -1) {
                }

                inputStream = buffer.inputStream();

                // decodeStream returns null if the bytes cannot be decoded, and the finally block
                // still closes the stream, buffer, source and snapshot.
                return BitmapFactory.decodeStream(inputStream);
            } else {
                return null;
            }
        } catch (IOException ex) {
            Log.i(TAG, ex.getMessage());
            return null;
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != buffer) {
                    buffer.clear();
                    buffer.close();
                }
                if (null != fileSource) {
                    fileSource.close();
                }
                if (null != snapshot) {
                    snapshot.close();
                }
            } catch (IOException ex) {
                Log.i(TAG, ex.getMessage());
            }
        }
    }

    /**
     * Deletes every stored entry; unlike the store and read methods, it does not first check
     * whether the cache is open.
     */
    public void evictAll() {
        try {
            mDiskLruCache.evictAll();
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
        }
    }

    public void release(){
        try {
            mDiskLruCache.close();
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
        }
    }
}
