/*
 * Stands in for the ActivityResultCallback of the changed copy of zxing-android-embedded the app
 * was built with (that copy can't be had; the stock library, which is used, lacks it): where the
 * capture screen hands each decoded code instead of finishing with it. CaptureManager's
 * setActivityResultCallback and decodeStatus come with it in com.daltenex.lionet.common.ScannerCaptureExt.
 */
package com.journeyapps.barcodescanner;

public interface ActivityResultCallback {
    void barcodeResult(BarcodeResult result);
}
