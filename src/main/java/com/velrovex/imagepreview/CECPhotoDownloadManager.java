/*
 * Downloads an image's encoded bytes through the Fresco pipeline and stores them in a
 * CECDataFileCache inside the app's external "photo" directory, keyed by the MD5 of the URL.
 * downLoadPhotoImg subscribes to each fetch and, once the final result arrives, writes the bytes
 * and hands the path of the file named key plus ".0" to the caller's Callback. Every data source
 * is kept in mDataSources so close() can close them. Once close() has released the cache, late
 * results return without writing anything.
 */
package com.velrovex.imagepreview;

import android.content.Context;
import android.net.Uri;

import com.velrovex.imagepicker.base.MD5Util;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CECPhotoDownloadManager {
    /**
     * Receives the local file path, only for successful fetches; it runs on the thread that
     * delivers the Fresco result, so UI work must be posted by the caller.
     */
    public interface Callback{
        void call(String filePath);
    }

    /**
     * Every fetch started here, kept so close() can close them; entries are never removed.
     */
    private final List<DataSource> mDataSources = new ArrayList<>();

    private final CECDataFileCache<String> mDataFileCache;
    /**
     * Directory handed to the cache and used to build the path reported to the callback.
     */
    private final File file;



    public CECPhotoDownloadManager(Context context) {
        this.file = context.getExternalFilesDir("photo");
        mDataFileCache = new CECDataFileCache<String>(file);
    }

    public void downLoadPhotoImg(String url, Callback callback){
        // The same URL always maps to the same cache key and file name.
        String key = MD5Util.toMd5(url);
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Encoded bytes are fetched rather than a decoded bitmap because they are written to disk
        // as they are.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest, this);
        if (dataSource != null) {
            mDataSources.add(dataSource);
            // CallerThreadExecutor runs these callbacks on whichever thread produces the result,
            // not necessarily the main thread.
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> resultSource) {
                    // Progressive rendering can deliver intermediate results; only the final one
                    // is stored.
                    if (!resultSource.isFinished()) {
                        return;
                    }
                    CloseableReference<PooledByteBuffer> imageReference = resultSource.getResult();
                    if (imageReference == null) {
                        return;
                    }
                    try {
                        PooledByteBuffer buffer = imageReference.get();
                        if (buffer == null){
                            return;
                        }
                        // Skips the write once the cache reports closed, as it does after close()
                        // released it.
                        if (mDataFileCache.isClose()) {
                            return;
                        }
                        mDataFileCache.storeDataIntoCacheFile(key, new PooledByteBufferInputStream(imageReference.get()));
                        // The reported path assumes the cache names its file key plus ".0"; if
                        // that file is absent, the bytes are stored a second time, and the
                        // callback fires either way.
                        File imgFile = new File(file,key +".0");
                        if (!imgFile.exists()){
                          mDataFileCache.storeDataIntoCacheFile(key, new PooledByteBufferInputStream(imageReference.get()));
                        }
                        callback.call(imgFile.toString());
                    } finally {
                        // getResult hands out a clone of its own: closing it frees the pooled bytes.
                        CloseableReference.closeSafely(imageReference);
                    }
                }

                // Failures are dropped, so the callback is never called for a failed fetch.
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> failedSource) {
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    public void clearAllData() {
        if (mDataFileCache != null) {
            mDataFileCache.evictAll();
        }
    }

    public void close() {
        // Closes every fetch ever started and then releases the cache; the list is not cleared, so
        // a second call closes them again.
        if (null != mDataSources && mDataSources.size() > 0) {
            for (DataSource dataSource : mDataSources) {
                if (null != dataSource) {
                    dataSource.close();
                }
            }
        }
        if (mDataFileCache != null) {
            mDataFileCache.release();
        }
    }
}
