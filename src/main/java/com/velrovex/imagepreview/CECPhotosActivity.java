/*
 * Full-screen image preview: obtainData reads the image URLs, start index, optional dot labels and
 * source from either a protocol URI's query or the Intent extras, and normalizes them. initView
 * then builds a ViewPager of zoomable SubsamplingScaleImageView pages. Paging is circular: the
 * adapter reports max_size pages, and each position is mapped to an image by taking it modulo the
 * list size, starting near the middle. Network URLs are first saved to disk through
 * CECPhotoDownloadManager, other URIs are shown directly, and a long press saves the image into
 * DCIM. mIndex is shared by the dot labels and page changes.
 */
package com.velrovex.imagepreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrovex.imagepicker.base.MD5Util;
import com.velrovex.imagepreview.util.QueryPageUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.imagepreview.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.komi.slider.SliderConfig;
import com.komi.slider.SliderUtils;
import com.komi.slider.position.SliderPosition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CECPhotosActivity extends AppCompatActivity implements LifecycleObserver {

    /**
     * Used both as a query name in the protocol URI and as an Intent extra name, as are
     * IMAGE_LIST, DOT_LIST and SOURCE.
     */
    public static final String IMAGE_INDEX = "imageIndex";
    public static final String IMAGE_LIST = "imageList";
    public static final String DOT_LIST = "dotList";
    /**
     * Extra holding a URI whose parsed query, when present, is used instead of the other extras.
     */
    public static final String PROTOCOL_URI_KEY = "protocolUri";

    public static final String SOURCE = "source";

    private List<String> mImageUrlList = new ArrayList<>();
    private List<String> mDotTextList = new ArrayList<>();
    /**
     * Never changed in this class, so the adapter always uses max_size as its page count.
     */
    private boolean isCycle = true;   //是否是循环图片
    private ViewStub mViewStub;
    private LinearLayout mDotContainer; //点
    private MultiTouchViewPager mViewPager;
    private TextView mPageIndexText;  //如1/8
    private TextView mPageTips;
    /**
     * Starts as the requested image index, is shifted into the middle of the circular range by
     * initView, and afterwards holds the last selected pager position; take it modulo the list
     * size to get the image.
     */
    private int mIndex;
    private CECPhotoDownloadManager mDownloadManager;

    /**
     * Page count of the circular adapter; lowered to 1 for a single image so there is nothing to
     * swipe to.
     */
    private int max_size = 999;

    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.imagepreview_layout_picture_preview);

        // Order matters: obtainData fills the list that initView and the dots read, and
        // initDotGuide runs last because it reads mIndex after initView has shifted it.
        obtainData();

        mDownloadManager = new CECPhotoDownloadManager(this);

        initSlider();

        initView();

        initDotGuide();

    }

    /**
     * 需手势向下关闭
     */
    private void initSlider() {
        SliderConfig sliderConfig = new SliderConfig.Builder()
                .secondaryColor(Color.TRANSPARENT)
                .position(SliderPosition.VERTICAL)
                .edge(false)
                .sensitivity(0.1f)
                .slideEnter(false)
                .slideExit(false)
                .build();
        SliderUtils.attachActivity(this, sliderConfig);
    }

    /**
     * 获取数据
     */
    private void obtainData() {
        Map<String, Object> map = QueryPageUtil.getQueryWithinUrl(getIntent().getStringExtra(PROTOCOL_URI_KEY));

        // Values are type-checked because the parsed query holds Objects; a missing or wrongly
        // typed entry keeps the field's default.
        if (null != map) {

            Object temp = map.get(IMAGE_INDEX);
            if (temp instanceof Number) {
                mIndex = ((Number) temp).intValue();
            }

            temp = map.get(IMAGE_LIST);
            if (temp instanceof List) {
                mImageUrlList = (List) temp;
            }

            temp = map.get(DOT_LIST);
            if (temp instanceof List) {
                mDotTextList = (List) temp;
            }

            temp = map.get(SOURCE);
            if (temp instanceof String) {
                source = (String) temp;
            }
        } else {
            // Without a parsed query, the extras are read directly, as CECReactPhotoViewManager
            // sends them; absent lists come back null and are handled below.
            Intent intent = getIntent();
            mIndex = intent.getIntExtra(IMAGE_INDEX, 0);
            mImageUrlList = intent.getStringArrayListExtra(IMAGE_LIST);
            mDotTextList = intent.getStringArrayListExtra(DOT_LIST);
            source = intent.getStringExtra(SOURCE);
        }

        if (null == mImageUrlList) {
            mImageUrlList = new ArrayList<>();
        }

        // A blank entry keeps the modulo arithmetic in the adapter from dividing by zero; the
        // pager then shows one page with nothing loaded, since empty URLs are skipped.
        if (mImageUrlList.size() == 0) {
            mImageUrlList.add("");
        }

        // An index past the end selects the last image, e.g. index 5 with 3 images becomes 2.
        if (mIndex >= mImageUrlList.size()) {
            mIndex = mImageUrlList.size() - 1;
        }

        if (mImageUrlList.size() == 1) {
            max_size = 1;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mViewStub = findViewById(R.id.page_stub_bottom);

        // Tapping outside an image closes the preview.
        findViewById(R.id.page_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                finish();
            }
        });

        mPageIndexText = findViewById(R.id.page_text);
        // Label for a single image; with several images it is replaced on page selection.
        mPageIndexText.setText(HtmlCompat.fromHtml("<strong><font>1</font><font></strong><small>/1</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));

        TextView tv_page_tips = findViewById(R.id.page_tips);

        if (mImageUrlList.isEmpty()) {
            mPageIndexText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mPageIndexText, View.INVISIBLE);
        }

        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // With isCycle true this is max_size, 999 pages, even for a short list.
                return isCycle ? max_size : mImageUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page's key object is the image view itself, as returned by instantiateItem.
                return view == o;
            }


            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh zoomable view is built for each page; destroyItem only detaches it.
                final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(CECPhotosActivity.this);
                imageView.setMaxScale(10f);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        finish();
                    }
                });

                // A long press saves the image shown on this page to the gallery through
                // downLoadStampImg.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        String url = mImageUrlList.get(position % mImageUrlList.size());

                        downLoadStampImg(url);

                        return false;
                    }
                });

                // Maps the circular position back to an image, e.g. position 500 with 3 images
                // shows image 2.
                String url = mImageUrlList.get(position % mImageUrlList.size());

                if (!TextUtils.isEmpty(url)) {
                    // The prefix check matches https as well; remote images are downloaded to a
                    // file first, and the view is then given that local path.
                    if (url.startsWith("http")){  //网络图片
                        mDownloadManager.downLoadPhotoImg(url, new CECPhotoDownloadManager.Callback() {
                            @Override
                            public void call(final String filePath) {
                                // The callback may arrive after the activity started finishing;
                                // posting to the view moves setImage onto the main thread, because
                                // the download manager calls back on the delivering thread.
                                if (TextUtils.isEmpty(filePath) || isFinishing()){
                                    return;
                                }
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImage(ImageSource.uri(filePath));
                                    }
                                });
                            }
                        });
                    } else if (url.startsWith("file://")) { //本地文件图片
                        imageView.setImage(ImageSource.uri(url));
                    } else if (url.startsWith("res:/")) {
                        imageView.setImage(ImageSource.uri(url));
                    } else {
                        imageView.setImage(ImageSource.uri(url));
                    }
                }

                // Errors from adding the page to the container are swallowed, and the view is
                // still returned as the page key.
                try {
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception ignored) {
                }

                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

        mViewPager = (MultiTouchViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A single image keeps its default label and has no dots to update.
                if (mImageUrlList.size() <= 1) {
                    return;
                }
                // Shows the 1-based image number over the count, e.g. position 500 with 3 images
                // reads 3/3.
                mPageIndexText.setText(HtmlCompat.fromHtml("<strong><font>" + ((position % mImageUrlList.size()) + 1) + "</font><font></strong><small>/" + mImageUrlList.size() + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                // Does nothing until initDotGuide has built the dot row.
                setDotTextStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (isCycle) {
            // Moves the start to the middle of the page range while keeping the same image: with 3
            // images and index 1, 999/2 is 499 and 499 % 3 is 1, so mIndex becomes 1 + 498 = 499,
            // and 499 % 3 is still 1. With one image max_size is 1, and the shift is 0.
            mIndex += (max_size / 2 - max_size / 2 % mImageUrlList.size());
        }

        mViewPager.setCurrentItem(mIndex);


        // When the start position is still 0, as with a single image, the label is set directly
        // here.
        if (mIndex == 0 && !mImageUrlList.isEmpty()) {
            mPageIndexText.setText(HtmlCompat.fromHtml("<strong><font>" + (mIndex + 1) + "</font><font></strong><small>/" + mImageUrlList.size() + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // The swipe tips appear only when there is more than one image.
        if (null != mImageUrlList && mImageUrlList.size() > 1) {
            tv_page_tips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_page_tips, View.VISIBLE);
        }
    }

    /**
     * 设置点文字状态
     *
     * @param position
     */
    private void setDotTextStatus(int position) {
        // Dots exist only when initDotGuide built them; otherwise mIndex is left unchanged.
        if (null == mDotContainer) {
            return;
        }
        // Highlights the new dot, greys the previously selected one found from mIndex modulo the
        // list size, and then records the new position.
        TextView newTextView = (TextView) mDotContainer.getChildAt(position % mImageUrlList.size());//被选中的
        newTextView.setTextColor(Color.WHITE);

        Drawable top = ContextCompat.getDrawable(this, R.drawable.imagepreview_shape_white_soild_dot);
        if (null != top) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            newTextView.setCompoundDrawables(null, top, null, null);
        }

        TextView oldTextView = (TextView) mDotContainer.getChildAt(mIndex % mImageUrlList.size());//之前被选中的
        oldTextView.setTextColor(ContextCompat.getColor(this, R.color.imagepreview_color_grey_666666));

        Drawable oldTop = ContextCompat.getDrawable(this, R.drawable.imagepreview_shape_grey_circle_dot);
        if (null != oldTop) {
            oldTop.setBounds(0, 0, oldTop.getIntrinsicWidth(), oldTop.getIntrinsicHeight());
            oldTextView.setCompoundDrawables(null, oldTop, null, null);
        }

        // mIndex now holds the raw pager position, which the dot click handler uses to compute a
        // target page.
        mIndex = position;

    }

    /**
     * 初始化点
     */
    private void initDotGuide() {
        // Dots are built only when there is exactly one label per image, and they replace the
        // numeric page label.
        if (null != mDotTextList && mDotTextList.size() == mImageUrlList.size()) {  //点
            // A ViewStub can be inflated only once, so an existing container is reused.
            if (null == mDotContainer) {
                View stubView = mViewStub.inflate();
                mDotContainer = stubView.findViewById(R.id.page_dot_container);
            }

            mDotContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDotContainer, View.VISIBLE);
            mPageIndexText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPageIndexText, View.GONE);


            LayoutInflater inflater = LayoutInflater.from(this);
            for (int j = 0; j < mDotTextList.size(); j++) {
                TextView dotTextView = (TextView) inflater.inflate(R.layout.imagepreview_stub_dot, null);
                dotTextView.setText(mDotTextList.get(j));

                // The start dot is picked from the shifted mIndex, with the modulo mapping it back
                // to an image as in the adapter.
                if (mIndex % mDotTextList.size() == j) {
                    dotTextView.setTextColor(Color.WHITE);

                    Drawable top = ContextCompat.getDrawable(this, R.drawable.imagepreview_shape_white_soild_dot);
                    if (null != top) {
                        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
                        dotTextView.setCompoundDrawables(null, top, null, null);
                    }

                }

                final int position = j;
                dotTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        if (position == mIndex % mDotTextList.size()) {
                            return;
                        }
                        // Jumps within the current cycle: with 3 labels and mIndex 499 (image 1),
                        // tapping dot 2 goes to 499 + 2 - 1 = 500, which shows image 2.
                        mViewPager.setCurrentItem(mIndex + position - mIndex % mDotTextList.size());
                    }
                });
                mDotContainer.addView(dotTextView);
            }
        }
    }

    /**
     * 下载印章图片
     *
     * @param url
     */
    private void downLoadStampImg(final String url) {
        // The image is fetched through the Fresco pipeline as a decoded bitmap, which is then
        // re-encoded as a JPEG.
        ImageRequest stampCodeImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(stampCodeImageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap finalBitmap) {
                // A null bitmap is reported as a failed save.
                if (finalBitmap == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // The gallery file is named by the URL's MD5, so saving the same image again
                // replaces the earlier copy.
                File appDir = new File(Environment.getExternalStorageDirectory(), File.separator + Environment.DIRECTORY_DCIM + File.separator + MD5Util.toMd5(url) + ".jpg");

                try {

                    appDir.delete();
                    appDir.createNewFile();

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(appDir));
                    // Compression happens inside the callback because the bitmap is only valid
                    // until it returns; 100 is the highest JPEG quality.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();

                    // On KitKat and later the file is scanned directly and the resulting content
                    // URI is broadcast; older versions get a broadcast about the parent directory
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MediaScannerConnection.scanFile(CECPhotosActivity.this, new String[]{appDir.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                CECPhotosActivity.this.sendBroadcast(mediaScanIntent);
                            }
                        });
                    } else {
                        String relationDir = appDir.getParent();
                        CECPhotosActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(relationDir).getAbsoluteFile())));
                    }

                    Toast toast = Toast.makeText(getApplicationContext(), "已保存至相册", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } catch (IOException e) {
                    Toast toast = Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                Toast toast = Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }, UiThreadImmediateExecutorService.getInstance()); // toasts need the main thread
    }

    @Override
    protected void onDestroy() {
        // Closing the download manager closes pending fetches and releases the disk cache, so late
        // results are not written.
        super.onDestroy();
        if (null != mDownloadManager) {
            mDownloadManager.close();
        }
    }
}
