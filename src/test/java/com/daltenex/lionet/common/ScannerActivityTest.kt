/*
 * Drives ScannerActivity through the ways a code reaches it: a decoded camera result handed
 * straight to the capture callback, an album picture returned through the chooser result, and a
 * picture that cannot be read. Each result sent to JS is recorded by the TestReactContext as a
 * "scannerResult" call, which results() reads back, while failures surface as toasts. The torch
 * test grants the camera permission and registers a back camera so that the barcode view opens a
 * shadow camera, then waits until that camera is configured before tapping. Native graphics mode
 * gives the album bitmaps real pixels for decoding.
 */
package com.daltenex.lionet.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.ReadableMap
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** The scanner (/common/scannerPage): codes from the camera or an album picture go to JS as "scannerResult". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerActivityTest : RNModuleTest() {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var js: TestReactContext

    @Before
    fun setUp() {
        // A fresh context is created for each test, with ECEventBusModule built on it, so calls
        // recorded by earlier tests never show up in results().
        js = TestReactContext(app)
        ECEventBusModule(js)
    }

    /**
     * Each recorded call is a list whose index 1 holds the event name and index 2 its payload map,
     * with the decoded text under "result".
     */
    private fun results() = js.calls().filter { it[1] == "scannerResult" }.map { (it[2] as ReadableMap).getString("result") }

    /** Hands a decoded code to the capture's callback, as the library's decode thread does. */
    private fun decode(activity: ScannerActivity, text: String) {
        val barcodeView = activity.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        // The callback is private and is read by reflection. The result carries only the text and
        // the format, with no raw bytes, points or source image.
        val field = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (field.get(barcodeView) as BarcodeCallback).barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
    }

    @Test
    fun decodedCodeReachesJsAndTheSameWithinTwoSecondsIsIgnored() {
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()

        decode(activity, "WB-1001")
        // The same text a moment later is dropped, so only one result is recorded.
        decode(activity, "WB-1001")
        assertEquals(listOf("WB-1001"), results())

        // Advancing the main looper clock by two seconds ends the window. A different code is then
        // accepted, and the activity keeps scanning instead of finishing.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        decode(activity, "WB-1002")
        assertEquals(listOf("WB-1001", "WB-1002"), results())
        assertTrue(!activity.isFinishing)
    }

    /**
     * Saves the picture as a PNG in the cache and taps the album icon. It then answers the chooser
     * that starts, which must use request code 13003, with RESULT_OK and the file's URI.
     */
    private fun pickPicture(activity: ScannerActivity, picture: Bitmap) {
        val file = File(app.cacheDir, "pick.png")
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<ImageView>(R.id.ivAlbum).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(13003, chooser.requestCode)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun albumPictureWithAQrCodeIsDecodedAndOneWithoutShowsAToast() {
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("https://lionet.example/wb/77", BarcodeFormat.QR_CODE, 300, 300)
        val qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // The 300-by-300 matrix is copied pixel by pixel: set modules become black and the rest
        // white.
        for (x in 0 until 300) for (y in 0 until 300) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)

        pickPicture(activity, qr)
        // The picture is decoded away from the test thread, so the call is awaited rather than
        // read at once.
        val call = js.awaitCall { it[1] == "scannerResult" }
        assertEquals("https://lionet.example/wb/77", (call!![2] as ReadableMap).getString("result"))

        val plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        pickPicture(activity, plain)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds and idles the main looper so that the toast posted after
        // decoding can appear.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("没有二维码，这只是一张普通的图片",
            toast.findViewById<TextView>(com.daltenex.lionet.base.R.id.tvMessage).text.toString())
        // The plain picture adds no result, so only the QR result is recorded.
        assertEquals(1, results().size)
    }

    @Test
    fun albumPictureThatCannotBeOpenedShowsTheToast() {
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        activity.findViewById<ImageView>(R.id.ivAlbum).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The chosen URI names a file that was never written, so opening it fails; the test
        // requires a toast and no result.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "deleted.png"))))
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(results().isEmpty())
    }

    @Test
    fun torchButtonTogglesTheLightAndCloseFinishes() {
        // The permission and one back-facing camera let the barcode view open a camera under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val activity = controller.get()
        val barcodeView = activity.findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        val torch = activity.findViewById<ImageView>(R.id.flash_light_btn)
        // A tap counts only once the camera is open and configured, as readyForTorch checks.
        waitFor { barcodeView.cameraInstance?.readyForTorch == true }
        val camera = barcodeView.cameraInstance!!

        torch.performClick()
        waitFor { camera.isTorchOn }
        // The button image follows the light: the on icon while it is lit, and the off icon after
        // the second tap.
        assertEquals(R.mipmap.ic_camera_torch_on, shadowOf(torch.drawable).createdFromResId)

        torch.performClick()
        waitFor { !camera.isTorchOn }
        assertEquals(R.mipmap.ic_camera_torch_off, shadowOf(torch.drawable).createdFromResId)

        // Back from another screen, the tap lights the camera opened on resume.
        controller.pause().resume()
        // Pausing closes the camera and resuming opens a new instance, so the test waits for a
        // different instance to be ready. The tap must then light that new camera, not the earlier
        // one.
        waitFor { barcodeView.cameraInstance.let { it !== camera && it?.readyForTorch == true } }
        torch.performClick()
        waitFor { barcodeView.cameraInstance!!.isTorchOn }

        activity.findViewById<ImageView>(R.id.back_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    // The camera thread opens the camera, then configures it once the view is laid out, which turns the
    // light off: a tap reads the open camera and queues its light after that.
    private val CameraInstance.readyForTorch: Boolean
        get() = displayConfiguration != null && (CameraInstance::class.java.getDeclaredMethod("getCameraManager")
            .apply { isAccessible = true }.invoke(this) as CameraManager).isOpen

    /**
     * Polls every 50 ms for up to five seconds and idles the main looper on each pass. If the
     * condition is still false at the end, it fails the test with an assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("condition not met in time", condition())
    }
}
