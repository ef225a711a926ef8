/*
 * Loads image files into ImageViews as small RGB_565 bitmaps, using a memory cache, a file cache
 * behind it and a fixed thread pool for decoding. intoTarget tags the view with the MD5 of the
 * path and shows either a cached bitmap or a placeholder while a DecodeTask runs. The task sets
 * its result through the main thread only if the view still carries the same tag. init must run
 * before intoTarget or decodeBitmapFromFile, because it creates the cache and pool and sets the
 * target width.
 */
package com.velrovex.imagepicker.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.velrovex.imagepicker.R;
import com.daltenex.lionet.base.util.CECUnitHelper;
import com.velrovex.imagepicker.base.MD5Util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CECImageLoaderManager {
    private static CECImageLoaderManager sImageLoaderManager;

    private ThreadPoolExecutor pool;
    private CECImageMemoryCache<String> memoryCache;
    private Handler mHandler;
    private int mDefaultResId;

    /**
     * Width in pixels that images are downsampled toward, set by init from 84dp; it stays 0 until
     * init runs.
     */
    private int targetWidth;

    private CECImageLoaderManager(){
        mDefaultResId = R.drawable.imagepicker_icon_cec_place_holder_square;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized CECImageLoaderManager getImageLoaderManager(){
        if(null == sImageLoaderManager){
            sImageLoaderManager = new CECImageLoaderManager();
        }
        return sImageLoaderManager;
    }

    public void init(Context context, int limit){
        memoryCache = new CECImageMemoryCache<>(context);
        // The core and maximum pool sizes are both min(processors, 4), so the pool keeps a fixed
        // number of threads.
        int nThread = Math.min(Runtime.getRuntime().availableProcessors(), 4);
        // Once limit tasks are waiting, DiscardOldestPolicy drops the oldest queued task to admit
        // the new one, so recent requests are kept and a view whose task was dropped keeps the
        // placeholder.
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<Runnable>(limit);
        pool = new ThreadPoolExecutor(
                nThread, nThread,
                60, TimeUnit.SECONDS, linkedBlockingDeque,
                new ThreadPoolExecutor.DiscardOldestPolicy());

        targetWidth = (int) CECUnitHelper.dp2px(context, 84.0f);
    }

    public void release(){
        if(null != memoryCache){
            memoryCache.evictAll();
        }
        if(null != pool){
            pool.shutdownNow();
        }
    }

    public void setDefaultResId(int defaultResourceId){
        mDefaultResId = defaultResourceId;
    }

    public void intoTarget(String name, ImageView target) {
        String md5 = MD5Util.toMd5(name);
        // The tag records which image this view should show now, and DecodeTask checks it before
        // setting its result.
        target.setTag(md5);

        Bitmap bitmap = memoryCache.get(md5);
        if (null != bitmap) {
            target.setImageBitmap(bitmap);
        } else {
            target.setImageResource(mDefaultResId);
            pool.execute(new DecodeTask(name, md5, target));
        }
    }

    public Bitmap decodeBitmapFromFile(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int w = options.outWidth;
        int h = options.outHeight;

        int width = targetWidth;

        // Integer division gives the sample factor for each side. With a target of 252 px, a
        // 4000x3000 image gives wScale 15 and hScale 11, so scale is 15. A 200x100 image gives 0
        // for both, and scale stays at 1.
        int wScale = w / width;
        int hScale = h / width;

        int scale = 1;
        if (wScale >= hScale && wScale > 1) {
            scale = wScale;
        } else if (hScale > wScale && hScale > 1) {
            scale = hScale;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;

        //设置为RGB565，720x1280的bitmap大小：
        //RGB565 -> 1.76M
        //ARGB_8888 -> 3.51M
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(pathName, options);
    }

    public class DecodeTask implements Runnable {

        private String name;
        private String md5;
        private ImageView target;

        public DecodeTask(String name, String md5, ImageView target) {
            this.name = name;
            this.md5 = md5;
            this.target = target;
        }

        @Override
        public void run() {
            // The memory cache was already missed in intoTarget, so the task tries the file cache
            // next. It decodes the source file only on a miss and stores the decoded bitmap in the
            // file cache for later loads.
            Bitmap bitmap = memoryCache.getFromFile(md5);
            if (bitmap == null) {
                bitmap = decodeBitmapFromFile(name);
                memoryCache.putToFile(md5, bitmap);
            }
            memoryCache.put(md5, bitmap);

            // Skips the update if the view was rebound to another image in the meantime, checked
            // again on the main thread where a rebind happens.
            if (md5.equals(target.getTag())) {
                final Bitmap b = bitmap;
                // Only the main thread may set the image, so the result is posted through the
                // handler on the main looper.
                mHandler.post(() -> {
                    if (md5.equals(target.getTag())) {
                        target.setImageBitmap(b);
                    }
                });
            }
        }
    }
}
