/*
 * Stands in for uCrop (com.github.yalantis:ucrop), the image-cropping UI that
 * react-native-image-crop-picker starts; it is served only by JitPack, which is not reachable here.
 * Plain stand-in: only the members the picker calls. The options are kept in the intent; the
 * stand-in UCropActivity hands the picked image back uncropped.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat("com.yalantis.ucrop.AspectRatioX", x);
        extras.putFloat("com.yalantis.ucrop.AspectRatioY", y);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Files each setting under a short key that nothing here reads, so none of them changes the
     * result, unlike uCrop, whose cropping screen reads and applies them.
     */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) { bundle.putString("format", format.name()); }
        public void setCompressionQuality(int quality) { bundle.putInt("quality", quality); }
        public void setCircleDimmedLayer(boolean circle) { bundle.putBoolean("circle", circle); }
        public void setFreeStyleCropEnabled(boolean enabled) { bundle.putBoolean("freeStyle", enabled); }
        public void setShowCropGrid(boolean show) { bundle.putBoolean("grid", show); }
        public void setShowCropFrame(boolean show) { bundle.putBoolean("frame", show); }
        public void setHideBottomControls(boolean hide) { bundle.putBoolean("hideBottom", hide); }
        public void setToolbarTitle(String title) { bundle.putString("title", title); }
        public void setAllowedGestures(int scale, int rotate, int ratio) { bundle.putIntArray("gestures", new int[]{scale, rotate, ratio}); }
        public void setActiveControlsWidgetColor(int color) { bundle.putInt("activeColor", color); }
        public void setToolbarColor(int color) { bundle.putInt("toolbarColor", color); }
        public void setStatusBarColor(int color) { bundle.putInt("statusBarColor", color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt("toolbarWidgetColor", color); }
    }
}
