/*
 * Drives the banner view manager under Robolectric, with the view hosted in a real activity. The
 * view is created through a themed context whose JS modules come from the test context, so every
 * event the view sends is recorded in context.calls(). Props first set the vehicle count and type.
 * A show-vehicle update then moves the pager, retitles the view and must send one select event
 * tagged with the view id 7. A second manager instance checks that the module-style call reaches
 * the view the first one created.
 */
package com.daltenex.lionet.reactnative.module.banner

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.uikit.R
import com.daltenex.lionet.uikit.horizontalviewpager.RnBannerView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** RnBanner: the vehicle banner view, its props, its select event and its JS method. */
class ReactBannerManagerTest : RNModuleTest() {

    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val context = TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity)
    /**
     * Overriding getJSModule sends the view's emitters to the test context, so receiveEvent calls
     * land in context.calls() where the first test reads them back.
     */
    private val themed = object : ThemedReactContext(context, activity) {
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = context.getJSModule(jsInterface)
    }
    private val manager = ReactBannerManager(context)
    private val view: RnBannerView = manager.createViewInstance(themed).also {
        // This id is the tag the select event must carry; the assertion expects 7 as the event's
        // second element.
        it.id = 7
        activity.addContentView(it, android.view.ViewGroup.LayoutParams(600, 400))
        manager.addEventEmitters(themed, it)
    }

    private fun title() = view.findViewById<TextView>(R.id.tv_title).text.toString()
    private fun pager() = view.findViewById<BannerViewPager>(R.id.hicvp)

    @Test
    fun propsShowTheVehiclesAndSelectingOneTellsJs() {
        manager.setVehicleCount(view, 2)
        manager.setVehicleType(view, 1)
        assertEquals("微面", title())

        manager.updateShowVehicle(view, JavaOnlyMap.of("vehicleType", 1))
        // The page change is posted, so the main looper is drained before the pager position and
        // the title are read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager().currentItem)
        assertEquals("电单车", title())
        val event = context.calls().last()
        // The first three recorded arguments are the method name, the view tag and the event name;
        // the fourth is the payload map.
        assertEquals(listOf("receiveEvent", 7, "onNativeSelectVehicleType"), event.take(3))
        assertEquals(1, (event[3] as ReadableMap).getInt("vehicleType"))
    }

    @Test
    fun theMethodJsCallsOnTheModuleReachesTheView() {
        manager.setVehicleCount(view, 2)
        manager.setVehicleType(view, 1)

        // The package registers a second instance as the NativeModule that JS calls.
        ReactBannerManager(context).updateShowVehice(0, 1)
        ShadowLooper.idleMainLooper()
        assertEquals("微面", title())
        // The inner ViewPager2 is reached as the pager's first child, and its adapter must hold
        // exactly one item after this call.
        assertEquals(1, (pager().getChildAt(0) as androidx.viewpager2.widget.ViewPager2).adapter!!.itemCount)
    }
}
