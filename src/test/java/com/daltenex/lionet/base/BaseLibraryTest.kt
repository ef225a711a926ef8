/*
 * Exercises the base library's helpers under Robolectric, with content providers installed by the
 * Host runner: SQLite and preference storage, the event bus, the websocket manager with and
 * without automatic reconnect, bitmap compression, the wifi check, cloud upload with a fetched
 * credential, the queued sound player and the Rx await bridge. Tests that involve background
 * threads poll through waitFor, which idles the main looper between short sleeps so that work
 * posted back to the main thread runs. The websocket and upload tests drive a MockWebServer that
 * consumes one queued response per connection or request, so the number enqueued fixes how many
 * attempts each test can make.
 */
package com.daltenex.lionet.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import com.daltenex.lionet.base.common.await
import com.daltenex.lionet.base.event.XMEvent
import com.daltenex.lionet.base.event.XMEventBusHelper
import com.daltenex.lionet.base.socket.XMWebSocketBuilder
import com.daltenex.lionet.base.socket.XMWebSocketManager
import com.daltenex.lionet.base.socket.XMWebSocketStatusListener
import com.daltenex.lionet.base.storage.CTStorageHelper
import com.daltenex.lionet.base.storage.ICTStorageCallback
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.base.util.CECBitmapCompressUtil
import com.daltenex.lionet.base.util.NetWorkUtil
import com.daltenex.lionet.base.voice.MediaPlayerHelper
import com.daltenex.lionet.merchant.start.AppStartRunner
import com.velrovex.net.CTOkHttpClient
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The base library's storage, cloud upload, event bus, websocket and sound queue, which no screen calls yet. */
@RunWith(AppStartRunner.Host::class)
class BaseLibraryTest {

    @Test
    fun storesReadsUpdatesAndDeletesAKeyInSqliteAndInPreferences() {
        // A second insert on an existing key still returns true and replaces the value, so insert
        // acts as an upsert and the query then reads "b".
        assertTrue(CTStorageHelper.insertSql("token", "a"))
        assertTrue(CTStorageHelper.insertSql("token", "b"))
        assertEquals("b", CTStorageHelper.querySql("token"))
        assertTrue(CTStorageHelper.deleteSql("token"))
        assertNull(CTStorageHelper.querySql("token"))
        // Once the key is deleted it reads as null, and an update on it returns false.
        assertFalse(CTStorageHelper.updateSql("token", "c"))

        CTStorageHelper.insertSp("city", "太原")
        assertEquals("太原", CTStorageHelper.querySp("city"))
        CTStorageHelper.deleteSp("city")
        // A deleted preference reads back as an empty string rather than null, unlike the SQLite
        // query above.
        assertEquals("", CTStorageHelper.querySp("city"))

        val results = mutableListOf<String?>()
        // This insert passes no callback. The query below can only see "v" if the queued insert
        // has finished first, so the test relies on the two async calls completing in the order
        // they were made.
        CTStorageHelper.asyncInsertSql("async", "v", null)
        CTStorageHelper.asyncQuerySql("async", object : ICTStorageCallback {
            override fun callback(operate: Boolean, result: String?) {
                results.add(result)
            }
        })
        // The callback may arrive off the test thread, so the list is polled until the result
        // lands.
        waitFor { results.isNotEmpty() }
        assertEquals(listOf<String?>("v"), results)
    }

    class Subscriber {
        val events = mutableListOf<XMEvent>()

        @Subscribe
        fun onEvent(event: XMEvent) {
            events.add(event)
        }
    }

    @Test
    fun eventBusDeliversOnlyToRegisteredSubscribers() {
        val subscriber = Subscriber()
        // Registering the same subscriber twice must neither throw nor subscribe it twice: the
        // single post made before unregistering has to arrive exactly once.
        XMEventBusHelper.register(subscriber)
        XMEventBusHelper.register(subscriber)
        XMEventBusHelper.post(XMEvent())
        XMEventBusHelper.unRegister(subscriber)
        XMEventBusHelper.post(XMEvent())
        assertEquals(1, subscriber.events.size)
    }

    @Test
    fun websocketConnectsSendsReceivesAndReconnectsAfterTheServerDropsIt() {
        val server = MockWebServer()
        val received = LinkedBlockingQueue<String>()
        val serverSockets = LinkedBlockingQueue<WebSocket>()
        val serverSide = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                serverSockets.add(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // A failing listener makes the server drop the connection.
                if (text == "drop") throw IOException("dropped")
                received.add(text)
            }
        }
        // There are two upgrades: one for the first connection and one for the reconnect after the
        // drop.
        repeat(2) { server.enqueue(MockResponse().withWebSocketUpgrade(serverSide)) }
        server.start()

        val events = mutableListOf<String>()
        val manager = XMWebSocketManager.getInstance()!!
        // Passing true goes with the automatic reconnect this test expects; the next test passes
        // false and reconnects by hand.
        manager.initOkHttpWebSocket(XMWebSocketBuilder(server.url("/ws").toString(), RuntimeEnvironment.getApplication(), true))
        manager.setWsStatusListener(object : XMWebSocketStatusListener() {
            override fun onOpen(response: Response) {
                events.add("open")
            }

            override fun onMessage(text: String) {
                events.add("message $text")
            }

            override fun onReconnect() {
                events.add("reconnect")
            }
        })
        manager.startConnect()
        // The open callback comes from OkHttp's thread, so the test waits for it before checking
        // isWsConnected.
        waitFor { events.contains("open") }
        assertTrue(manager.isWsConnected())
        received.poll(5, TimeUnit.SECONDS) // the subscription that the manager sends on open
        assertTrue(manager.sendMessage("hello"))
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS))

        // The server end of the first connection pushes a text, which must surface through the
        // listener's onMessage.
        serverSockets.poll(5, TimeUnit.SECONDS)!!.send("position")
        waitFor { events.contains("message position") }

        // The server's listener throws on this text and fails the connection. The manager then
        // reports onReconnect and takes the second queued upgrade, which gives a second open.
        manager.sendMessage("drop")
        waitFor { events.count { it == "open" } == 2 }
        assertTrue(events.contains("reconnect"))
        assertTrue(manager.isWsConnected())

        // stopConnect takes effect at once: isWsConnected is false on the next line without any
        // waiting.
        manager.stopConnect()
        assertFalse(manager.isWsConnected())
        server.shutdown()
    }

    @Test
    fun websocketWithoutReconnectOpensAgainAfterAFailedAttemptOrANormalServerClose() {
        val server = MockWebServer()
        val serverSockets = LinkedBlockingQueue<WebSocket>()
        val serverSide = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                serverSockets.add(webSocket)
            }
        }
        // A 404 refuses the first handshake, and that refusal must reach onFailure. The two
        // upgrades behind it serve the later attempts.
        server.enqueue(MockResponse().setResponseCode(404))
        repeat(2) { server.enqueue(MockResponse().withWebSocketUpgrade(serverSide)) }
        server.start()

        val events = mutableListOf<String>()
        val manager = XMWebSocketManager.getInstance()!!
        manager.initOkHttpWebSocket(XMWebSocketBuilder(server.url("/ws").toString(), RuntimeEnvironment.getApplication(), false))
        manager.setWsStatusListener(object : XMWebSocketStatusListener() {
            override fun onOpen(response: Response) {
                events.add("open")
            }

            override fun onFailure(t: Throwable, response: Response?) {
                events.add("failure")
            }
        })
        manager.startConnect()
        waitFor { events.contains("failure") }
        // Nothing retries by itself here, so this second startConnect is what consumes the first
        // upgrade.
        manager.startConnect()
        waitFor { events.contains("open") }

        // A normal close (code 1000) from the server must also leave the manager disconnected and
        // ready for a fresh startConnect, which takes the last queued upgrade.
        serverSockets.poll(5, TimeUnit.SECONDS)!!.close(1000, "bye")
        waitFor { !manager.isWsConnected() }
        manager.startConnect()
        waitFor { events.count { it == "open" } == 2 }
        manager.stopConnect()
        server.shutdown()
    }

    /**
     * Native graphics mode gives bitmaps real pixel data and real encoders, so compressed sizes
     * and decoded widths mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun compressedBytesKeepToTheMaxSizeAndRate() {
        val noise = java.util.Random(1)
        // ORing with Color.BLACK sets alpha to 0xFF, so every random pixel is opaque. Noise
        // compresses poorly, which makes the size gap between rates show, and the fixed seed keeps
        // the picture the same on every run.
        val picture = Bitmap.createBitmap(IntArray(400 * 200) { noise.nextInt() or Color.BLACK }, 400, 200, Bitmap.Config.ARGB_8888)
        val bytes = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Writes the result to the named cache file and opens the returned path; a null path fails
        // the test through the !!.
        fun compress(name: String, rate: Float) = File(CECBitmapCompressUtil.compressBitmapFile(bytes, File(dir, name).path, "JPG", 100, 100, rate, 0)!!)

        val full = compress("full.jpg", 1f)
        val half = compress("half.jpg", 0.5f)
        // Traced: the 400-pixel-wide source comes out 100 pixels wide at rate 0.5, and its file
        // must be smaller than the full-rate one.
        assertEquals(100, half.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)
        assertTrue(half.length() < full.length())
    }

    @Test
    fun wifiReadsOffOnADeviceWithoutWifi() {
        val app = RuntimeEnvironment.getApplication()
        // Removing the wifi NetworkInfo from the shadow makes that lookup null, which
        // isWifiConnected must read as false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
        assertFalse(NetWorkUtil.isWifiConnected(app))
    }

    @Test
    fun cloudUploadSignsWithTheFetchedCredentialAndReportsAFailedFetch() {
        val server = MockWebServer()
        // Times are epoch seconds: the credential starts now and expires 600 seconds later, so it
        // stays valid throughout the test.
        val now = System.currentTimeMillis() / 1000
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"startTime":$now,"expiredTime":${now + 600},""" +
            """"credentials":{"tmpSecretId":"id","tmpSecretKey":"key","sessionToken":"token"}}}"""))
        server.enqueue(MockResponse().setResponseCode(500).setBody("<html>"))
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        TencentCloudStorage.init(activity)
        // Points the client's base URL at the mock server while keeping the interceptors already
        // configured, so the credential fetch is served from the queue.
        CTOkHttpClient.init(CTOkHttpClient.Config(server.url("/").toString(), activity.application, CTOkHttpClient.config?.interceptors))
        val photo = File(activity.cacheDir, "a.jpg").apply { writeText("jpeg") }
        val results = LinkedBlockingQueue<String>()

        TencentCloudStorage.set(activity, photo, { results.add("ok") }, { results.add(it) })
        waitFor { results.isNotEmpty() }
        assertEquals("ok", results.poll())
        // The credential was fetched from /common/get_auth relative to the base URL.
        assertEquals("/common/get_auth", server.takeRequest().path)
        // The uploaded file lands under filesDir at this path with its bytes unchanged.
        assertEquals("jpeg", File(activity.filesDir, "cos/sample-pub-0000000000/taiyuan/a.jpg").readText())

        // The test expects every upload to fetch a fresh credential, so this call takes the 500
        // response with its non-JSON body and reports the failure message.
        TencentCloudStorage.set(activity, photo, { results.add("ok") }, { results.add(it) })
        waitFor { results.isNotEmpty() }
        assertEquals("存储认证获取失败", results.poll())
        server.shutdown()
    }

    @Test
    fun soundsQueuedTogetherPlayOneAfterAnotherPastOneThatCannotOpen() {
        val app = RuntimeEnvironment.getApplication()
        // Builds the android.resource URI that the provider is asked about for a given id, so the
        // ids passed to play can be matched.
        fun clip(id: Int) = DataSource.toDataSource("android.resource://${app.packageName}/$id")
        val opened = mutableListOf<DataSource>()
        // The provider records every data source it is asked about. Clip 1 gets no media info and
        // so cannot open; the other clips last 1000 ms and prepare with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { opened += it; if (it == clip(1)) null else ShadowMediaPlayer.MediaInfo(1000, 0) }
        val helper = MediaPlayerHelper.getInstance()
        helper.play(1)
        helper.play(2)
        helper.play(3)
        // Clip 2 plays once clip 1 fails to open; clip 3 waits until clip 2 has played out.
        waitFor { opened.size == 2 }
        assertEquals(listOf(clip(1), clip(2)), opened)
        // Advancing the main looper clock by clip 2's 1000 ms lets it complete, and that
        // completion is what releases clip 3.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        waitFor { opened.size == 3 }
        assertEquals(clip(3), opened[2])
    }

    @Test
    fun awaitResumesWithTheFirstItemAndACancelledAwaitUnsubscribes() = runBlocking {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            assertEquals(1, Observable.just(1, 2).await())
            val subject = PublishSubject.create<Int>()
            // UNDISPATCHED runs the coroutine at once up to its suspension, so await has
            // subscribed before cancelAndJoin cancels it.
            launch(start = CoroutineStart.UNDISPATCHED) { subject.await() }.cancelAndJoin()
            // Cancelling must dispose the subscription, which leaves the subject with no
            // observers, and must route no error to the Rx error handler.
            assertFalse(subject.hasObservers())
            assertEquals(listOf<Throwable>(), errors)
        } finally {
            // Restores the default handler so the collecting one does not reach later tests.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /**
     * Polls every 10 ms and idles the main looper on each pass. After 20 seconds, check throws
     * IllegalStateException with the message "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
