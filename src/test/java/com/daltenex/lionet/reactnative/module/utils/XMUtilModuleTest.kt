/*
 * Covers the util module's bridge methods one at a time, against a real activity and test context.
 * Callback answers are collected in one list, and answer() demands exactly one, so a test that
 * reads twice must clear the list in between. WeChat calls are checked by replacing the helper
 * singleton's wxApi with a dynamic proxy that records each sendReq request. An @After resets wxApi
 * to null so the proxy does not outlive its test. The other tests check a flag stored in the app
 * database, a permission result, the settings intent, device info and the update-alert state.
 */
package com.daltenex.lionet.reactnative.module.utils

import android.Manifest
import android.provider.Settings
import com.daltenex.lionet.base.util.XMWeChatHelper
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.velrovex.roomcache.AppDbHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

/** XMUtil: the mixed helpers JS calls, each answering through its callback. */
class XMUtilModuleTest : RNModuleTest() {

    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val context = TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity)
    private val module = XMUtilModule(context)
    private val answers = mutableListOf<Any?>()
    private val callback = Callback { answers += it[0] }
    private val sent = mutableListOf<BaseReq>()

    /**
     * single() fails on zero or several answers, so each read expects exactly one callback since
     * the last clear.
     */
    private fun answer() = answers.single() as ReadableMap

    /** A WeChat API that records what it is asked to send. */
    private fun recordWeChat() {
        // The proxy records the request passed to sendReq and answers it with true; the requests
        // are read back from sent.
        XMWeChatHelper.getInstance().wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") { sent += args[0] as BaseReq; true } else null
        } as IWXAPI
    }

    @After
    fun noWeChat() {
        XMWeChatHelper.getInstance().wxApi = null
    }

    @Test
    fun exitAppFinishesEveryOpenScreen() {
        // A second activity is opened after the one the context holds, and exitApp must finish
        // both of them.
        val second = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        module.exitApp()
        assertTrue(activity.isFinishing)
        assertTrue(second.isFinishing)
    }

    @Test
    fun fetchHasNewVersionReadsTheStoredFlag() {
        // The string 1 stored under this key is read back as a true result.
        AppDbHelper.getInstance(context).mergeItem("has_new_app_version", "1")
        module.fetchHasNewVersion(callback)
        assertTrue(answer().getBoolean("result"))
    }

    /** Real bitmaps: a thumbnail scaled from a picture of its own size is the picture itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareToMiniProgramSendsTitleAndPathInTheirPlaces() {
        recordWeChat()
        // The arguments are app id, path, title and an empty last string; the assertions check
        // that the title and the path land in their own fields and are not swapped.
        module.shareToMiniProgram("wx123", "pages/order/detail?id=9", "您的运单已送达", "")

        val message = (sent.single() as SendMessageToWX.Req).message
        assertEquals("您的运单已送达", message.title)
        assertEquals("pages/order/detail?id=9", (message.mediaObject as WXMiniProgramObject).path)
    }

    /** Real bitmaps: a thumbnail scaled from a picture of its own size is the picture itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareToWechatSharesTheWaybillCard() {
        recordWeChat()
        module.shareToWechat("A1")
        val card = (sent.single() as SendMessageToWX.Req).message.mediaObject as WXMiniProgramObject
        // Only the suffix is checked: the waybill code is appended to the card's path as a
        // waybill_code query parameter.
        assertTrue(card.path.endsWith("?waybill_code=A1"))
    }

    @Test
    fun launchMiniProgramGoesThroughWeChat() {
        recordWeChat()
        // The map keys are the ones the module reads; userName must reach the launch request
        // unchanged.
        module.launchMiniProgram(JavaOnlyMap.of("userName", "gh_1", "path", "pages/index", "miniProgramType", 0), callback)
        assertEquals("gh_1", (sent.single() as com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req).userName)
    }

    @Test
    fun requestPermissionsAnswersGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Camera is granted on the shadow first, so the request is answered with a true result.
        module.requestPermissions(JavaOnlyArray.of(Manifest.permission.CAMERA), callback)
        assertTrue(answer().getBoolean("result"))
    }

    @Test
    fun openLocationSettingOpensTheSettingsPage() {
        module.openLocationSetting()
        // The settings page is started from the current activity and read back as that activity's
        // next started intent.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun fetchDeviceInfoAndUpdateAlertState() {
        module.fetchDeviceInfo(callback)
        assertEquals("android", answer().getString("sys_type"))
        // Cleared because answer() needs exactly one recorded answer.
        answers.clear()
        module.checkHashowedUpdateAlert(callback)
        // The update-alert answer is nested: isShow is a map that holds the boolean result, which
        // is false here.
        assertFalse(answer().getMap("isShow")!!.getBoolean("result"))
    }
}
