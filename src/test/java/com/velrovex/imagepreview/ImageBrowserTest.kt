package com.velrovex.imagepreview

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.example.imagepreview.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageBrowserTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun start() {
        // As the React Native host does when it starts; no native code on the JVM.
        val config = ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        config.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(app, config.build(), null, false)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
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
    fun showImagesOpensOnTheIndexAndPagesThrough() {
        val urls = (1..3).map { server.url("/img/$it.png").toString() }
        val context = ReactApplicationContext(app)
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        CECReactPhotoViewManager(context).showImages(JavaOnlyArray.from(urls), 1)

        val intent = shadowOf(app).nextStartedActivity
        val browser = Robolectric.buildActivity(CECPhotosActivity::class.java, intent).setup().get()
        val pageText = browser.findViewById<TextView>(R.id.page_text)
        assertEquals("2/3", pageText.text.toString())
        val pager = browser.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = pager.currentItem + 1
        assertEquals("3/3", pageText.text.toString())
        pager.currentItem = pager.currentItem + 1
        assertEquals("1/3", pageText.text.toString())

    }
}
