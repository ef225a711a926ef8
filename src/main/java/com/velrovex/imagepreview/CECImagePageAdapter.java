/*
 * Pages through a list of image paths with zoomable views, wrapping positions so the list repeats
 * across a fixed page count. Paths starting with "http" are fetched through
 * CECPhotoDownloadManager and shown from the returned local file, while other paths go straight to
 * the view. A tap finishes the hosting Activity. A long press copies the downloaded file into
 * DCIM, asks the media scanner to index it and posts a message that shows a toast.
 * downManagerClose shuts down the manager and drops the list and the handler.
 */
package com.velrovex.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velrovex.imagepicker.base.MD5Util;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CECImagePageAdapter extends PagerAdapter {

    private List<String> imageList = new ArrayList<>();

    private Context context;

    /**
     * Never changed in this class, so getCount always reports max_size pages.
     */
    private boolean isCycle = true;

    public static int SUCCESS = 17;

    public static int SHOW_IMAGE = 18;

    private int max_size = 999;

    private CECPhotoDownloadManager mDownloadManager;

    /**
     * Built without a Looper, so messages run on the looper of the thread that creates the
     * adapter; the save toast shows there, whatever thread runs the download callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                Toast.makeText(context, "已保存至相册", Toast.LENGTH_SHORT).show();
            }
        }
    };


    public CECImagePageAdapter (Context context) {
        this.context = context;
        if (mDownloadManager == null) {
            mDownloadManager = new CECPhotoDownloadManager(context);
        }
    }

    /**
     * The list is kept by reference, not copied, so downManagerClose later clears the caller's own
     * list.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (isCycle) {
            // With 999 pages and 3 images, page 7 shows image 7 % 3 = 1, which is the second one.
            return max_size;
        } else {
            return imageList == null ? 0 : imageList.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        imageView.setMaxScale(10);

        if (imageList != null && imageList.size() > 0) {
            String path = imageList.get(position % imageList.size());
            if (!TextUtils.isEmpty(path)) {
                // URLs starting with "https" also match this prefix.
                if (path.startsWith("http")) {
                    mDownloadManager.downLoadPhotoImg(path, new CECPhotoDownloadManager.Callback() {
                        @Override
                        public void call(final String photoPath) {
                            if (TextUtils.isEmpty(photoPath)) return;
                            // Posting to the view runs setImage on the view's UI thread, 200 ms
                            // later, whatever thread delivers the callback.
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImage(ImageSource.uri(photoPath));
                                }
                            }, 200);

                        }
                    });
                } else if (path.startsWith("file://")) {
                    imageView.setImage(ImageSource.uri(path));
                } else if (path.startsWith("res:/")) {
                    imageView.setImage(ImageSource.uri(path));
                } else {
                    imageView.setImage(ImageSource.uri(path));
                }
            }
            try {
                // Only a non-empty list adds the view to the container, but the view is returned
                // either way.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception ex) {
            }
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }

            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mDownloadManager.downLoadPhotoImg(imageList.get(position % imageList.size()), new CECPhotoDownloadManager.Callback() {
                    @Override
                    public void call(String photoPath) {
                        // The target name is the MD5 of the local file path, so saving the same
                        // downloaded file twice overwrites a single DCIM file.
                        File appDir = new File(Environment.getExternalStorageDirectory(), File.separator + Environment.DIRECTORY_DCIM + File.separator + MD5Util.toMd5(photoPath) + ".jpg");
                        try {
                            // copy the downloaded image into the DCIM file
                            FileInputStream fis = new FileInputStream(photoPath);
                            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(appDir));
                            byte[] buf = new byte[2048];
                            int len;
                            while ((len = fis.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fis.close();
                            fos.flush();
                            fos.close();
                            //4.4以上通知系统更新图库
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // On API 19 and up the file is scanned directly and the uri the
                                // scanner returns is also broadcast; older versions get a
                                // media-mounted broadcast for the DCIM folder instead.
                                MediaScannerConnection.scanFile(context, new String[]{appDir.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(uri);
                                        context.sendBroadcast(mediaScanIntent);
                                    }
                                });
                            } else {
                                File appDirParent = new File(appDir.getParent());
                                Uri uri = Uri.fromFile(appDirParent.getAbsoluteFile());
                                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
                                context.sendBroadcast(intent);

                            }
                            // Sent only after the copy and the scan request finish without an
                            // exception, so a failed save shows no toast.
                            Message message = new Message();
                            message.what = SUCCESS;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned for this page.
        container.removeView((View)object);
    }

    public void downManagerClose () {
        if (mDownloadManager != null) {
            mDownloadManager.close();
            // This empties the list passed to setImageList, because the adapter holds that list by
            // reference.
            imageList.clear();
            handler.removeCallbacks(null);
            // After this, the adapter can no longer show the save toast: a later send hits the
            // null handler and ends in the callback's catch.
            handler = null;
        }
    }

}
