/*
 * Robolectric tests of the app shell's jobs, run by AppStartRunner.Host with React's root view,
 * SoLoader and Arguments shadowed. Start-up tests hand an intent to AppStartRunner.run and read
 * back the pages it went through, each with its activity and the Started record of the module it
 * opened. Routing tests drive ECActionModule and check intents popped from the application's
 * started-activity queue. The event test reads emissions from a FakeBridge, and the host test
 * sends a Retrofit call to a MockWebServer after a host is entered on the switch screen.
 */
package com.daltenex.lionet.merchant.start

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.daltenex.lionet.base.route.helper.CECPageForwardHelper
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.daltenex.lionet.merchant.ECSwitchHostActivity
import com.daltenex.lionet.merchant.R
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.rncore.module.action.ECActionModule
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.roomcache.CECStorageModule
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import retrofit2.Call
import retrofit2.http.GET
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Robolectric applies shadows only to classes it instruments, so the com.facebook packages are
 * listed; without them the shadows above would not take effect.
 */
@RunWith(AppStartRunner.Host::class)
@Config(shadows = [ShadowReactRootView::class, ShadowSoLoader::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class ShellJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Pops the next intent started from the application, or null when none is waiting, so each
     * call consumes one.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * The runner's report goes to a buffer no one reads; with first left null, no intent is handed
     * to the runner.
     */
    private fun run(first: Intent? = null) = AppStartRunner.run(PrintStream(ByteArrayOutputStream()), first)

    @Test
    fun startOpensTheShellOnLoginWhenLoggedOut() {
        val loggedOut = run()
        assertEquals("Login", loggedOut.last().started!!.moduleName)
        assertTrue(loggedOut.first().activity.isFinishing)
    }

    @Test
    fun startOpensTheShellOnHomePageWhenLoggedInAndHandsOnThePushExtra() {
        // The JS login page keeps the login result in ECAsyncStorage.
        val storage = CECStorageModule(ReactApplicationContext(app))
        // Stored before the run so the start sees a logged-in user. The PromiseImpl gets no
        // callbacks, so the outcome of the write isn't checked.
        storage.setItem("userInfo", """{"access_token":"T1","token_type":"bearer","userInfo":{"unionid":"u1","username":"张三"}}""", PromiseImpl(null, null))
        try {
            val extra = """{"code":1001,"waybill_id":7,"waybill_code":"W7"}"""
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("extra_push_extra", extra)
            val page = run(launch).last()
            val home = page.started!!
            assertEquals("HomePage", home.moduleName)
            // The push extra must travel both into the React launch options and onto the last
            // activity's own intent.
            assertEquals(extra, home.launchOptions.getString("extra_push_extra"))
            assertEquals(extra, page.activity.intent.getStringExtra("extra_push_extra"))
        } finally {
            // Removed in finally, so later tests start logged out even when an assertion fails.
            storage.removeItem("userInfo", PromiseImpl(null, null))
        }
    }

    /**
     * Overrides moveTaskToBack only to record the call, so the test sees the backDesktop event
     * reach the page without the task moving.
     */
    class RecordingReactActivity : ECBaseECReactActivity() {
        var movedToBack = false
        override fun moveTaskToBack(nonRoot: Boolean): Boolean {
            movedToBack = true
            return true
        }
    }

    @Test
    fun reactPageHostOpensTheModuleWithTheQueryAsLaunchOptionsAndReplacesTheCaller() {
        val caller = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        // With the final argument true the caller is finished, as the next assertion requires; the
        // intent it started is then replayed through the runner.
        ECBaseECReactActivity.start(caller, "lionet://route/rn/OrderList", "OrderList", """{"status":"2"}""", true)
        assertTrue(caller.isFinishing)
        val page = run(nextStarted()).single()
        assertEquals("OrderList", page.started!!.moduleName)
        // Each key of the query JSON becomes a launch option: {"status":"2"} gives status "2", and
        // protocolUri holds the route URI itself.
        assertEquals("2", page.started!!.launchOptions.getString("status"))
        assertEquals("lionet://route/rn/OrderList", page.started!!.launchOptions.getString("protocolUri"))

        val host = Robolectric.buildActivity(RecordingReactActivity::class.java, Intent().putExtra("moduleName", "HomePage")).setup().get()
        // Posted on the default EventBus; the live host must receive it and call moveTaskToBack.
        EventBus.getDefault().post(ECEvent("backDesktop", null))
        assertTrue(host.movedToBack)
        // The toolbar's up arrow closes the page.
        assertTrue(host.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(host.isFinishing)
    }

    @Test
    fun actionModuleOpensReactAndNativePagesByRouteAndIgnoresOtherSchemes() {
        Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val action = ECActionModule(FakeBridge().context)

        // The percent-encoded query decodes to {"id":"1"}, which must arrive unchanged as the
        // query extra of an ECBaseECReactActivity intent with moduleName WaybillDetail.
        action.performWithUri("lionet://route/rn/WaybillDetail?query=%7B%22id%22%3A%221%22%7D")
        val rn = nextStarted()!!
        assertEquals(ECBaseECReactActivity::class.java.name, rn.component!!.className)
        assertEquals("WaybillDetail", rn.getStringExtra("moduleName"))
        assertEquals("""{"id":"1"}""", rn.getStringExtra("query"))

        // Each native route must open its listed screen with the query's waybillCode copied into
        // an extra; the path labels any failing assertion.
        for ((path, screen) in NATIVE_ROUTES) {
            action.performWithUri("lionet://route/native$path?query=%7B%22waybillCode%22%3A%22W9%22%7D")
            val native = nextStarted()!!
            assertEquals(path, screen, native.component!!.className)
            assertEquals(path, "W9", native.getStringExtra("waybillCode"))
        }

        // None of the following may start an activity: another scheme, an unknown native path, an
        // empty page request, and non-JSON queries for the h5 and event routes.
        action.performWithUri("other://route/native/main/home")
        action.performWithUri("lionet://route/native/main/nowhere")
        CECPageForwardHelper.startNativePage(null, "", null, null, false)
        // A query that is not JSON opens and posts nothing.
        action.performWithUri("lionet://route/h5/page?query=abc")
        action.performWithUri("lionet://event/refresh?query=abc")
        // Work posted to the main thread runs first, so a start made late would still be caught by
        // the null check.
        ShadowLooper.idleMainLooper()
        assertNull(nextStarted())
    }

    @Test
    fun emitJSEventDeliversTheNameAndItsMapToTheEmitter() {
        val bridge = FakeBridge()
        // The module is only constructed. The static emitJSEvent must then emit through this
        // bridge, as the single recorded pair shows.
        ECEventBusModule(bridge.context)
        // The HashMap, with its nested map and integer, must arrive as a ReadableMap with the same
        // keys and types.
        ECEventBusModule.emitJSEvent(ECEvent("scannerResult", hashMapOf("result" to "abc", "count" to 2, "nested" to mapOf("ok" to true))))
        val (name, params) = bridge.emitted.single()
        assertEquals("scannerResult", name)
        val map = params as com.facebook.react.bridge.ReadableMap
        assertEquals("abc", map.getString("result"))
        assertEquals(2, map.getInt("count"))
        assertTrue(map.getMap("nested")!!.getBoolean("ok"))
    }

    interface PingApi {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    @Test
    fun aHostEnteredOnSwitchHostIsTheOneTheNextRequestGoesTo() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("pong"))
        server.start()
        // A service built before the switch, as the app's repositories are.
        val api = CTRetrofitFactory.instance.create(PingApi::class.java)
        val screen = Robolectric.buildActivity(ECSwitchHostActivity::class.java).setup().get()
        // Before any switch, the current-host label shows the build's api_base_url string.
        assertEquals(app.getString(R.string.api_base_url), screen.findViewById<TextView>(R.id.switch_host_current).text.toString())

        screen.findViewById<EditText>(R.id.switch_host_input).setText(server.url("/").toString())
        screen.findViewById<Button>(R.id.switch_host_confirm).performClick()

        assertEquals("pong", api.ping().execute().body()!!.string())
        assertEquals("/ping", server.takeRequest().path)
        // The app starts on it from then on; a path, which the interceptor doesn't apply, is refused.
        assertEquals(server.url("/").toString(), ECSwitchHostActivity.savedBaseUrl(""))
        // A URL with the /v2/ path is refused: the label and the saved URL both stay at the server
        // root.
        screen.findViewById<EditText>(R.id.switch_host_input).setText(server.url("/v2/").toString())
        screen.findViewById<Button>(R.id.switch_host_confirm).performClick()
        assertEquals(server.url("/").toString(), screen.findViewById<TextView>(R.id.switch_host_current).text.toString())
        assertEquals(server.url("/").toString(), ECSwitchHostActivity.savedBaseUrl(""))
        server.shutdown()
    }

    /**
     * linkedMapOf keeps the listed order, so routes are checked in that order; screens from other
     * modules are named by class-name string.
     */
    companion object {
        /** Each native route and the screen it opens (groups whose screens are in the build). */
        val NATIVE_ROUTES = linkedMapOf(
            "/main/home" to ECMainActivity::class.java.name,
            "/main/switchHost" to ECSwitchHostActivity::class.java.name,
            "/order/detail" to "com.daltenex.lionet.order.detail.OrderDetailActivity",
            "/order/selectAddress" to "com.daltenex.lionet.order.address.AddressSelectActivity",
            "/print/printerManage" to "com.allelor.lionet.print.PrinterManageActivity"
        )
    }
}
