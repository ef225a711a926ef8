/*
 * Sends push broadcasts into the app and checks what the receiver does with them. It covers where
 * a tapped waybill notification leads when logged out and when logged in, which registration id
 * the JS utility module returns, and which received notifications are spoken and in what order.
 * jpush builds and delivers each broadcast and idles the main looper so the receiver has run
 * before any assertion. The speech test drives the shadow TextToSpeech engine by hand.
 */
package com.daltenex.lionet.merchant.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.daltenex.lionet.merchant.ECSplashActivity
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.merchant.speech.VoicePlayHelper
import com.daltenex.lionet.reactnative.module.utils.XMUtilModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonParser
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.velrovex.roomcache.CECStorageModule
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

class JPushReceiverTest : RNModuleTest() {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Sends a broadcast the way JPush does: its action, the app's package as category. */
    private fun jpush(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent("cn.jpush.android.intent.$action")
            .addCategory(app.packageName)
            .setPackage(app.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        // Idling the main looper runs the registered receiver before jpush returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappedWaybillNotificationOpensTheWaybillInAppOrStartsTheSplash() {
        val extra = """{"code":1001,"jpush_record_id":3,"waybill_id":7,"waybill_code":"W7","content":"运单已签收"}"""
        val opened = arrayOf("cn.jpush.android.ALERT" to "运单已签收", "cn.jpush.android.EXTRA" to extra)
        val js = TestReactContext(app)
        ECEventBusModule(js)

        // Logged out: the splash starts with the extra.
        jpush("NOTIFICATION_OPENED", *opened)
        // Reading nextStartedActivity removes that start, so later reads only see activities
        // started after it.
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(ECSplashActivity::class.java.name, splash.component!!.className)
        assertEquals(extra, splash.getStringExtra("extra_push_extra"))

        // Running and logged in (the JS login page keeps the login result in ECAsyncStorage).
        val storage = CECStorageModule(js)
        // An access token stored under userInfo through the storage module is what makes the app
        // count as logged in. The finally block removes it so that later tests start logged out.
        storage.setItem("userInfo", """{"access_token":"T1","userInfo":{"unionid":"u1"}}""", PromiseImpl(null, null))
        try {
            Robolectric.buildActivity(ECMainActivity::class.java).setup()
            jpush("NOTIFICATION_OPENED", *opened)
            assertEquals(listOf(mapOf("extra" to extra)), js.events("clickNotificationBar"))
            val page = shadowOf(app).nextStartedActivity
            assertEquals(ECBaseECReactActivity::class.java.name, page.component!!.className)
            assertEquals("WaybillDetail", page.getStringExtra("moduleName"))
            // Compared as parsed JSON so that key order does not matter; the numeric waybill_id
            // arrives as the string "7".
            assertEquals(JsonParser.parseString("""{"id":"7","waybillCode":"W7"}"""), JsonParser.parseString(page.getStringExtra("query")))
        } finally {
            storage.removeItem("userInfo", PromiseImpl(null, null))
        }
    }

    @Test
    fun registrationIdIsWhatFetchJPushIdResolves() {
        jpush("REGISTRATION", "cn.jpush.android.REGISTRATION_ID" to "190e35f7e07b")
        var answer: ReadableMap? = null
        // The answer is read right after the call, so the callback is expected to run
        // synchronously with a map that holds the received id.
        XMUtilModule(TestReactContext(app)).fetchJPushId(Callback { answer = it[0] as ReadableMap })
        assertEquals("190e35f7e07b", answer!!.getString("registration_id"))
    }

    /**
     * Delivers a received notification whose extra carries only a code and content, with the
     * content placed into the JSON as given.
     */
    private fun received(code: Int, content: String) =
        jpush("NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA" to """{"code":$code,"content":"$content"}""")

    @Test
    fun code2001NotificationsAreSpokenOneAfterAnotherInArrivalOrderAndAfterACancelledQueue() {
        received(2001, "您有新的订单")
        // Code 1001 is not spoken, so only the two 2001 messages reach the engine.
        received(1001, "不播报")
        received(2001, "订单已取消")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine does not initialise by itself; reporting SUCCESS here is what lets the
        // queued speech start.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)

        // The first message is being spoken; the second waits until it is done.
        waitFor { tts.spokenTextList.size == 1 }
        // The pause gives the second message time to show up if it were not held back, before the
        // list is checked.
        Thread.sleep(200)
        assertEquals(listOf("您有新的订单"), tts.spokenTextList)

        // Idling the main looper lets the engine report each utterance done.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); tts.spokenTextList.size == 2 }
        assertEquals(listOf("您有新的订单", "订单已取消"), tts.spokenTextList)

        // A cancelled queue drops what it holds; the next message is still spoken.
        val voice = VoicePlayHelper.getInstance()
        voice.speechQueueMessage("运单已接单")
        voice.speechQueueMessage("运单已取货")
        // The test then checks that speech still works after the cancel: the next code 2001
        // notification has to be the last text spoken.
        voice.cancelTask(false)
        received(2001, "运单已送达")
        waitFor { shadowOf(Looper.getMainLooper()).idle(); tts.spokenTextList.last() == "运单已送达" }
        assertEquals("运单已送达", tts.spokenTextList.last())
    }

    /**
     * Polls every 10 ms for up to 20 seconds and returns quietly on timeout, leaving the assertion
     * after it to fail. It idles nothing itself, so conditions that need the main looper idle it
     * themselves.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
    }
}
