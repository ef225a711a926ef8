/*
 * Checks the toast module through a real activity. Info, fail and success each show a custom toast
 * with the message in one view and an icon that is hidden only for info. lastToast drains the main
 * looper and returns the latest toast's text and icon visibility as a pair. Loading shows a dialog
 * on the current activity, even with a null message, and hideLoading dismisses it. A reflection
 * check makes sure only one method named loading is exposed to the bridge.
 */
package com.daltenex.lionet.reactnative.module.toast

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.base.R
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.ReactMethod
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** ECToast: toasts of three kinds and the loading dialog of the current page. */
class CECToastModuleTest : RNModuleTest() {

    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val module = CECToastModule(TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity))

    private fun lastToast(): Pair<String, Int> {
        // Toasts are shown through the main looper, so it is drained before the latest toast is
        // read.
        ShadowLooper.idleMainLooper()
        val view = ShadowToast.getLatestToast().view!!
        return view.findViewById<TextView>(R.id.tvMessage).text.toString() to view.findViewById<ImageView>(R.id.ivMessage).visibility
    }

    @Test
    fun infoFailAndSuccessShowToasts() {
        module.info("请选择车型", 2f)
        // Each pair holds the message text and the icon's visibility; info hides the icon, while
        // fail and success show it.
        assertEquals("请选择车型" to View.GONE, lastToast())
        module.fail("下单失败", 2f)
        assertEquals("下单失败" to View.VISIBLE, lastToast())
        module.success("下单成功", 2f)
        assertEquals("下单成功" to View.VISIBLE, lastToast())
    }

    @Test
    fun loadingIsShownOnTheCurrentPageAndHidden() {
        // React Native registers one method per name: only one "loading" may be a @ReactMethod.
        assertEquals(1, CECToastModule::class.java.methods.count { it.name == "loading" && it.isAnnotationPresent(ReactMethod::class.java) })

        module.loading("提交中")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        module.hideLoading()
        // hideLoading dismisses the same dialog instance that loading opened.
        assertFalse(dialog.isShowing)

        // A null message still opens a new loading dialog.
        module.loading(null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
