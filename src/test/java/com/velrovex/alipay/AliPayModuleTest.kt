/*
 * Calls AliPayModule.pay through a PromiseImpl and checks how the promise settles. Without an
 * activity it rejects with E_NO_ACTIVITY. Once an ECMainActivity is attached and no result is set,
 * it resolves with resultStatus 4000, and after PayTask.setResultForTest it resolves with the
 * status the test set. tearDown clears that result so it cannot reach another test.
 */
package com.velrovex.alipay

import com.alipay.sdk.app.PayTask
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** AliPay as JS calls it, paying through the Alipay stand-in. */
class AliPayModuleTest : RNModuleTest() {
    /**
     * The module is built on this context, so attaching an activity to it below changes what pay
     * sees.
     */
    private val bridge = TestReactContext(RuntimeEnvironment.getApplication())
    private val module = AliPayModule(bridge)

    @After
    fun tearDown() {
        PayTask.setResultForTest(null)
    }

    @Test
    fun payAnswersUnpaidUnlessTheTestPays() {
        // No screen to pay from: rejected.
        assertEquals("E_NO_ACTIVITY", (pay().second as ReadableMap).getString("code"))

        // From here on, the module has a screen to pay from.
        bridge.withActivity(Robolectric.buildActivity(ECMainActivity::class.java).setup().get())
        val unpaid = pay()
        assertEquals("resolve", unpaid.first)
        assertEquals("4000", (unpaid.second as ReadableMap).getString("resultStatus"))

        PayTask.setResultForTest("9000")
        assertEquals("9000", (pay().second as ReadableMap).getString("resultStatus"))
    }

    /** Calls pay as JS does; returns how the promise settled and with what. */
    private fun pay(): Pair<String, Any?> {
        var result: Pair<String, Any?>? = null
        val done = CountDownLatch(1)
        module.pay("app_id=2021000000&biz_content=%7B%7D&sign=S", PromiseImpl(
            Callback { args -> result = "resolve" to args[0]; done.countDown() },
            Callback { args -> result = "reject" to args[0]; done.countDown() }))
        // The latch is released by either callback, and the 20 s limit fails the test if pay never
        // settles.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        return result!!
    }
}
