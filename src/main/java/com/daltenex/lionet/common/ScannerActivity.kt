/*
 * Shows a camera barcode scanner and can also decode a code from a picture chosen in the gallery.
 * Either result is sent to JavaScript as a scannerResult event whose map holds a result string.
 * CaptureManager drives the camera view, and the activity forwards its lifecycle, permission and
 * save-state callbacks to it. Camera hits arrive in barcodeResult, which pauses decoding for two
 * seconds through the handler. Gallery picks come back through onActivityResult, where the image
 * is read and passed to syncDecodeQRCode on an IO thread, using the shared HINTS. The torch button
 * caches the camera instance and onPause drops it.
 */
package com.daltenex.lionet.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.base.util.CECStatusBarHelper
import com.daltenex.lionet.base.util.ToastUtil
import com.velrovex.rncore.module.codepush.extra.RxSchedulerHelper
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.growingio.android.sdk.autoburry.VdsAgent
import com.journeyapps.barcodescanner.ActivityResultCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import java.io.FileNotFoundException

class ScannerActivity : CECBaseActivity(), ActivityResultCallback {

    /**
     * lateinit and assigned in onCreate, so the lifecycle overrides that call it rely on onCreate
     * having run first.
     */
    private lateinit var capture: CaptureManager
    private var barcodeScannerView: DecoratedBarcodeView? = null
    private var instance: CameraInstance? = null
    /**
     * Only used for the delayed re-enable in barcodeResult. onDestroy clears its queue and nulls
     * it, so a pending reset cannot reach a destroyed capture manager.
     */
    private var handler: Handler? = Handler()

    // 采用多重扫码格式集合
    init {
        // The init block runs for every new activity, but it writes into the companion's shared
        // HINTS map, so each instance overwrites the same three keys with equal values.
        val formats: MutableList<BarcodeFormat> = ArrayList()
        formats.add(BarcodeFormat.AZTEC)
        formats.add(BarcodeFormat.CODABAR)
        formats.add(BarcodeFormat.CODE_39)
        formats.add(BarcodeFormat.CODE_93)
        formats.add(BarcodeFormat.CODE_128)
        formats.add(BarcodeFormat.DATA_MATRIX)
        formats.add(BarcodeFormat.EAN_8)
        formats.add(BarcodeFormat.EAN_13)
        formats.add(BarcodeFormat.ITF)
        formats.add(BarcodeFormat.MAXICODE)
        formats.add(BarcodeFormat.PDF_417)
        formats.add(BarcodeFormat.QR_CODE)
        formats.add(BarcodeFormat.RSS_14)
        formats.add(BarcodeFormat.RSS_EXPANDED)
        formats.add(BarcodeFormat.UPC_A)
        formats.add(BarcodeFormat.UPC_E)
        formats.add(BarcodeFormat.UPC_EAN_EXTENSION)

        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE)
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats)
        // ZXing uses this charset for byte payloads that do not state their own encoding.
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8")
    }


    companion object {

        /**
         * Shared by all instances and read by syncDecodeQRCode. It stays empty until the first
         * activity is constructed and runs the init block above.
         */
        val HINTS: MutableMap<DecodeHintType, Any> = mutableMapOf()

        /**
         * A null context is ignored, and the activity is started without extras, so
         * initializeFromIntent gets no custom settings from here.
         */
        fun start(context: Context?) {

            context?.let {
                val intent = Intent(it, ScannerActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        if (CECStatusBarHelper.isSupportFullScreen()) {
            CECStatusBarHelper.setStatusBarFullTransparent(this@ScannerActivity.window)
            CECStatusBarHelper.setStatusBarMode(this, false)
        }
        // The layout must be set before the findViewById calls below, which is why
        // initializeContent runs first.
        barcodeScannerView = initializeContent()
        val torchIcon = findViewById<ImageView>(R.id.flash_light_btn)
        capture = CaptureManager(
                this@ScannerActivity,
                barcodeScannerView
        )
        // Saved state is applied before decode starts, and hits reach barcodeResult through the
        // callback registered on the next line.
        capture.initializeFromIntent(this@ScannerActivity.intent, savedInstanceState)
        capture.decode()
        capture.setActivityResultCallback(this@ScannerActivity)
        torchIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                // The camera instance is fetched on the first tap and reused until the next pause.
                if (instance == null) {
                    instance = barcodeScannerView?.barcodeView?.cameraInstance
                }
                // torch holds the state before the toggle. When it was on, the torch is switched
                // off and the off icon is shown; when it was off, the reverse happens.
                val torch = instance?.isTorchOn
                instance?.setTorch(!torch!!)
                torch?.let {
                    if (it) {
                        torchIcon.setImageResource(R.mipmap.ic_camera_torch_off);
                    } else {
                        torchIcon.setImageResource(R.mipmap.ic_camera_torch_on);
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
            VdsAgent.onClick(this, view)
                finish()
            }
        })

        findViewById<ImageView>(R.id.ivAlbum).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                VdsAgent.onClick(this, view)
                // 从相册选取图片
                // 指定动作为选择图片
                val intent = Intent(Intent.ACTION_PICK);
                intent.type = "image/*";
                // 创建选择器
                val dialog = Intent.createChooser(intent, "选择二维码图片");
                // 启动选择器
                try {
                    // Request code 13003 ties the picked image to the check in onActivityResult.
                    startActivityForResult(Intent.createChooser(dialog, null), 13003);
                } catch (ex: android.content.ActivityNotFoundException) {
                    ex.printStackTrace();
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            // 用户未选择任何文件，直接返回
            return
        }
        // Any other request code, or a result with no intent or no uri, falls through and does
        // nothing.
        if (requestCode == 13003 && data != null) {
            val uri = data.data
            if (uri != null) {
                val cr = contentResolver
                try {
                    // The stream is opened and decoded inside this IO lambda, so failures there
                    // are caught by the inner try and end as a null bitmap.
                    RxSchedulerHelper.runOnIOThread {
                        // A picture that cannot be opened gives no bitmap, so the toast below shows.
                        val bitmap = try {
                            cr.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // A null or empty result means neither binarizer found a code, so a toast
                        // is posted back to the UI thread. Otherwise the event is emitted directly
                        // from the IO thread.
                        val result = syncDecodeQRCode(bitmap)
                        if (TextUtils.isEmpty(result)) {
                            RxSchedulerHelper.runOnUIThread {
                                ToastUtil.showToast("没有二维码，这只是一张普通的图片")
                            }
                        } else {
                            val map: MutableMap<String, Any> = mutableMapOf()
                            map.put("result", result ?: "")
                            // Same event name and map shape as barcodeResult, so camera and
                            // gallery results reach JavaScript alike.
                            ECEventBusModule.emitJSEvent(ECEvent("scannerResult", map))
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace();
                }

            }
        }
    }

    private fun getDecodeAbleBitmap(picturePath: String): Bitmap? {
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, options)
            var sampleSize = options.outHeight / 400
            if (sampleSize <= 0)
                sampleSize = 1
            val opts = BitmapFactory.Options()
            opts.inSampleSize = sampleSize
            return BitmapFactory.decodeFile(picturePath, opts)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns null when the bitmap is null or both decode attempts fail. A first pass uses
     * HybridBinarizer; if it throws, GlobalHistogramBinarizer is tried on the same luminance
     * source. Both passes use the shared HINTS, so the result depends on the init block having
     * run.
     */
    fun syncDecodeQRCode(bitmap: Bitmap?): String? {
        var result: com.google.zxing.Result?
        var text: String? = null
        if (bitmap != null) {
            var source: RGBLuminanceSource? = null
            try {
                // One int per pixel, so a 1000 by 800 image needs an array of 800000 ints.
                val data = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(data, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                source = RGBLuminanceSource(bitmap.width, bitmap.height, data)

                // 首先使用HybridBinarizer算法进行解码
                result = MultiFormatReader().decode(
                        BinaryBitmap(
                                HybridBinarizer(source)
                        ), HINTS
                )
                text = result.text
            } catch (e: Exception) {
                e.printStackTrace()
                // source is still null only if copying the pixels or building the source threw,
                // and then there is nothing to retry.
                if (source != null) {
                    try {
                        // 如果第一次没有解码成功，再使用GlobalHistogramBinarizer算法对图片解码
                        result = MultiFormatReader().decode(
                                BinaryBitmap(GlobalHistogramBinarizer(source)),
                                HINTS
                        )
                        text = result.text
                    } catch (er: Throwable) {
                        er.printStackTrace()
                    }
                }

            }
        }
        return text
    }

    /**
     * Sets the scanner layout and returns its barcode view.
     *
     * @return the DecoratedBarcodeView
     */

    protected fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_scanner)
        return findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The capture manager is paused before the cached camera instance is dropped.
        capture.onPause()
        // The paused camera instance is closed; the next torch tap fetches the resumed one.
        instance = null
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
        barcodeScannerView?.pause()
        // Removes a pending two-second reset so it cannot call decodeStatus after
        // capture.onDestroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // super is not called, so only the capture manager handles the permission result.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view sees the key first, and the activity's default handling runs only when
        // the view returns false.
        return barcodeScannerView?.onKeyDown(keyCode, event)!! || super.onKeyDown(keyCode, event);
    }

    override fun barcodeResult(result: BarcodeResult?) {
        //标记正在处理扫描结果，2秒内过滤重复的结果
        capture.decodeStatus(true);


        // If another result arrives within the two seconds, a second reset is queued, and the
        // first one to run turns decoding back on.
        handler?.postDelayed(Runnable {
            capture.decodeStatus(false);
        }, 2 * 1000L)

        val map: MutableMap<String, Any> = mutableMapOf()

        // A null result is still emitted, as an empty string.
        map.put("result", result?.text ?: "")
        ECEventBusModule.emitJSEvent(ECEvent("scannerResult", map))

    }


}
