/*
 * Robolectric tests of the waybill detail screen against a MockWebServer whose dispatcher answers
 * by path and records every request in sent. Detail answers come from the waybills queue, the
 * track from orbit and the wallet flag from walletMain, and a test changes these between fetches.
 * RxJava's computation scheduler is replaced by a TestScheduler, so the 15 s poll, the track
 * animation and the pay countdown move only when a test advances clock. waitUntil runs due actions
 * and idles the main looper until the screen shows a reply. A stored userInfo and a recording
 * IWXAPI let share, custom service and reorder be checked.
 */
package com.daltenex.lionet.order

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.lionet.amap.AMapView
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.base.util.OnceClickStrategy
import com.daltenex.lionet.base.util.XMWeChatHelper
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.daltenex.lionet.order.detail.OrderDetailActivity
import com.daltenex.lionet.order.widget.DriverInfoView
import com.daltenex.lionet.order.widget.WaybillDetailsView
import com.daltenex.lionet.pay.PaymentActivity
import com.facebook.react.bridge.ReadableMap
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.velrovex.imagepreview.CECPhotosActivity
import com.velrovex.net.CTOkHttpClient
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.velrovex.roomcache.AppDbHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The waybill detail screen (/order/detail) against a MockWebServer backend and the AMap stand-in. */
class OrderDetailTest : RNModuleTest() {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /** The computation scheduler, so the 15 s poll and the pay countdown run on the test's clock. */
    private val clock = TestScheduler()
    private lateinit var js: TestReactContext
    /**
     * Null until open; open and tearDown both destroy whatever screen it holds.
     */
    private var controller: ActivityController<OrderDetailActivity>? = null
    /**
     * Appended on the server's thread while the test filters it, hence a copy-on-write list.
     */
    private val sent = CopyOnWriteArrayList<Pair<String, RecordedRequest>>()
    /** Detail answers in turn; the last one repeats. */
    private val waybills = ArrayDeque<String>()
    /**
     * Read on the server's thread and replaced by tests between polls; the first track puts the
     * worker at lat 30.2, lng 120.2.
     */
    @Volatile private var orbit = orbit(30.2, 120.2)
    /**
     * Fed into the wallet auth answer; the last test sets it false before a refresh.
     */
    @Volatile private var walletMain = true

    /**
     * more is raw JSON spliced in after receiptAddrInfo and must begin with a comma. The figures
     * show up later: allWaybillFee 1200 as the fee, goodsTotal 3 as the count, two packageImgs as
     * two photos, and collFee 1500 and wareId 7 in the pages the screen opens.
     */
    private fun waybill(status: String, more: String = "") =
        """{"code":0,"data":{"id":42,"code":"W42","status":"$status","description":"小狮哥正在配送","wareId":7,"collFee":1500,
        "allWaybillFee":1200,"goodsTotal":3,"orderType":"instant","isShowRider":true,"workerUnionid":"r1","workerName":"李四",
        "workerPhone":"13800000000","sheetType":"end","sheetStatus":"deliverying","packageTime":"2024-01-01 10:00:00",
        "packageImgs":["p1.jpg","p2.jpg"],"extraInfo":{"receiveId":5},
        "shipperAddrInfo":{"title":"一号仓","address":"文三路1号","phone":"0571-1","location":{"lat":30.1,"lng":120.1}},
        "receiptAddrInfo":{"id":9,"title":"小店","name":"文一路","address":"文一路2号","location":{"lat":30.3,"lng":120.3}}$more}}"""

    /**
     * One track point and a current location, which is where the worker marker is drawn; distance
     * and msgType are fixed.
     */
    private fun orbit(lat: Double, lng: Double) =
        """{"code":0,"data":{"msgType":2,"switchDriveButton":true,"deliveryOrbitList":[{"lat":30.15,"lng":120.15}],"currentLocation":{"lat":$lat,"lng":$lng,"distance":500}}}"""

    @Before
    fun setUp() {
        // Every computation-scheduler use now gets clock, so timed work waits for advanceTimeBy or
        // triggerActions.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // A dispatcher is used rather than a queue because the detail, track and wallet requests
        // can arrive in any order.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                sent += path to request
                // The head is removed only while more than one answer is left, so the last answer
                // repeats. With paid then deliverying queued, the first fetch gets paid and every
                // later one gets deliverying.
                return MockResponse().setBody(when (path) {
                    "/mer/waybill/detail" -> synchronized(waybills) { if (waybills.size > 1) waybills.removeFirst() else waybills.first() }
                    "/waybill/driver/order-delivery-orbit" -> orbit
                    "/mer/wallet/auth/info" -> """{"code":0,"data":{"wallet_auth":{"isMain":$walletMain}}}"""
                    "/mer/waybill/cancel" -> """{"code":0,"data":{"success_list":[42]}}"""
                    "/mer/waybill/refund/cancel" -> """{"code":0,"msg":"退货已取消"}"""
                    else -> """{"code":0}"""
                })
            }
        }
        server.start()
        // Services are built on the app's API host; the host setting then points at this machine.
        CTRetrofitFactory.instance
        // Only the base URL changes; the existing interceptors, or null, are passed on.
        CTOkHttpClient.init(CTOkHttpClient.Config(server.url("/").toString(), app, CTOkHttpClient.config?.interceptors))
        js = TestReactContext(app)
        ECEventBusModule(js)
        // A logged-in user with unionid u1, which the custom service query later carries as
        // userId.
        AppDbHelper.getInstance(app).mergeItem("userInfo", """{"access_token":"t","userInfo":{"unionid":"u1","nickname":"小店","username":"王五"}}""")
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppDbHelper.getInstance(app).removeItem("userInfo")
        // Drops the recording IWXAPI set by the share test.
        XMWeChatHelper.getInstance().wxApi = null
        // Restores RxJava's default schedulers.
        RxJavaPlugins.reset()
        server.shutdown()
    }

    private fun open(): OrderDetailActivity {
        // Destroys the previous screen first; the first test relies on this to see the old map
        // cleared.
        controller?.pause()?.stop()?.destroy()
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("id", "42").putExtra("waybillCode", "W42")
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().also { controller = it }.get()
    }

    /**
     * triggerActions runs only work already due at the test clock's current time and never moves
     * the clock, so polls need advanceTimeBy.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            clock.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in time")
    }

    private fun requests(path: String) = sent.filter { it.first == path }.map { it.second }

    private fun text(parent: View, id: Int) = parent.findViewById<TextView>(id).text.toString()

    /**
     * Reads the message from the latest toast's custom view; view!! fails if that toast has no
     * custom view.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.daltenex.lionet.base.R.id.tvMessage).text.toString()

    private fun click(view: View) {
        // Resetting OnceClickStrategy.lastClickTime makes every test click count as the first, and
        // idling afterwards lets posted work run.
        OnceClickStrategy.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Compares positions exactly, so coordinates must match the answer's numbers to the last
     * digit.
     */
    private fun markerAt(activity: OrderDetailActivity, lat: Double, lng: Double) =
        activity.findViewById<AMapView>(R.id.aMapView).map.mapScreenMarkers.any { it.position.latitude == lat && it.position.longitude == lng }

    /**
     * Pops the next intent started from the application; if none was started, the null fails the
     * Intent return type at once.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun openingADeliveringWaybillFillsTheCardsAndTheMapAndASignedOneHidesTheMap() {
        waybills += waybill("deliverying")
        val activity = open()
        // Waits for the worker marker at the track's current location.
        waitUntil { markerAt(activity, 30.2, 120.2) }

        assertEquals("42", requests("/mer/waybill/detail").first().requestUrl!!.queryParameter("id"))
        // The warehouse and shop markers sit on the shipper and receipt locations from the detail
        // answer.
        assertTrue(markerAt(activity, 30.1, 120.1) && markerAt(activity, 30.3, 120.3))
        assertEquals("配送中", text(activity.window.decorView, R.id.tvWaybillStatus))
        assertEquals("一号仓", text(activity.window.decorView, R.id.tv_send_warehouse_title))
        assertEquals("小店", text(activity.window.decorView, R.id.tv_receive_shop_title))
        // allWaybillFee 1200 is shown as 12.00, divided by 100 with two decimals.
        assertEquals("12.00元", text(activity.window.decorView, R.id.tv_deliver_fee))
        assertEquals("3件", text(activity.window.decorView, R.id.tv_deliver_num))
        assertEquals("李四", text(activity.findViewById<DriverInfoView>(R.id.driverInfoView), R.id.workerName))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.viewDriverInfo).visibility)
        assertEquals(2, activity.findViewById<WaybillDetailsView>(R.id.waybillDetailsView).packagePhotoView().photoRecyclerView().adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mapContainer).visibility)
        val map = activity.findViewById<AMapView>(R.id.aMapView).map

        waybills.clear()
        waybills += waybill("signed", ""","signTime":"2024-01-01 12:00:00"""")
        val signed = open()
        // Closing the first screen destroyed its map.
        assertTrue(map.mapScreenMarkers.isEmpty())
        waitUntil { signed.findViewById<View>(R.id.viewWaybillStatusDetail).visibility == View.VISIBLE }
        // A signed waybill shows its status detail and hides the map.
        assertEquals(View.GONE, signed.findViewById<View>(R.id.mapContainer).visibility)
        assertEquals("已签收", text(signed.window.decorView, R.id.tvStatus))

        waybills.clear()
        waybills += waybill("closed")
        val closed = open()
        waitUntil { text(closed.window.decorView, R.id.tv_send_warehouse_title) == "一号仓" }
        assertEquals("已关闭", text(closed.window.decorView, R.id.tvWaybillStatus))
    }

    /**
     * A track with no current location and the drive switch off; each call in the test adds one
     * more point.
     */
    private fun walking(vararg points: Pair<Double, Double>) =
        """{"code":0,"data":{"msgType":2,"switchDriveButton":false,"deliveryOrbitList":[${points.joinToString(",") { """{"lat":${it.first},"lng":${it.second}}""" }}]}}"""

    @Test
    fun theWorkerMoveEndsAsOneLineWithoutItsMovingMarkerWhenItRunsOutIsReplacedOrIsCutShort() {
        orbit = walking(30.15 to 120.15)
        waybills += waybill("deliverying")
        val activity = open()
        val map = activity.findViewById<AMapView>(R.id.aMapView).map
        waitUntil { map.polylines.isNotEmpty() }
        // Two seconds of test time finish the first move, leaving one line and the baseline marker
        // count.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, map.polylines.size)
        val markers = map.mapScreenMarkers.size

        // A second update while the first move still runs.
        orbit = walking(30.15 to 120.15, 30.2 to 120.2)
        // The 15 s poll brings a second point; the wait sees the moving marker added for the move.
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        waitUntil { map.mapScreenMarkers.size > markers }
        orbit = walking(30.15 to 120.15, 30.2 to 120.2, 30.25 to 120.25)
        // An immediate refresh with a third point replaces the running move. After 2 s the moving
        // marker is gone, and each move has left one line: 1 + 1 + 1 = 3.
        EventBus.getDefault().post(ECEvent("refreshOrderDetail", null))
        waitUntil { markerAt(activity, 30.2, 120.2) }
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(markers, map.mapScreenMarkers.size)
        assertEquals(3, map.polylines.size)

        // A pause cuts the next move short.
        orbit = walking(30.15 to 120.15, 30.2 to 120.2, 30.25 to 120.25, 30.3 to 120.3)
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        waitUntil { map.mapScreenMarkers.size > markers }
        // Pausing ends the running move at once: the marker count returns to baseline and a fourth
        // line is left.
        controller!!.pause()
        assertEquals(markers, map.mapScreenMarkers.size)
        assertEquals(4, map.polylines.size)
        // Resumed so tearDown can pause, stop and destroy from the resumed state.
        controller!!.resume()
    }

    @Test
    fun everyFifteenSecondsTheWaybillAndTrackAreFetchedAgainAndRefreshOrderDetailFetchesAtOnce() {
        waybills += waybill("deliverying")
        val activity = open()
        waitUntil { markerAt(activity, 30.2, 120.2) }

        orbit = orbit(30.25, 120.25)
        // Advancing 15 s fires one poll: a second detail request and a track request whose JSON
        // body carries the waybill code.
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        waitUntil { markerAt(activity, 30.25, 120.25) }
        assertEquals(2, requests("/mer/waybill/detail").size)
        assertEquals("W42", JSONObject(requests("/waybill/driver/order-delivery-orbit").last().body.readUtf8()).getString("waybillCode"))
        assertTrue(!markerAt(activity, 30.2, 120.2))

        // A refresh fetches the detail at once, without the clock moving.
        EventBus.getDefault().post(ECEvent("refreshOrderDetail", null))
        waitUntil { requests("/mer/waybill/detail").size == 3 }
    }

    /**
     * createTime is local time secondsAgo before now, and serviceTimestamp is now in seconds. The
     * expected labels fit an 1800 s window: 600 s ago leaves 1200 s, shown as 20:00, and 2000 s
     * ago is past it.
     */
    private fun unpaid(secondsAgo: Long): String {
        val now = System.currentTimeMillis() / 1000
        val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date((now - secondsAgo) * 1000))
        return waybill("init", ""","createTime":"$created","serviceTimestamp":$now""")
    }

    @Test
    fun theUnpaidCountdownRunsFromTheCreationTimeAndItsButtonOpensThePayPage() {
        waybills += unpaid(600)
        val activity = open()
        val button = activity.findViewById<TextView>(R.id.btnWaybillOperate)
        waitUntil { button.text.toString() == "立即支付 20:00" }
        // One second of test time takes 20:00 to 19:59.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("立即支付 19:59", button.text.toString())

        // The pay page gets the code, id 42, wareId 7 and receiveId 9, which is receiptAddrInfo's
        // id, not extraInfo's receiveId 5.
        click(button)
        val pay = started()
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals("W42", pay.getStringExtra("waybillCode"))
        assertEquals("42", pay.getStringExtra("waybillOrderId"))
        assertEquals("7", pay.getStringExtra("ware_id"))
        assertEquals("9", pay.getStringExtra("receiveId"))
    }

    @Test
    fun anUnpaidWaybillPastItsWindowStopsTheCountdownWithoutCrashing() {
        waybills += unpaid(2000)
        val activity = open()
        val button = activity.findViewById<TextView>(R.id.btnWaybillOperate)
        waitUntil { button.text.toString() == "立即支付" }
        waitUntil { text(activity.window.decorView, R.id.tv_deliver_fee) == "12.00元" }
        assertEquals("一号仓", text(activity.window.decorView, R.id.tv_send_warehouse_title))
        // Five more seconds change nothing, so the countdown has stopped.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("立即支付", button.text.toString())

        // Added before the old head is removed so the queue never empties; the dispatcher's
        // first() on an empty deque would throw.
        waybills += waybill("deliverying")
        waybills.removeFirst()
        EventBus.getDefault().post(ECEvent("refreshOrderDetail", null))
        waitUntil { text(activity.window.decorView, R.id.tvWaybillStatus) == "配送中" }
    }

    /**
     * Depth-first search for the first view of the type, the view itself included.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun cancelSendsTheChosenReasonAndUrgeAndCancelReturnToastTheAnswer() {
        // The paid answer allows cancelling. After the cancel, the refresh answers deliverying
        // with a part refund, which turns the button into cancel-return.
        waybills += waybill("paid", ""","isCanCancel":true""")
        waybills += waybill("deliverying", ""","refundType":"part"""")
        val activity = open()
        val operate = activity.findViewById<TextView>(R.id.btnOperate)
        waitUntil { operate.text.toString() == "取消运单" }

        click(operate)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val reasons = find(dialog.window!!.decorView, RecyclerView::class.java)!!
        val holder = reasons.adapter!!.createViewHolder(reasons, 0)
        // Binds reason position 1 and taps it, choosing the reason the cancel request must carry,
        // then confirms.
        reasons.adapter!!.bindViewHolder(holder, 1)
        holder.itemView.findViewById<TextView>(R.id.tvReason).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { operate.text.toString() == "取消退货" }
        // The cancel body carries the chosen reason and the code W42 as waybillId; the toast text
        // comes from the app.
        val cancel = JSONObject(requests("/mer/waybill/cancel").single().body.readUtf8())
        assertEquals("不想发货了", cancel.getString("reason"))
        assertEquals("W42", cancel.getString("waybillId"))
        assertEquals("取消运单成功", toast())

        // The same button now cancels the return: the body has id 42, and the toast shows the
        // server's msg.
        click(operate)
        waitUntil { requests("/mer/waybill/refund/cancel").size == 1 }
        waitUntil { toast() == "退货已取消" }
        assertEquals(42, JSONObject(requests("/mer/waybill/refund/cancel").single().body.readUtf8()).getInt("id"))

        // Urging posts id 42 to the hurry path and toasts a fixed message.
        click(activity.findViewById<DriverInfoView>(R.id.driverInfoView).btnUrgeOrder())
        waitUntil { requests("/mer/worker/hurry").size == 1 }
        waitUntil { toast() == "已经提醒小狮哥为您加急配送，请耐心等待！" }
        assertEquals(42, JSONObject(requests("/mer/worker/hurry").single().body.readUtf8()).getInt("id"))
    }

    @Test
    fun theOperateButtonDoesWhatItsLabelSaysWhenReturnAndCancelAreBothAllowed() {
        // With both a return and a cancel allowed, the button is labelled for the return. The
        // click must do the same and open the Refund React page with id 42.
        waybills += waybill("deliverying", ""","isCanCancel":true,"startTime":"2024-01-01 10:00:00"""")
        val activity = open()
        val operate = activity.findViewById<TextView>(R.id.btnOperate)
        waitUntil { operate.text.toString() == "退货" }

        click(operate)
        val refund = started()
        assertEquals("Refund", refund.getStringExtra("moduleName"))
        assertEquals(42, JSONObject(refund.getStringExtra("query")!!).getInt("id"))
    }

    @Test
    fun shareCallCopyPhotosCustomServiceReorderAndEditCollection() {
        val wx = mutableListOf<BaseReq>()
        // Records each sendReq and answers true; every other IWXAPI call returns null.
        XMWeChatHelper.getInstance().wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") { wx += args[0] as BaseReq; true } else null
        } as IWXAPI
        // Granted so the call button starts a tel: intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        waybills += waybill("deliverying", ""","startTime":"2024-01-01 10:00:00"""")
        // Served for every detail fetch after the first.
        waybills += waybill("canceled")
        val activity = open()
        val edit = activity.findViewById<TextView>(R.id.btnEditColl)
        waitUntil { edit.visibility == View.VISIBLE }

        click(activity.findViewById(R.id.btnShare))
        // Exactly one request was sent, a mini program share whose path ends in the waybill code,
        // and a share record request follows.
        val share = (wx.single() as SendMessageToWX.Req).message.mediaObject as WXMiniProgramObject
        assertTrue(share.path.endsWith("?waybill_code=W42"))
        waitUntil { requests("/mer/waybill/share/record").isNotEmpty() }

        click(activity.findViewById<DriverInfoView>(R.id.driverInfoView).btnCall())
        assertEquals("tel:13800000000", started().dataString)

        // Copying puts the worker's phone number on the clipboard.
        click(activity.findViewById(R.id.btnCopy))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("13800000000", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val photos = activity.findViewById<WaybillDetailsView>(R.id.waybillDetailsView).packagePhotoView().photoRecyclerView()
        val photo = photos.adapter!!.createViewHolder(photos, 0)
        // Tapping the second photo opens the preview at index 1, with both images resolved through
        // TencentCloudStorage.src in order.
        photos.adapter!!.bindViewHolder(photo, 1)
        click(photo.itemView.findViewById(R.id.iv_waybill_photo))
        val preview = started()
        assertEquals(CECPhotosActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("imageIndex", -1))
        assertEquals(listOf(TencentCloudStorage.src("p1.jpg"), TencentCloudStorage.src("p2.jpg")), preview.getStringArrayListExtra("imageList"))

        // The click goes to the extra icon's parent, which opens the CustomService React page with
        // the stored unionid as userId and the waybill code.
        click(activity.findViewById<View>(R.id.ivExtra).parent as View)
        val service = started()
        assertEquals(ECBaseECReactActivity::class.java.name, service.component!!.className)
        assertEquals("CustomService", service.getStringExtra("moduleName"))
        val query = JSONObject(service.getStringExtra("query")!!)
        assertEquals("u1", query.getJSONObject("userInfo").getString("userId"))
        assertEquals("W42", query.getString("waybillCode"))

        // Editing the collection opens EditAgencyFund with collFee 1500 as coll_fee.
        click(edit)
        val editPage = started()
        assertEquals("EditAgencyFund", editPage.getStringExtra("moduleName"))
        assertEquals(1500, JSONObject(editPage.getStringExtra("query")!!).getInt("coll_fee"))

        // After a refresh with isMain false and the canceled answer, the top button reads as
        // reorder and the edit button hides.
        walletMain = false
        EventBus.getDefault().post(ECEvent("refreshOrderDetail", null))
        val top = activity.findViewById<TextView>(R.id.btnWaybillOperate)
        waitUntil { top.text.toString() == "再来一单" && edit.visibility == View.GONE }
        click(top)
        // Reordering sends reOrder to JS with isNative true and the waybill as item, with its
        // wareId 7.
        val reOrder = js.calls().single { it[1] == "reOrder" }[2] as ReadableMap
        assertTrue(reOrder.getBoolean("isNative"))
        assertEquals(7, reOrder.getMap("item")!!.getInt("wareId"))
    }
}
