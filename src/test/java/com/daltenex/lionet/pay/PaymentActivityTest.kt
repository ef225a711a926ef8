/*
 * Drives PaymentActivity under Robolectric against a local MockWebServer whose dispatcher answers
 * each path from two maps, so a test can change one backend answer before it opens the screen.
 * setUp points the network client at the server, saves a logged-in user and sets the ride path
 * that route search returns; tearDown resets the route and stops the server. Tests open the screen
 * with open, which waits until the arrival-time request has gone out and the fee is shown. They
 * then click views and wait on recorded requests, toasts, dialogs or started activities, and feed
 * WeChat pay results in through weChatAnswers.
 */
package com.daltenex.lionet.pay

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.amap.api.maps.MapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.RideStep
import com.amap.api.services.route.RouteSearch
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velrovex.net.CTOkHttpClient
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.roomcache.AppDbHelper
import com.velrovex.wxpay.wxapi.CECWeChatHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import com.tencent.mm.opensdk.channel.a.a as WxChannel

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Each handled request as path and body, in arrival order; the dispatcher adds to it from the
     * server's thread while tests read it on the main thread, which is why it is a copy-on-write
     * list.
     */
    private val requests = CopyOnWriteArrayList<Pair<String, String>>()

    /** The backend's answers by path: the data of a {"code":200} envelope, or a whole envelope. */
    private val answers = mutableMapOf(
        "/mer/merchant/info" to """{"balance":500,"phone":"13800000000","merchant_code":"M001"}""",
        "/mer/waybill/send_address" to """{"id":7,"name":"狮子仓","code":"WH7","self_ware_id":3,"waybill_time":"09:00","opt_type":"merchant","location":{"lat":30.27,"lng":120.15}}""",
        "/mer/waybill/recv_address" to """{"id":9,"title":"西湖店","phone":"13900000000","location":{"lat":30.25,"lng":120.17}}""",
        "/waybill/fee/instant/calculate" to """{"finalFee":1234,"distance":1500}""",
        "/mer/payment/pre_time" to """{"is_show_arrival_time":1,"pre_time":"2026-12-14 20:30:00"}""",
        "/waybill/customer-service/wholion/customer-unread-message-info" to """{"unreadNum":2}""",
        "/waybill/order/create" to """{"id":55,"waybillId":"W100"}""",
        "/mer/set_terminal" to """{}""",
        "/waybill/order/new-pay" to """{"data":{"config":{"appid":"wx123","partnerid":"p1","prepayid":"pre1","noncestr":"n1","timestamp":"1700000000","sign":"s1"}}}""",
        "/waybill/order/new-pay-confirm" to """{"balance":0,"pay_code":"P1"}"""
    )
    /**
     * Whole response bodies by path, checked before answers; a test puts a failing envelope with
     * code 500 and a msg here so the screen gets the server's message.
     */
    private val envelopes = mutableMapOf<String, String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is dropped so a path matches its map key whatever parameters it
                // carries.
                val path = request.path!!.substringBefore('?')
                // The body is read once and kept here, because reading the recorded request's
                // buffer consumes it; body() parses this copy later.
                requests.add(path to request.body.readUtf8())
                // A path in neither map gets code 200 with empty data.
                val body = envelopes[path] ?: """{"code":200,"data":${answers[path] ?: "{}"}}"""
                return MockResponse().setBody(body)
            }
        }
        // Port 0 lets the system pick a free port, which server.url then carries.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The services keep the app's own host; ECHostInterceptor sends their calls to the host set
        // now, as after a host switch.
        CTRetrofitFactory.instance
        CTOkHttpClient.init(CTOkHttpClient.Config(server.url("/").toString(), app))
        // The customer-service test expects this unionid, u1, to come back as userId in the page's
        // query.
        AppDbHelper.getInstance(app).save(
            "userInfo",
            """{"access_token":"token","userInfo":{"unionid":"u1","username":"lion","nickname":"小狮"}}"""
        )
        val step = RideStep(listOf(LatLonPoint(30.27, 120.15), LatLonPoint(30.26, 120.16), LatLonPoint(30.25, 120.17)))
        // Route search then returns this one path of three points, which the first test expects
        // drawn as a single three-point polyline with markers at its first and last point.
        RouteSearch.setStandInRidePaths(listOf(RidePath(1500f, 600, listOf(step))))
    }

    @After
    fun tearDown() {
        // Reset after each test so later tests start without this path.
        RouteSearch.setStandInRidePaths(null)
        server.shutdown()
    }

    /**
     * Starts the screen with the extras for a timely electric order with coll_charge 300; pairs
     * given here are put after the defaults and so replace any with the same key.
     */
    private fun open(vararg extras: Pair<String, String>): ActivityController<PaymentActivity> {
        // As CECPageHelper hands a route's query on: every value a String extra.
        val intent = Intent(app, PaymentActivity::class.java)
            .putExtra("waybillCode", "")
            .putExtra("ware_id", "7")
            .putExtra("receiveId", "9")
            .putExtra("order_type", "timely")
            .putExtra("vehicle_mode", "electric")
            .putExtra("coupon_detail_id", "0")
            .putExtra("coll_fee", "0")
            .putExtra("coll_charge", "300")
        extras.forEach { intent.putExtra(it.first, it.second) }
        val controller = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
        // The amount leaves 0.00 only once the fee answer is applied, e.g. finalFee 1234 shows as
        // 12.34; the pre_time check makes sure the arrival-time request has gone out too.
        waitFor { requests.any { it.first == "/mer/payment/pre_time" } && text(controller, R.id.tvAmount) != "0.00" }
        // Answers still in flight, such as the unread count, are then handled before the test
        // reads the views.
        settle()
        return controller
    }

    private fun text(c: ActivityController<PaymentActivity>, id: Int) = c.get().findViewById<TextView>(id).text.toString()

    /**
     * Runs every task queued on the main looper that is due now, which is how posted UI updates
     * reach the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets answers already on their way arrive and be handled. */
    private fun settle() = repeat(20) { Thread.sleep(10); idle() }

    /**
     * Polls every 10 ms for at most 5 seconds, running the main looper before each check so
     * answers posted to it are applied; it fails the test with an AssertionError when time runs
     * out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The screen's toasts use a custom view, so the text is read from its tvMessage; null comes
     * back when there is no toast or no such view.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /**
     * Parses the JSON body of the latest request to path; it throws if that path was never
     * requested.
     */
    private fun body(path: String) = JsonParser.parseString(requests.last { it.first == path }.second).asJsonObject

    /** A PayResp as WeChat returns it to WXPayEntryActivity, handed on to CECWeChatHelper. */
    private fun weChatAnswers(errCode: Int) {
        val resp = PayResp().apply { this.errCode = errCode }
        // The response is written into a Bundle the same way the SDK carries it in an intent.
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://pay"
        // The checksum is computed from the same content, SDK version 1 and package given in the
        // other extras.
        val intent = Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChannel.a(content, 1, "com.tencent.mm"))
        // The assertion makes the test fail if the helper rejects the intent, so an ignored result
        // cannot pass for a cancelled one.
        assertTrue(CECWeChatHelper.getInstance().handleIntent(intent))
        idle()
    }

    @Test
    fun newOrderLoadsBalanceAddressesFeeAndArrivalAndDrawsTheRoute() {
        val c = open()
        // Balance 500 is shown divided by 100, as 5.00, and the fee 1234 likewise as 12.34.
        assertEquals("当前可用余额¥5.00", text(c, R.id.tvBalance))
        assertEquals("12.34", text(c, R.id.tvAmount))
        // unreadNum 2 from the unread-message answer shows the red point.
        assertEquals(View.VISIBLE, c.get().findViewById<View>(R.id.vRedPoint).visibility)
        val cost = body("/waybill/fee/instant/calculate")
        // The fee request carries the receiving address's latitude, 30.25 from recv_address.
        assertEquals(30.25, cost["lat"].asDouble, 0.0)
        assertEquals("timely", cost["orderType"].asString)

        val map = c.get().findViewById<MapView>(R.id.mapView).map
        // The three-point path from setUp becomes one polyline with all three points.
        assertEquals(1, map.polylines.size)
        assertEquals(3, map.polylines[0].points.size)
        // One start and one end marker, however often the route is drawn again.
        assertEquals(
            listOf(30.27 to 120.15, 30.25 to 120.17),
            map.mapScreenMarkers.map { it.position.latitude to it.position.longitude }
        )
    }

    @Test
    fun balanceSwitchMovesTheAmountBetweenBalanceAndWeChat() {
        val c = open()
        // The balance of 5.00 is used against 12.34, and the rest, 12.34 - 5.00 = 7.34, falls to
        // WeChat.
        assertEquals("您将使用余额支付5.00元,微信支付7.34元", text(c, R.id.tvPaymentAmountTips))
        // Turning the switch off puts the whole 12.34 on WeChat.
        c.get().findViewById<CheckBox>(R.id.cbBalanceSwitch).performClick()
        assertEquals("您将使用微信支付12.34元", text(c, R.id.tvPaymentAmountTips))
    }

    @Test
    fun confirmCreatesTheWaybillPaysByBalanceAndWeChatAndOpensThePayResult() {
        // Goods counts come as String extras; the order's qty is their sum, 2 + 1 + 0 + 0 = 3.
        val c = open("middleGoodsNum" to "2", "bigGoodsNum" to "1", "smallGoodsNum" to "0", "superBigGoodsNum" to "0")
        c.get().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { requests.any { it.first == "/waybill/order/new-pay" } }
        settle()

        val order = body("/waybill/order/create")
        assertEquals(3, order["qty"].asInt)
        // coll_charge "300" from open's extras reaches the order as the number 300, and
        // waybill_time is taken from the send-address answer.
        assertEquals(300, order["collCharge"].asInt)
        assertEquals(0, order["serviceFee"].asInt)
        assertEquals("09:00", order["shipperAddrInfo"].asJsonObject["waybill_time"].asString)
        val pay = body("/waybill/order/new-pay")
        // A balance of 5.00 does not cover 12.34, so the pay request goes out with pay type wb and
        // the waybillId W100 from the create answer.
        assertEquals("wb", pay["payType"].asString)
        assertEquals("W100", pay["waybillId"].asString)

        // Cleared so nextStartedActivity below returns the page started after payment, not an
        // earlier one.
        shadowOf(app).clearNextStartedActivities()
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        // ERR_OK leads first to the confirm request and then to the PayResult page.
        waitFor { requests.any { it.first == "/waybill/order/new-pay-confirm" } && shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("W100", body("/waybill/order/new-pay-confirm")["waybillId"].asString)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ECBaseECReactActivity::class.java.name, started.component?.className)
        assertEquals("PayResult", started.getStringExtra("moduleName"))
        // The screen finishes only after a delay, so the clock is moved on 600 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertTrue(c.get().isFinishing)
    }

    @Test
    fun cancelledWeChatPaymentLeavesTheScreenOpenAndConfirmsNothing() {
        // Only the terminal save fails; creating the waybill and the pay request still succeed.
        envelopes["/mer/set_terminal"] = """{"code":500,"msg":"终端信息保存失败"}"""
        val c = open()
        c.get().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { requests.any { it.first == "/waybill/order/new-pay" } }
        settle()
        // The waybill's terminal record failed, and the screen says so.
        waitFor { toastText() == "终端信息保存失败" }
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        settle()
        // A cancelled payment sends no confirm and leaves the screen open.
        assertFalse(requests.any { it.first == "/waybill/order/new-pay-confirm" })
        assertFalse(c.get().isFinishing)
        // The screen's handler is gone once it is destroyed: a later answer reaches it no more.
        c.pause().stop().destroy()
        // Had the handler stayed registered, this ERR_OK would send a confirm as in the success
        // test.
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        settle()
        assertFalse(requests.any { it.first == "/waybill/order/new-pay-confirm" })
    }

    @Test
    fun fullBalanceIsConfirmedInTheDialogAndPaidWithoutWeChat() {
        // A balance of 2000 covers the fee of 1234, so confirming shows a dialog instead of going
        // to WeChat.
        answers["/mer/merchant/info"] = """{"balance":2000,"phone":"13800000000"}"""
        val c = open()
        c.get().findViewById<View>(R.id.tvConfirm).performClick()
        // Waits until the latest dialog is the one with a sure button.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_sure) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("¥12.34", dialog.findViewById<TextView>(R.id.tv_cost).text.toString())
        shadowOf(app).clearNextStartedActivities()
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The pay type is balance, and PayResult opens without any WeChat answer.
        assertEquals("balance", body("/waybill/order/new-pay")["payType"].asString)
        assertEquals("PayResult", shadowOf(app).nextStartedActivity.getStringExtra("moduleName"))
    }

    @Test
    fun feeDetailAndCustomerServiceOpenTheirReactNativePages() {
        val c = open()
        shadowOf(app).clearNextStartedActivities()
        // tvDiscount opens ChargeDetail with a JSON query in which distance 1500 appears as 1.5
        // and the fee as 12.34.
        c.get().findViewById<View>(R.id.tvDiscount).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("ChargeDetail", detail.getStringExtra("moduleName"))
        val query = JsonParser.parseString(detail.getStringExtra("query")).asJsonObject
        assertEquals("1.5", query["distance"].asString)
        assertEquals("12.34", query["deliverFee"].asString)

        // Opening customer service clears the red point that unreadNum 2 had set.
        c.get().findViewById<View>(R.id.cvCustomerService).performClick()
        val service = shadowOf(app).nextStartedActivity
        assertEquals("CustomService", service.getStringExtra("moduleName"))
        val user = JsonParser.parseString(service.getStringExtra("query")).asJsonObject["userInfo"].asJsonObject
        assertEquals("u1", user["userId"].asString)
        assertEquals(View.GONE, c.get().findViewById<View>(R.id.vRedPoint).visibility)
    }

    @Test
    fun failedRequestDismissesTheLoadingDialogAndShowsTheServersMessage() {
        envelopes["/mer/merchant/info"] = """{"code":500,"msg":"商户不存在"}"""
        // Built without open(), since open waits for a fee that never arrives when merchant info
        // fails.
        val intent = Intent(app, PaymentActivity::class.java).putExtra("ware_id", "7").putExtra("receiveId", "9")
        Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
        waitFor { toastText() == "商户不存在" }
        // The loading dialog has been shown and is dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // send_address is never requested, so the address requests come only after a successful
        // merchant info answer.
        assertNull(requests.firstOrNull { it.first == "/mer/waybill/send_address" })
    }
}
