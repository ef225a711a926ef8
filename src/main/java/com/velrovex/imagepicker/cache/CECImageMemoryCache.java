/*
 * Two-level thumbnail store. get and put work on the in-memory LRU, while getFromFile and
 * putToFile use a CECImageFileCache in the cache folder imagePickerThumb. The two levels are
 * separate calls, and neither fills the other.
 */
package com.velrovex.imagepicker.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * Thumbnails in memory (an LRU of an eighth of the heap) over a disk copy in the app's cache
 * folder (CECImageFileCache).
 */
public class CECImageMemoryCache<K> {
    private final LruCache<K, Bitmap> mLruCache;
    private final CECImageFileCache<K> mFileCache;

    public CECImageMemoryCache(Context context) {
        // Example: a maxMemory of 256 MB is 262144 KB, and an eighth of that is 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mLruCache = new LruCache<K, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(K key, Bitmap value) {
                // Sizes are counted in KB to match the limit above.
                return value.getByteCount() / 1024;
            }
        };
        mFileCache = new CECImageFileCache<>(new File(context.getCacheDir(), "imagePickerThumb"));
    }

    public Bitmap get(K key) {
        return mLruCache.get(key);
    }

    public void put(K key, Bitmap bitmap) {
        // LruCache rejects null keys and values, so such a put is skipped.
        if (key != null && bitmap != null) {
            mLruCache.put(key, bitmap);
        }
    }

    public Bitmap getFromFile(K key) {
        return mFileCache.getBitmapFromFile(key);
    }

    public void putToFile(K key, Bitmap bitmap) {
        if (bitmap != null) {
            mFileCache.storeThumbnailIntoCacheFile(key, bitmap);
        }
    }

    /**
     * Clears memory only; the thumbnail files stay.
     */
    public void evictAll() {
        mLruCache.evictAll();
    }
}
