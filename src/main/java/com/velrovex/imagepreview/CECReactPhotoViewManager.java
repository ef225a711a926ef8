/*
 * React Native module, exposed to JavaScript as "ECImageBrowser", that opens CECPhotosActivity
 * with a list of image URLs. Both methods convert the JavaScript array to strings and skip null
 * entries. They pass the start index through unchanged, leaving indices past the end to the
 * activity's clamping. Neither does anything when the array is null or empty or no activity is
 * current, and showImagesAndroid also forwards a source string.
 */
package com.velrovex.imagepreview;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class CECReactPhotoViewManager extends ReactContextBaseJavaModule {

    public CECReactPhotoViewManager(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showImages(ReadableArray imageArray, int index) {
        if (null == imageArray) {
            return;
        }
        // Elements are converted with toString, so non-string values arrive in their string form.
        ArrayList imageObject = imageArray.toArrayList();
        if (imageObject.isEmpty()) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null){
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();

        for (int i = 0; i < imageObject.size(); i++) {
            Object obj = imageObject.get(i);
            if (null != obj) {
                imageList.add(obj.toString());
            }
        }

        // Launch failures are caught and only printed here; showImagesAndroid lets them propagate.
        try {
            Intent intent = new Intent();
            intent.setClass(activity, CECPhotosActivity.class);
            intent.putExtra(CECPhotosActivity.IMAGE_INDEX, index);
            intent.putStringArrayListExtra(CECPhotosActivity.IMAGE_LIST, imageList);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void showImagesAndroid(ReadableArray imageArray, int index, String source) {
        if (null == imageArray) {
            return;
        }
        ArrayList imageObject = imageArray.toArrayList();
        if (imageObject.isEmpty()) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null){
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();

        for (int i = 0; i < imageObject.size(); i++) {
            Object obj = imageObject.get(i);
            if (null != obj) {
                imageList.add(obj.toString());
            }
        }

        Intent intent = new Intent();
        intent.setClass(activity, CECPhotosActivity.class);
        intent.putExtra(CECPhotosActivity.IMAGE_INDEX, index);
        intent.putStringArrayListExtra(CECPhotosActivity.IMAGE_LIST, imageList);
        intent.putExtra(CECPhotosActivity.SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "ECImageBrowser";
    }
}
