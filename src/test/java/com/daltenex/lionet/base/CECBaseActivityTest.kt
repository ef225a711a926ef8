/*
 * Checks the shell that CECBaseActivity gives each page, using ECMainActivity as a concrete page:
 * the toolbar that appears once a title is set and its back arrow, the toolbar binding with no
 * model, the loading dialog, and toasts by type. Each test builds and sets up its own activity.
 * The views helper flattens a view tree, and iconOf reads which resource a drawable was made from.
 */
package com.daltenex.lionet.base

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.daltenex.lionet.base.databinding.CommonToolbarBindingBinding
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.merchant.main.ECMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The shell that every native page gets from CECBaseActivity, seen through a real page. */
@RunWith(RobolectricTestRunner::class)
class CECBaseActivityTest {

    @Test
    fun titleShowsTheToolbarAndItsBackArrowGoesBack() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        // The action bar stays hidden until a title is set.
        assertFalse(activity.supportActionBar!!.isShowing)

        activity.setPageTitle("订单详情")
        assertTrue(activity.supportActionBar!!.isShowing)
        val toolbar = activity.getToolBarBuilder()!!.buildToolBar() as Toolbar
        // The title is searched for among every TextView in the toolbar tree rather than through a
        // fixed id.
        assertTrue(views(toolbar).filterIsInstance<TextView>().any { it.text.toString() == "订单详情" })

        // The navigation button is the ImageView whose content description equals the toolbar's
        // navigation description, and tapping it must finish the activity.
        val back = views(toolbar).first { it.contentDescription == toolbar.navigationContentDescription && it is ImageView }
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindingToolbarWithNoModelYetLeavesItBlank() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val toolbar = CommonToolbarBindingBinding.inflate(activity.layoutInflater)
        // Applying bindings with no variable set must leave the toolbar background transparent, a
        // ColorDrawable of color 0.
        toolbar.executePendingBindings()
        assertEquals(0, (toolbar.toolBar.background as ColorDrawable).color)
    }

    @Test
    fun loadingDialogIsShownAndDismissed() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        activity.showLoading()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        activity.dismissLoading()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun toastsShowTheTextWithTheIconOfTheirType() {
        // Set up only for its startup effects; the toasts below are shown without any reference to
        // it.
        Robolectric.buildActivity(ECMainActivity::class.java).setup()
        ToastUtil.showToast("已保存", ToastUtil.SUCCESS)
        // Idling lets a toast posted to the main looper reach ShadowToast before it is read.
        ShadowLooper.idleMainLooper()
        var view = ShadowToast.getLatestToast().view!!
        assertEquals("已保存", view.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<ImageView>(R.id.ivMessage).visibility)
        assertEquals(R.drawable.icon_toast_success, iconOf(view))

        ToastUtil.showToast("网络异常", ToastUtil.FAIL)
        ShadowLooper.idleMainLooper()
        view = ShadowToast.getLatestToast().view!!
        assertEquals("网络异常", view.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<ImageView>(R.id.ivMessage).visibility)
        assertEquals(R.drawable.icon_toast_fail, iconOf(view))

        ToastUtil.showToast("提示")
        ShadowLooper.idleMainLooper()
        view = ShadowToast.getLatestToast().view!!
        assertEquals("提示", view.findViewById<TextView>(R.id.tvMessage).text.toString())
        // A toast with no type hides the icon view altogether.
        assertEquals(View.GONE, view.findViewById<ImageView>(R.id.ivMessage).visibility)
    }

    /**
     * Reads the resource id that the icon's drawable was created from, which is how each type's
     * icon is told apart.
     */
    private fun iconOf(toastView: View): Int =
        Shadows.shadowOf(toastView.findViewById<ImageView>(R.id.ivMessage).drawable).createdFromResId

    /**
     * Lists the root first, then every descendant depth-first in child order.
     */
    private fun views(root: View): List<View> =
        if (root is android.view.ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else listOf(root)
}
