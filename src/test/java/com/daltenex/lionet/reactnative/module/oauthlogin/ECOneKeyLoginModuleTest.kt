/*
 * Tests the one-key login module with a real activity and with the event-bus module created on the
 * same test context, so third-party login taps can be read back through bridge.events. Two inputs
 * decide each outcome: the SIM operator set on the TelephonyManager shadow and the token passed to
 * RichAuth.setTokenForTest. With both, the auth dialog opens and shows its carrier label, and its
 * login button answers the JS callback with carrier, clientId and token before closing. Without a
 * SIM the dialog never opens and a toast is shown instead. With no token the failure is toasted
 * and the callback is never called.
 */
package com.daltenex.lionet.reactnative.module.oauthlogin

import android.app.Application
import android.telephony.TelephonyManager
import android.widget.Button
import android.widget.TextView
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.react_native.R
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.rich.oauth.core.RichAuth
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.app.Dialog
import android.view.View
import android.view.ViewGroup

/** ECOneKeyLogin as JS calls it, with the carrier SDK's stand-in behind it. */
class ECOneKeyLoginModuleTest : RNModuleTest() {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bridge = TestReactContext(app)
    private lateinit var module: ECOneKeyLoginModule
    private var answer: ReadableMap? = null

    @Before
    fun setUp() {
        bridge.withActivity(Robolectric.buildActivity(ECMainActivity::class.java).setup().get())
        // Created on the bridge before the login module, so the clickThirdLogin events it emits
        // can be read back through bridge.events.
        ECEventBusModule(bridge)
        module = ECOneKeyLoginModule(bridge)
    }

    @After
    fun tearDown() {
        // Cleared after every test so a token set in one test cannot decide the outcome of
        // another.
        RichAuth.setTokenForTest(null)
    }

    @Test
    fun carrierTokenReachesJsAndOtherLoginsAreEmitted() {
        simCarrier("46000")
        RichAuth.setTokenForTest("carrier-token")
        val page = openAuthPage()
        assertEquals("中国移动认证", page.findViewById<TextView>(R.id.cmcc_ouath_state_text).text.toString())
        loginButton(page).performClick()
        // For this operator the carrier value is the string 1, clientId is a fixed string, and the
        // token is passed through exactly as given.
        assertEquals(mapOf("carrier" to "1", "clientId" to "CLIENT_MERCHANT_APP", "token" to "carrier-token"), answer!!.toHashMap())
        assertFalse(page.isShowing)

        val again = openAuthPage()
        // The WeChat option emits its event but leaves the page open, while the password option
        // emits its event and closes the page; the events are listed in tap order.
        again.findViewById<TextView>(R.id.tvWxLogin).performClick()
        assertTrue(again.isShowing)
        again.findViewById<TextView>(R.id.tvPasswordLogin).performClick()
        assertFalse(again.isShowing)
        assertEquals(listOf("wechat", "password"), bridge.events("clickThirdLogin").map { it["type"] })
    }

    @Test
    fun failuresOnlyToast() {
        // No carrier SIM: pre-login fails and the page never opens.
        simCarrier("")
        module.oneKeyLogin(true, Callback { answer = it[0] as ReadableMap })
        ShadowLooper.idleMainLooper()
        // A null latest dialog shows that no dialog was created in this test at all.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("未检测到移动、联通或电信的SIM卡", toastText())

        // The carrier gives no token: the failure is shown, JS gets no answer.
        simCarrier("46011")
        loginButton(openAuthPage()).performClick()
        ShadowLooper.idleMainLooper()
        // Only the prefix is checked, because the text after it is not fixed here.
        assertTrue(toastText().startsWith("获取失败:"))
        assertNull(answer)
    }

    private fun simCarrier(operator: String) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator(operator)
    }

    private fun openAuthPage(): Dialog {
        // Each call opens a new dialog; every callback writes to the same answer field, so a later
        // answer replaces an earlier one.
        module.oneKeyLogin(true, Callback { answer = it[0] as ReadableMap })
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun loginButton(page: Dialog): Button =
        views(page.window!!.decorView).filterIsInstance<Button>().single { it.text.toString() == "本机号码一键登录" }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun toastText(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.daltenex.lionet.base.R.id.tvMessage).text.toString()
}
