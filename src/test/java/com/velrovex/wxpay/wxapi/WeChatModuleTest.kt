/*
 * Drives the WeChat module the way JavaScript does, through callbacks, and acts as the WeChat app.
 * Requests leave through the helper singleton's IWXAPI. Responses come back as OpenSDK messages to
 * the wxapi entry activities, which emit WeChat_Resp events to the test bridge. Each test starts
 * with a fresh module and an unregistered helper, so registerApp or installWeChat must come before
 * any call that needs the API. installWeChat swaps in a proxy that records every request in sent.
 * call turns a callback into its argument array.
 */
package com.velrovex.wxpay.wxapi

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.daltenex.lionet.base.util.XMWeChatHelper
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.merchant.wxapi.WXEntryActivity
import com.daltenex.lionet.merchant.wxapi.WXPayEntryActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.velrovex.wxpay.R
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.velrovex.wxpay.wxapi.share.CECWeChatShareDialogBuilder
import com.velrovex.wxpay.wxapi.share.listener.CECWeChatShareCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** RCTWeChat as JS calls it, with WeChat's answers handed in through the wxapi entry activities. */
class WeChatModuleTest : RNModuleTest() {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var bridge: TestReactContext
    private lateinit var module: WeChatModule
    /**
     * Requests captured by the installWeChat proxy, oldest first; tests take them with removeAt(0)
     * or single(). The list is synchronized because the async calls and the dialog test wait on
     * latches, so a request may be added from another thread.
     */
    private val sent: MutableList<BaseReq> = java.util.Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        // The helper is a process-wide singleton that outlives each test instance. Clearing its
        // wxApi makes every test start unregistered, and the "registerApp required." checks depend
        // on that.
        XMWeChatHelper.getInstance().wxApi = null
        bridge = TestReactContext(app)
        module = WeChatModule(bridge)
        module.initialize()
    }

    @After
    fun tearDown() {
        module.invalidate()
    }

    @Test
    fun loginCodeFromWeChatReachesJs() {
        // The registration answer is not checked; the call only has to give the helper its wxApi.
        call { module.registerApp(APP_ID, it) }

        // The request reaches the OpenSDK, which refuses it: the WeChat app is not installed.
        assertArrayEquals(arrayOf(null, false), call { module.sendAuthRequest("snsapi_userinfo", "login", it) })
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.contains("sendReq failed") })

        // The answer arrives as if from WeChat even though the request failed, since the entry
        // activity emits whatever response it is handed.
        deliverFromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "CODE-42"; state = "login" })

        val event = bridge.events("WeChat_Resp").single()
        assertEquals("SendAuth.Resp", event["type"])
        assertEquals("CODE-42", event["code"])
        assertEquals("login", event["state"])
        // Numbers reach the event map as Double, so errCode 0 is compared as 0.0.
        assertEquals(0.0, event["errCode"])
    }

    @Test
    fun sharesBuildTheirMessageForTheChosenScene() {
        installWeChat()
        // async because the share answers its callback later; call waits up to 20 s for it.
        call(async = true) { module.shareToTimeline(JavaOnlyMap.of("type", "text", "description", "今日运单"), it) }
        val text = sent.removeAt(0) as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene)
        assertEquals("今日运单", (text.message.mediaObject as WXTextObject).text)
        // checkArgs is the OpenSDK's own check of the request, so a message WeChat would reject
        // fails here.
        assertTrue(text.checkArgs())

        val picture = File(app.cacheDir, "waybill.png")
        // A real 60x40 PNG on disk, because shareImage is given a file URI and the asserts below
        // expect an image object with a non-empty thumbnail.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        XMWeChatHelper.getInstance().shareImage(Uri.fromFile(picture).toString())
        val image = sent.removeAt(0) as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene)
        assertTrue(image.message.mediaObject is WXImageObject)
        assertTrue(image.message.thumbData.isNotEmpty())

        XMWeChatHelper.getInstance().shareMiniProgram(mapOf<String, Any?>("query" to "?waybill_code=W1", "title" to "运单", "desc" to "点击查看"))
        val card = sent.removeAt(0) as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene)
        // The query is appended to a fixed page path: ?waybill_code=W1 ends up right after
        // waybill-share-auth.
        assertEquals("pages/waybill-sub/waybill-share-auth/waybill-share-auth?waybill_code=W1", (card.message.mediaObject as WXMiniProgramObject).path)
        assertEquals("运单", card.message.title)
    }

    @Test
    fun shareDialogButtonsReportToTheirOwnCallback() {
        installWeChat()
        // setup() brings the activity to resumed, which its fragment manager needs before a dialog
        // can be shown.
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val done = CountDownLatch(2)
        val callback = object : CECWeChatShareCallback {
            override fun onSessionShareResult(success: Boolean) { results += "session:$success"; done.countDown() }
            override fun onTimelineShareResult(success: Boolean) { results += "timeline:$success"; done.countDown() }
        }
        for (button in listOf(R.id.tv_btn_share_timeline, R.id.tv_btn_share_session)) {
            // A new dialog is built for each button, all sharing one callback, so both results
            // land in results in whatever order they arrive.
            val dialog = CECWeChatShareDialogBuilder().setType("news").setTitle("运单").setWebpageUrl("https://example.com/w/1").build()
            dialog.setShareCallback(callback)
            dialog.show(activity.supportFragmentManager, "share")
            // Runs the posted show so the dialog exists before getLatestDialog looks it up.
            ShadowLooper.idleMainLooper()
            ShadowDialog.getLatestDialog().findViewById<TextView>(button).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(setOf("timeline:true", "session:true"), results.toSet())
        assertEquals(listOf(SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession).sorted(),
            sent.map { (it as SendMessageToWX.Req).scene }.sorted())
    }

    @Test
    fun payRequestGoesOutAndEachPayResultReachesJs() {
        installWeChat()
        val params = JavaOnlyMap.of("partnerId", "1900000109", "prepayId", "wx27prepay", "nonceStr", "n0nce",
            "timeStamp", "1700000000", "package", "Sign=WXPay", "sign", "S1GN")
        // pay answers at once with a null error and true, once the request is handed to the API.
        assertArrayEquals(arrayOf(null, true), call { module.pay(params, it) })
        val pay = sent.single() as PayReq
        assertEquals(APP_ID, pay.appId)
        assertEquals("wx27prepay", pay.prepayId)
        assertEquals("Sign=WXPay", pay.packageValue)
        assertTrue(pay.checkArgs())

        // One answer each for success, user cancel and a general failure; their errCodes 0, -2 and
        // -1 must reach JS in that order.
        for (code in listOf(BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM)) {
            deliverFromWeChat(WXPayEntryActivity::class.java, PayResp().apply { errCode = code; returnKey = "k$code" })
        }
        val events = bridge.events("WeChat_Resp")
        assertEquals(listOf("PayReq.Resp", "PayReq.Resp", "PayReq.Resp"), events.map { it["type"] })
        assertEquals(listOf(0.0, -2.0, -1.0), events.map { it["errCode"] })

        // A request WeChat sends to the pay entry is ignored rather than crashing it.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).get().onReq(ShowMessageFromWX.Req())
    }

    @Test
    fun callsFailAsTheCodeSaysWithoutRegistrationOrWeChat() {
        // Without registerApp the helper's wxApi is still null from setUp, so both calls fail with
        // this message and false.
        assertArrayEquals(arrayOf("registerApp required.", false), call { module.sendAuthRequest("snsapi_userinfo", "s", it) })
        assertArrayEquals(arrayOf("registerApp required.", false), call { module.isWXAppInstalled(it) })

        // Registered, but no WeChat app: the share dialog only says so.
        call { module.registerApp(APP_ID, it) }
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        CECWeChatShareDialogBuilder().setType("text").build().show(activity.supportFragmentManager, "share")
        ShadowLooper.idleMainLooper()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // A type the helper cannot build is reported, not sent.
        installWeChat()
        // installWeChat has already recorded nothing, so an empty sent afterwards shows that the
        // video share was refused before any sendReq.
        val answer = call(async = true) { module.shareToSession(JavaOnlyMap.of("type", "video"), it) }
        assertEquals("unsupported share type: video", answer[0])
        assertEquals(false, answer[1])
        assertTrue(sent.isEmpty())
    }

    /** Calls like JS does and returns the arguments the module called back with. */
    private fun call(async: Boolean = false, block: (Callback) -> Unit): Array<out Any?> {
        // Stays null until the callback runs; a synchronous call that has not called back by the
        // time it returns makes result!! throw.
        var result: Array<out Any?>? = null
        val done = CountDownLatch(1)
        block(Callback { args -> result = args; done.countDown() })
        // Only async calls wait, at most 20 s; a timeout fails the test instead of returning a
        // missing result.
        if (async) assertTrue(done.await(20, TimeUnit.SECONDS))
        return result!!
    }

    /**
     * Stands in for an installed WeChat app on top of the registered OpenSDK: it reports itself
     * installed and keeps every request it is sent; WeChat's answers still go through the OpenSDK.
     */
    private fun installWeChat() {
        call { module.registerApp(APP_ID, it) }
        val sdk = XMWeChatHelper.getInstance().wxApi!!
        // A dynamic proxy over IWXAPI: isWXAppInstalled answers true, sendReq records the request
        // and returns add's true as its success, and every other call goes to the registered SDK.
        // The null args of no-argument methods are turned into an empty array.
        XMWeChatHelper.getInstance().wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            when (method.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as BaseReq)
                else -> method.invoke(sdk, *(args ?: emptyArray()))
            }
        } as IWXAPI
    }

    /** Sends a response the way the WeChat app does: an OpenSDK message to the app's entry activity. */
    private fun deliverFromWeChat(entry: Class<out Activity>, resp: BaseResp) {
        // toBundle writes the response's fields, errCode, code and the rest, into the bundle the
        // entry activity reads back.
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            content = "weixin://sendresp?appid=$APP_ID"
            this.bundle = bundle
        }
        // send must succeed; under Robolectric it only records the started activity, which is
        // fetched next.
        assertTrue(MMessageActV2.send(app, args))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(entry.name, intent.component!!.className)
        // Only create() runs, so the entry must handle the intent in onCreate, and isFinishing
        // shows it closed itself afterwards.
        val activity = Robolectric.buildActivity(entry, intent).create().get()
        assertTrue(activity.isFinishing)
    }

    private companion object {
        /**
         * The pay request's appId must equal this, so the module takes it from registration.
         */
        const val APP_ID = "wx_test_app"
    }
}
