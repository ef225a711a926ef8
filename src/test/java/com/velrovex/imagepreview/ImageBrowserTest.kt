/*
 * Opens the photo browser through CECReactPhotoViewManager.showImages with three URLs on a
 * MockWebServer that answers every request with the same small PNG. It then checks the page
 * counter while paging, saving on long-press and closing on a downward swipe. Fresco is
 * initialized for each test with native code off and a decoder built on BitmapFactory, and is shut
 * down with the server afterwards. The last step forces garbage collection and scans Robolectric's
 * log for Fresco's finalizer warning about unclosed pooled buffers.
 */
package com.velrovex.imagepreview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.example.imagepreview.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.velrovex.imagepicker.base.MD5Util
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageBrowserTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun start() {
        // As the React Native host does when it starts; no native code on the JVM, and a plain decoder, as
        // Robolectric's BitmapFactory can't decode into the pooled bitmaps that Fresco's own hands it.
        val config = ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageDecoder { image, _, _, _ ->
            CloseableStaticBitmap(BitmapFactory.decodeStream(image.inputStream), SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0)
        }
        config.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(app, config.build(), null, false)
        // An 8x6 PNG encoded with ImageIO on the JVM, so the served bytes are a real image file.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Every path gets the same image, so any number of requests, in any order, succeed.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        server.start()
    }

    @After
    fun stop() {
        server.shutdown()
        Fresco.shutDown()
    }

    @Test
    fun showImagesOpensOnTheIndexPagesSavesOnLongPressAndClosesOnSwipeDown() {
        val urls = (1..3).map { server.url("/img/$it.png").toString() }
        val context = ReactApplicationContext(app)
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Index 1 opens on the second URL, so the counter starts at 2/3.
        CECReactPhotoViewManager(context).showImages(JavaOnlyArray.from(urls), 1)

        val intent = shadowOf(app).nextStartedActivity
        val browser = Robolectric.buildActivity(CECPhotosActivity::class.java, intent).setup().get()
        val pageText = browser.findViewById<TextView>(R.id.page_text)
        assertEquals("2/3", pageText.text.toString())
        val pager = browser.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = pager.currentItem + 1
        assertEquals("3/3", pageText.text.toString())
        // Moving past the last page brings the counter from 3/3 back to 1/3, so the shown photo is
        // urls[0].
        pager.currentItem = pager.currentItem + 1
        assertEquals("1/3", pageText.text.toString())

        // Long-press on the shown photo saves it to DCIM. The photo view loads its picture on its first
        // draw, and Robolectric's window has no surface to draw on: draw the screen as the display would.
        val decor = browser.window.decorView
        val screen = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // Redraws until the page whose left edge matches the pager's scroll, the one on screen,
        // reports isReady.
        waitFor { decor.draw(screen); (0 until pager.childCount).map { pager.getChildAt(it) as SubsamplingScaleImageView }.firstOrNull { it.left == pager.scrollX }?.isReady == true }
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs() // as on a device
        val x = decor.width / 2f
        val down = SystemClock.uptimeMillis()
        // Every event uses down as its downTime at mid-screen x, so the events form one gesture.
        fun touch(action: Int, y: Float) = decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        // One second of looper time between down and up makes this a long-press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        touch(MotionEvent.ACTION_UP, 100f)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast())
        // Saved under the MD5 of the shown URL, urls[0], with a .jpg extension.
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/${MD5Util.toMd5(urls[0])}.jpg").length() > 0)

        // A swipe down closes the browser (the pager has settled by now: a settling pager keeps the gesture).
        assertFalse(browser.isFinishing)
        // A down at 100, then moves in 50 px steps to 300, followed by the up below.
        for (y in listOf(100f, 150f, 200f, 250f, 300f)) touch(if (y == 100f) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, 300f)
        assertTrue(browser.isFinishing)

        // Each download's bytes went back to the pool, none left for Fresco's finalizer to close.
        repeat(3) { System.gc(); System.runFinalization() }
        assertFalse(ShadowLog.getLogs().any { it.msg.startsWith("Finalized without closing") && it.msg.contains("PooledByteBuffer") })
    }

    /**
     * Returns without failing after 20 s; each round advances the looper clock by 20 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }
}
