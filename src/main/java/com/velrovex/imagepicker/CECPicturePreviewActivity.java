/*
 * Full-screen pager preview of local images that, on confirm, compresses each one and hands the
 * resulting file URIs to the callback stored in the shared picker config. onCreate attaches the
 * slide behaviour, reads the paths and compression settings, then builds the pager, page label and
 * buttons in that order, since the views read the list obtainData fills. Compression runs on an IO
 * thread in finishWithImageUrls, tied to this activity's lifecycle, with a loading dialog shown
 * until it ends. A successful run calls the config callback with the compressed paths, sets
 * RESULT_OK and finishes; a tap on an image or the close button finishes with no result.
 */
package com.velrovex.imagepicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.daltenex.lionet.uikit.core.impl.CECOnPageChangeListener;
import com.daltenex.lionet.base.util.CECBitmapCompressUtil;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;
import com.daltenex.lionet.uikit.dialog.XMLoadingDialog;
import com.velrovex.imagepicker.base.MD5Util;
import com.velrovex.imagepicker.widget.MultiTouchViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.komi.slider.SliderConfig;
import com.komi.slider.SliderUtils;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片预览页面
 */
public class CECPicturePreviewActivity extends AppCompatActivity {

    /**
     * Intent extra keys; the index is the page to open first and the list holds plain file paths
     * without a scheme.
     */
    public static final String IMAGE_INDEX = "image_index";
    public static final String IMAGE_LIST = "image_list";
    public static final String IS_NATIVE_PATH = "is_native_path";
    private int mIndex;
    private List<String> mImageUrlList;
    private TextView mPageIndexText;
    /**
     * Compression defaults equal to the config's reset values; obtainData replaces them with the
     * shared config's current values.
     */
    private int maxWidth = 1080;
    private int maxHeight = 1920;
    private float quality = 1f;
    private String imageFileType = ECMultiplyImagePicker.ImageType.PNG;
    private String moduleName;
    private LifecycleProvider<Lifecycle.Event> provider;
    private XMLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepicker_picture_preview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initSlider();
        obtainData();
        initView();
    }

    private void obtainData() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent the preview opens at the first page.
            mIndex = intent.getIntExtra(IMAGE_INDEX, 0);//选择的图片索引
            mImageUrlList = intent.getStringArrayListExtra(IMAGE_LIST);

            ECMultiplyImagePicker.ImageConfig imageConfig = ECMultiplyImagePicker.getInstance();
            maxWidth = imageConfig.getMaxWidth();
            maxHeight = imageConfig.getMaxHeight();
            quality = imageConfig.getQuality();
            imageFileType = imageConfig.getImageFileType();
            moduleName = imageConfig.getModuleName();

            // A missing list becomes empty so later size() and isEmpty() calls need no null
            // checks.
            if (mImageUrlList == null) {
                mImageUrlList = new ArrayList<>();
            }

            // Clamps an index past the end to the last page; example: 3 paths with index 5 gives
            // index 2.
            if (mIndex != 0 && mIndex >= mImageUrlList.size()) {
                mIndex = mImageUrlList.size() - 1;
            }
        }
    }

    private void initView() {
        mPageIndexText = findViewById(R.id.page_text);
        mLoadingDialog = new XMLoadingDialog(this);
        TextView confirmText = findViewById(R.id.cec_prcture_confirm);

        // With no images the page label is hidden; with one image it is shown with a text only if
        // set below.
        if (mImageUrlList.isEmpty()) {
            mPageIndexText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mPageIndexText, View.INVISIBLE);
        }
        MultiTouchViewPager vpCare = findViewById(R.id.viewPager);
        //关闭
        ImageView closePageImg = findViewById(R.id.close_page_img);
        closePageImg.setOnClickListener(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });
        confirmText.setOnClickListener(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View view) {
                finishWithImageUrls();
            }
        });
        // Builds one zoomable view per page on demand and removes it in destroyItem, so only the
        // pages the pager keeps alive hold images.
        vpCare.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoDraweeView photoDraweeView = new PhotoDraweeView(CECPicturePreviewActivity.this);
                String imageUrl = mImageUrlList.get(position);
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = "";
                } else {
                    // Paths are raw filesystem paths, so the file scheme is added to make a URI
                    // the image pipeline can load; an empty path gives an empty URI.
                    imageUrl = "file://" + imageUrl;
                }

                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(Uri.parse(imageUrl));
                // Passing the view's existing controller lets the pipeline reuse it instead of
                // making a new one.
                controller.setOldController(photoDraweeView.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo == null) {
                            return;
                        }
                        // Gives the zoom view the decoded image size so it can fit and scale the
                        // image; nothing is done if no info arrived.
                        photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                });
                photoDraweeView.setController(controller.build());
                // Tapping the photo closes the preview without sending any result.
                photoDraweeView.setOnPhotoTapListener((view, x, y) -> finish());
                // An exception while adding the page view is swallowed, and the view is still
                // returned to the pager.
                try {
                    container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {

                }

                return photoDraweeView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        vpCare.addOnPageChangeListener(new CECOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 of 5 images shows "3" and then "/5" in small text;
                // with one image the label is not updated here.
                if (mImageUrlList.size() > 1)
                    mPageIndexText.setText(HtmlCompat.fromHtml("<font>" + (position + 1) + "</font><font><small>/" + mImageUrlList.size() + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        });

        // Selecting page 0 on a fresh pager is not a page change, so the listener does not fire
        // and the label for that case is set just below.
        vpCare.setCurrentItem(mIndex);
        if (mIndex == 0 && !mImageUrlList.isEmpty()) {
            mPageIndexText.setText(HtmlCompat.fromHtml("<font>" + (mIndex + 1) + "</font><font><small>/" + mImageUrlList.size() + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        if (mImageUrlList != null && !mImageUrlList.isEmpty()) {
            // The confirm button shows the number of images that will be compressed, such as
            // "确定(4)".
            confirmText.setText(String.format("确定(%s)", mImageUrlList.size()));
        }
    }

    private void initSlider() {
        // Configures the library that lets the activity be closed by sliding; the background
        // behind it stays transparent.
        SliderConfig sliderConfig = new SliderConfig.Builder()
                .secondaryColor(Color.TRANSPARENT)
                .edge(false)
                .sensitivity(0.1f)
                .slideEnter(false)
                .slideExit(false)
                .build();
        SliderUtils.attachActivity(this, sliderConfig);
    }

    @SuppressLint("CheckResult")
    public void finishWithImageUrls() {
        // App-specific external storage folder for the compressed copies; if external storage is
        // not available the call returns and nothing is reported.
        File file = this.getExternalFilesDir("imagePicker");
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String rootPath = file.getAbsolutePath();
        // Collects all paths into one list, so the chain becomes a single result that emits once
        // after every image is processed.
        Observable.fromIterable(mImageUrlList)
                .collect(() -> {
                            return new ArrayList<String>();
                        },
                        (ArrayList<String> result, String path) -> {
                            // The output name is the MD5 of the source path plus the configured
                            // type; example: the same path compressed as png always writes the
                            // same file, replacing the earlier copy.
                            String token = MD5Util.toMd5(path);
                            String imageName = token + "." + imageFileType;
                            String compactImagePath = rootPath + File.separator + imageName;
                            String localImageUrl = CECBitmapCompressUtil.compressBitmapFile(path,
                                    compactImagePath,
                                    imageFileType,
                                    maxWidth,
                                    maxHeight,
                                    quality);
                            // Images whose compression returns an empty path are dropped, so the
                            // list can be shorter than the input, or empty.
                            if (!TextUtils.isEmpty(localImageUrl)) {
                                result.add("file://" + localImageUrl);
                            }
                        }
                )
                .map(new Function<ArrayList<String>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(ArrayList<String> list) throws Exception {
                        Map<String, Object> objectMap = new HashMap<>();
                        objectMap.put("imageUrls", list);
                        objectMap.put("moduleName", moduleName);
                        return objectMap;
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading dialog as soon as the subscription starts, before any
                        // image is compressed.
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        mLoadingDialog.dismiss();
                        // The module name passed on is read again from the shared config, not from
                        // the map.
                        ECMultiplyImagePicker.Callback callback = ECMultiplyImagePicker.getInstance().getCallback();
                        if (callback != null) {
                            callback.onSelect(ECMultiplyImagePicker.getInstance().getModuleName(), (ArrayList<String>) map.get("imageUrls"));
                        }
                        // Finishing after the callback closes the preview; the config callback is
                        // the only path that carries the images.
                        CECPicturePreviewActivity.this.setResult(RESULT_OK);
                        CECPicturePreviewActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        if (!(e instanceof CancellationException)) {
                            // Any other error, such as an exception thrown by compression for one
                            // image, fails the whole batch and shows a toast while the preview
                            // stays open.
                            Toast toast = Toast.makeText(CECPicturePreviewActivity.this, "压缩图片失败", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }
                });
    }

    /**
     * Created lazily once per activity and reused by every bindToLifecycle call.
     */
    private LifecycleProvider<Lifecycle.Event> getProvider() {
        if (provider == null) {
            provider = AndroidLifecycle.createLifecycleProvider(this);
        }
        return provider;
    }

    public <R> LifecycleTransformer<R> bindToLifecycle() {
        return getProvider().bindToLifecycle();
    }

}
