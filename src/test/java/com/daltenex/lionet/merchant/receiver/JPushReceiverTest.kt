package com.daltenex.lionet.merchant.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class JPushReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Sends a broadcast the way JPush does: its action, the app's package as category. */
    private fun jpush(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent("cn.jpush.android.intent.$action")
            .addCategory(app.packageName)
            .setPackage(app.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun received(code: Int, content: String) =
        jpush("NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA" to """{"code":$code,"content":"$content"}""")

    @Test
    fun code2001NotificationsAreSpokenOneAfterAnotherInArrivalOrder() {
        received(2001, "您有新的订单")
        received(1001, "不播报")
        received(2001, "订单已取消")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)

        // The first message is being spoken; the second waits until it is done.
        waitFor { tts.spokenTextList.size == 1 }
        Thread.sleep(200)
        assertEquals(listOf("您有新的订单"), tts.spokenTextList)

        // Idling the main looper lets the engine report each utterance done.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); tts.spokenTextList.size == 2 }
        assertEquals(listOf("您有新的订单", "订单已取消"), tts.spokenTextList)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
    }
}
