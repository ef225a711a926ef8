/*
 * Exposes the multi-image picker to React Native and holds the one process-wide configuration
 * every picker screen reads. getPhotos reads the JS options, resets the shared ImageConfig, fills
 * it and stores a callback that turns the chosen paths into a JS map. ImageConfig.selectImage then
 * starts the picker activity. Later screens such as the preview read limits, format and the
 * callback back from getInstance(), so a new request has to reset and configure the object before
 * selectImage.
 */
package com.velrovex.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringDef;

import com.velrovex.imagepicker.base.CECImageProvider;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.annotation.Nonnull;

public class ECMultiplyImagePicker extends ReactContextBaseJavaModule {

    /**
     * Name under which the module is registered with React Native.
     */
    private static final String MODULE_NAME = "ECMultiplyImagePicker";

    public ECMultiplyImagePicker(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @ReactMethod
    public void getPhotos(ReadableMap opt, final com.facebook.react.bridge.Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null || opt == null) {
            return;
        }
        int imageCount = opt.getInt("imageCount");
        int maxWidth = opt.getInt("maxWidth");
        int maxHeight = opt.getInt("maxHeight");
        double quality = opt.getDouble("quality");
        String imageFileType = opt.getString("imageFileType");

        // reset clears values and the callback left by an earlier request before this request's
        // options are applied.
        getInstance().reset()
                .withMaxCount(imageCount)
                .withMaxWidth(maxWidth)
                .withMaxHeight(maxHeight)
                .withImageType(imageFileType)
                .withQuality((float) quality)
                .withModuleName("RN")
                .selectImage(new Callback() {
                    @Override
                    public void onSelect(String moduleName, List<String> imageUrls) {
                        // On selection JS receives one object of the form {imageUrls: [...]}
                        // holding the compressed file URIs.
                        WritableArray writableArray = new WritableNativeArray();
                        for (String imageUrl : imageUrls) {
                            writableArray.pushString(imageUrl);
                        }
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putArray("imageUrls", writableArray);
                        callback.invoke(writableMap);
                    }

                    @Override
                    public void onCancel(String moduleName) {
                        // On cancel the JS callback is invoked with no arguments, which lets JS
                        // tell it apart from a selection.
                        callback.invoke();
                    }
                });
    }

    /**
     * Holder class: SINGLE is created when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    private static class Instance {
        private final static ImageConfig SINGLE = new ImageConfig();
    }

    public static ImageConfig getInstance() {
        return Instance.SINGLE;
    }

    /**
     * 获取图片结果
     */
    public interface Callback {
        /**
         * Callback on select.
         *
         * @param moduleName the module name
         * @param imageUrls  the image url
         *                   返回压缩图片之后的本地图片路径
         */
        void onSelect(String moduleName, List<String> imageUrls);

        /**
         * Lets the picker report that no images were chosen, passing the module name it was
         * configured with.
         */
        void onCancel(String moduleName);
    }

    /**
     * File formats accepted for compression output; the values are used as the file extension of
     * each compressed image.
     */
    public static class ImageType {
        public final static String PNG = "png";
        public final static String JPEG = "jpeg";
        public final static String WEBP = "webp";

        private ImageType() {

        }
    }

    /**
     * Lint check limiting annotated strings to the three ImageType values; it is source-only and
     * not checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {ImageType.PNG, ImageType.JPEG, ImageType.WEBP})
    public @interface CECImageType {
    }

    /**
     * Mutable builder whose with methods return this for chaining; one shared instance serves
     * every request, so settings persist until the next reset.
     */
    public static class ImageConfig {
        // 最大选择图片数量
        private int mMaxCount = 5;
        // 压缩 最大宽度限制
        private int mMaxWidth = 1080;
        // 压缩 最大高度限制
        private int mMaxHeight = 1920;
        // 压缩 图片质量参数
        private float mQuality = 1f;
        // 压缩 图片格式
        @CECImageType
        private String mImageFileType = ImageType.PNG;

        /**
         * Set to "RN" by getPhotos and passed back through the callback so the receiver knows
         * which caller asked.
         */
        private String mModuleName;
        private Callback mCallback;

        public int getMaxCount() {
            return mMaxCount;
        }

        public int getMaxWidth() {
            return mMaxWidth;
        }

        public int getMaxHeight() {
            return mMaxHeight;
        }

        public float getQuality() {
            return mQuality;
        }

        public String getImageFileType() {
            return mImageFileType;
        }

        public String getModuleName() {
            return mModuleName;
        }

        public Callback getCallback() {
            return mCallback;
        }

        /**
         * Restores the field defaults and clears the module name and callback; returns this so a
         * request can chain its settings after it.
         */
        public ImageConfig reset() {
            mMaxCount = 5;
            mMaxWidth = 1080;
            mMaxHeight = 1920;
            mQuality = 1f;
            mImageFileType = ImageType.PNG;

            mModuleName = null;
            mCallback = null;
            return this;
        }

        public ImageConfig withMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public ImageConfig withMaxWidth(int maxWidth) {
            mMaxWidth = maxWidth;
            return this;
        }

        public ImageConfig withMaxHeight(int maxHeight) {
            mMaxHeight = maxHeight;
            return this;
        }

        public ImageConfig withQuality(float quality) {
            mQuality = quality;
            return this;
        }

        public ImageConfig withImageType(@CECImageType String imageType) {
            mImageFileType = imageType;
            return this;
        }


        public ImageConfig withModuleName(String moduleName) {
            mModuleName = moduleName;
            return this;
        }

        /**
         * Stores the callback before launching, since the picker screens read it from this shared
         * config. The context comes from CECImageProvider.imageContext and may not be an Activity,
         * which is why FLAG_ACTIVITY_NEW_TASK is set.
         */
        public void selectImage(Callback callback) {
            mCallback = callback;
            Context context = CECImageProvider.imageContext;
            Intent intent = new Intent(context, CECImagePickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
