/*
 * Adds continuous decoding with a busy switch to CaptureManager and a torch query to
 * CameraInstance. Private library members are reached by reflection. The busy flags are held in a
 * WeakHashMap keyed by CaptureManager, so a capture that is no longer used is not kept alive. A
 * capture never marked counts as not busy.
 */
package com.daltenex.lionet.common

import com.journeyapps.barcodescanner.ActivityResultCallback
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import java.util.WeakHashMap

/*
 * The members ScannerActivity calls that came from a changed copy of zxing-android-embedded, given
 * over the stock library: the capture keeps decoding and hands every code to a callback, unless the
 * screen has marked itself busy with decodeStatus(true).
 */

private val busyCaptures = WeakHashMap<CaptureManager, Boolean>()

/** Decodes continuously from now on and hands each code to [callback] while not busy. */
fun CaptureManager.setActivityResultCallback(callback: ActivityResultCallback) {
    // The field is looked up by name on each call. If the class declares no such field,
    // getDeclaredField throws NoSuchFieldException.
    val field = CaptureManager::class.java.getDeclaredField("barcodeView").apply { isAccessible = true }
    val barcodeView = field.get(this) as DecoratedBarcodeView
    barcodeView.decodeContinuous(BarcodeCallback { result ->
        if (busyCaptures[this] != true) callback.barcodeResult(result)
    })
}

/** true: a code is being handled, so further codes are dropped; false: take codes again. */
fun CaptureManager.decodeStatus(busy: Boolean) {
    // Each call overwrites the previous flag for this capture. Codes that arrive while it is true
    // are dropped, not queued.
    busyCaptures[this] = busy
}

/** Whether the camera's light is on, as the camera's parameters say. */
val CameraInstance.isTorchOn: Boolean
    get() {
        val getter = CameraInstance::class.java.getDeclaredMethod("getCameraManager").apply { isAccessible = true }
        // A null camera manager reads as torch off instead of throwing.
        return (getter.invoke(this) as CameraManager?)?.isTorchOn ?: false
    }
