/*
 * Runs the app-update flow under Robolectric against a MockWebServer. Each test queues JSON or APK
 * responses, then opens a Login screen, calls the JS module or drives a service, and polls until a
 * prompt, toast, JS event or saved file appears. Setup points the API client's base URL and the
 * static prefix at the server, and teardown restores the prefix before shutting the server down.
 * Events sent to JS are read back from FakeBridge's emitted list, and the update flags from
 * AppDbHelper. Both keep their values across the screens opened within one test.
 */
package com.daltenex.lionet.update

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daltenex.lionet.base.util.CECDigiUtil
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.daltenex.lionet.merchant.start.FakeBridge
import com.daltenex.lionet.merchant.start.ShadowArguments
import com.daltenex.lionet.merchant.start.ShadowReactRootView
import com.daltenex.lionet.merchant.start.ShadowSoLoader
import com.daltenex.lionet.reactnative.module.utils.XMUtilModule
import com.daltenex.lionet.update.extend.Constants
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.velrovex.net.CTOkHttpClient
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.roomcache.AppDbHelper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import okio.GzipSink
import okio.buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/** App update: the version check and its prompt (job 1), the APK download and install (job 2). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowReactRootView::class, ShadowSoLoader::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class UpdateJobsTest {

    /**
     * A getter, so the application is fetched from RuntimeEnvironment each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val bridge = FakeBridge()
    /**
     * Captured when the test instance is built, before setup overwrites the constant, so stop can
     * put the original back and later tests do not point at a server that has shut down.
     */
    private val staticPrefix = Constants.Path.STATIC_PREFIX

    @Before
    fun pointTheApiHostAndTheApkPrefixAtTheServer() {
        server.start()
        // The app's services are built for the host it started with; requests to it go to the current one.
        CTRetrofitFactory.instance
        // Reuses the running config's application, interceptors and converter factories and
        // replaces only the base URL; the !! fails setup if no config exists yet.
        val config = CTOkHttpClient.config!!
        CTOkHttpClient.init(CTOkHttpClient.Config(server.url("/").toString(), config.application, config.interceptors, config.convertFactories))
        // Anything built from this prefix now lands under the server's /static path.
        Constants.Path.STATIC_PREFIX = server.url("/static").toString()
    }

    @After
    fun stop() {
        // Restored before shutdown so the constant never names a server that is gone.
        Constants.Path.STATIC_PREFIX = staticPrefix
        server.shutdown()
    }

    /**
     * Polls done, and between tries runs the main looper so posted callbacks and dialog work
     * happen, then sleeps 20 ms so background threads can progress. It fails with the what text
     * once 20 s have passed, and done is checked again after every idle.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Only latest_v_code and is_force vary. The app sends version_code 50, as the first test
     * asserts, so 51 counts as newer and 50 does not.
     */
    private fun answer(code: Int, force: Boolean = false) = MockResponse().setBody(
        """{"code":0,"data":{"latest_v_code":$code,"latest_v_name":"1.1.0","desc_zh":"修复已知问题","url":"apk/merchant-1.1.0.apk","is_force":$force}}""")

    /**
     * Only the display value of each updateAlertStatus event, in the order sent: 1 when a prompt
     * was shown and 0 when none was, as the tests assert.
     */
    private fun alertStatuses() = bridge.emitted.filter { it.first == "updateAlertStatus" }.map { (it.second as ReadableMap).getString("display") }

    /** The Login screen, which checks for an update by itself; the event module JS would hold. */
    private fun loginScreen(): ECBaseECReactActivity {
        // Built before the screen and then dropped: only its construction on bridge.context
        // matters.
        ECEventBusModule(bridge.context)
        // setup takes the activity through create, start and resume, so the check the Login screen
        // starts by itself is under way on return.
        return Robolectric.buildActivity(ECBaseECReactActivity::class.java, Intent().putExtra("moduleName", "Login")).setup().get()
    }

    /**
     * Null until the fragment tagged app_update is added and has built its dialog, which is why
     * the tests poll it.
     */
    private fun prompt(activity: ECBaseECReactActivity): AlertDialog? =
        (activity.supportFragmentManager.findFragmentByTag("app_update") as DialogFragment?)?.dialog as AlertDialog?

    private fun checkFromJs(activity: Activity) =
        XMUtilModule(bridge.context.also { it.onHostResume(activity) }).checkVersion(Callback { })

    @Test
    fun aNewerVersionIsPromptedAndIgnoringItQuietsTheAutomaticCheckForTheDayButNotTheManualOne() {
        // Three answers for three requests: the first screen's automatic check, the second
        // screen's automatic check and the manual check, each offering 51.
        repeat(3) { server.enqueue(answer(51)) }
        val login = loginScreen()
        until("the prompt") { prompt(login)?.isShowing == true }
        // takeRequest returns the first recorded request, the automatic check with the installed
        // version_code 50.
        assertEquals("/common/app/version?project=merchant&version_code=50", server.takeRequest().path)
        val dialog = prompt(login)!!
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).title)
        assertEquals("修复已知问题", shadowOf(dialog).message)
        assertEquals(listOf("1"), alertStatuses())
        assertEquals("1", AppDbHelper.getInstance(app).getString("has_new_app_version"))

        // Ignoring the prompt stores today's formatted date as last_ignore_time and tells JS to
        // hide its alert.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Compared through the same formatTime of now, so the test does not depend on the stored
        // format.
        assertEquals(CECDigiUtil.formatTime(System.currentTimeMillis()), AppDbHelper.getInstance(app).getString("last_ignore_time"))
        assertTrue(bridge.emitted.any { it.first == "hideUpdateAlert" })

        // A second Login screen runs its own automatic check. With an ignore stored for today it
        // reports 0 and shows no prompt, although the server again offers 51.
        val later = loginScreen()
        // alertStatuses counts every event since the test began, so a size of 2 means the second
        // screen has reported.
        until("the second automatic check") { alertStatuses().size == 2 }
        assertEquals(listOf("1", "0"), alertStatuses())
        assertNull(prompt(later))

        // The manual check from JS is not held back by today's ignore and uses the third queued
        // answer.
        checkFromJs(later)
        until("the manual prompt") { prompt(later)?.isShowing == true }
    }

    @Test
    fun aForcedUpdateCanNotBeDismissedButGoesWithItsScreen() {
        // One answer with is_force true.
        server.enqueue(answer(51, force = true))
        ECEventBusModule(bridge.context)
        val screen = Robolectric.buildActivity(ECBaseECReactActivity::class.java, Intent().putExtra("moduleName", "Login")).setup()
        val login = screen.get()
        until("the prompt") { prompt(login)?.isShowing == true }
        val dialog = prompt(login)!!
        // Passes if the negative button is missing or not visible; takeIf turns a hidden button
        // into null.
        assertNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.takeIf { it.visibility == android.view.View.VISIBLE })
        // Back is pressed and the looper run, so any dismissal it posted would already have
        // happened.
        dialog.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        // Taking the screen through pause, stop and destroy closes the forced dialog along with
        // it.
        screen.pause().stop().destroy()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withNoNewerVersionTheAutomaticCheckTellsJsNoAlertAndTheManualOneToasts() {
        // Two answers of 50, equal to the installed version, for the automatic check and the first
        // manual check.
        repeat(2) { server.enqueue(answer(50)) }
        val login = loginScreen()
        until("the automatic answer") { alertStatuses().isNotEmpty() }
        assertEquals(listOf("0"), alertStatuses())
        assertEquals("0", AppDbHelper.getInstance(app).getString("has_new_app_version"))

        // With nothing newer, the manual check shows a toast instead of a prompt. The toast has a
        // custom view, so its text is read from the tvMessage TextView.
        checkFromJs(login)
        until("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals("已经是最新版本", ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.daltenex.lionet.base.R.id.tvMessage).text.toString())
        assertNull(prompt(login))

        // A version published since: the next manual check gets its own answer, not the last one.
        server.enqueue(answer(51))
        // If the manual check reused the earlier answer of 50, no prompt would appear and the wait
        // would time out.
        checkFromJs(login)
        until("the prompt") { prompt(login)?.isShowing == true }
    }

    /** Binds DownloadService the way the update prompt does and records what it reports. */
    private fun download(url: String): List<String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Created directly so the test holds the instance. The next line makes binding
        // DownloadService hand out this instance's binder.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.DownloadBinder())
        // Synchronized because the callbacks may fire on a download thread while until reads the
        // list on the test thread.
        val events = Collections.synchronizedList(mutableListOf<String>())
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val bound = (binder as DownloadService.DownloadBinder).service
                bound.setDownloadCallback(object : DownloadService.DownloadCallback {
                    override fun onPrepare() { events += "prepare" }
                    override fun onProgress(progress: Int) { events += "$progress" }
                    override fun onComplete() { events += "complete" }
                    override fun onError(error: String) { events += "error $error" }
                })
                // The download starts only after the callback is set, so prepare is the first
                // event recorded.
                bound.downloadApk()
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        // Starts and binds as the prompt does, with the URL to fetch and false as the last
        // argument.
        DownloadService.startService(activity, connection, url, false)
        // The system hands the bind intent to the service before it answers the connection.
        service.onBind(shadowOf(app).nextStartedService)
        // Ends on either outcome: an installer activity started or an error event recorded.
        until("the installer or an error") { shadowOf(app).peekNextStartedActivity() != null || events.any { it.startsWith("error") } }
        // Unbinds before returning a copy, so callbacks that fire later cannot change the returned
        // list.
        DownloadService.stopService(activity, connection)
        return events.toList()
    }

    @Test
    fun downloadServiceSavesTheApkReportsProgressAndHandsItToTheInstallerOrReportsTheError() {
        // 64 KiB of a byte pattern that wraps every 256, so a truncated or reordered save fails
        // the byte comparison.
        val apk = ByteArray(64 * 1024) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        val events = download(server.url("/static/apk/merchant-1.1.0.apk").toString())
        // The whole event list is the failure message, so a wrong sequence shows in full.
        assertEquals(events.toString(), "prepare", events.first())
        // Progress ends at 100 just before complete. Earlier progress values depend on chunk sizes
        // and are not checked.
        assertEquals(listOf("100", "complete"), events.takeLast(2))
        // Saved under cacheDir/ApkFiles, named after the last segment of the URL.
        val saved = File(app.cacheDir, "ApkFiles/merchant-1.1.0.apk")
        assertArrayEquals(apk, saved.readBytes())
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer receives a content URI under the app's provider authority, not a file
        // path.
        assertEquals("content://com.daltenex.lionet.merchant.provider/apk_cache/merchant-1.1.0.apk", install.data.toString())

        // The server drops the connection partway through the body, so the download must end in an
        // error with no complete event.
        server.enqueue(MockResponse().setBody(Buffer().write(apk)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val failed = download(server.url("/static/apk/merchant-1.1.1.apk").toString())
        assertTrue(failed.toString(), failed.last().startsWith("error "))
        assertFalse(failed.contains("complete"))
        // nextStartedActivity also removes what it returns. The success case's installer was taken
        // above, so this sees only what the failed downloads started.
        assertNull(shadowOf(app).nextStartedActivity)

        // A 404 must be reported as an error, not saved and installed.
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        val missing = download(server.url("/static/apk/merchant-1.1.2.apk").toString())
        assertTrue(missing.toString(), missing.last().startsWith("error "))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Starts UpdateService as UpdateTool does; returns once the service has stopped itself. */
    private fun update(url: String) {
        // Only records the start intent. The service is then built from that intent, and its
        // command is run by hand.
        UpdateService.startActionUpdate(app, url)
        val service = Robolectric.buildService(UpdateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // The service stopping itself is taken as the end of its work.
        until("the service to stop") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun updateServiceSavesTheWholeApkBeforeItStopsAndNoErrorPage() {
        val apk = ByteArray(64 * 1024) { it.toByte() }
        // A gzip-compressed copy of the same bytes, sent with Content-Encoding gzip and a 300 ms
        // body delay. The service must decode the stream and wait for the slow body before it
        // stops.
        val gzipped = Buffer().also { GzipSink(it).buffer().use { sink -> sink.write(apk) } }
        server.enqueue(MockResponse().setBody(gzipped).addHeader("Content-Encoding", "gzip").setBodyDelay(300, TimeUnit.MILLISECONDS))
        update(server.url("/static/apk/merchant-1.2.0.apk").toString())
        // An exact byte comparison: the file must hold the decompressed APK, not the gzip body.
        assertArrayEquals(apk, File(app.cacheDir, "ApkFiles/merchant-1.2.0.apk").readBytes())

        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        update(server.url("/static/apk/merchant-1.2.1.apk").toString())
        // On a 404, nothing is written under that name.
        assertFalse(File(app.cacheDir, "ApkFiles/merchant-1.2.1.apk").exists())
    }
}
