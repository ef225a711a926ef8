/*
 * Checks that registerNavConfig, given a JS map of page names to navigation options, stores one
 * entry per page in CECRNNavigationConfig's cache. The title and hidden options come back as the
 * entry's typed title and isHidden fields. A real ECMainActivity is made the module's current
 * activity before the call.
 */
package com.velrovex.rncore.module.utils

import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.JavaOnlyMap
import com.velrovex.rncore.module.navigation.CECRNNavigationConfig
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** RNUtil: JS registers the navigation of its pages for the RN pages that open later. */
class ECUtilModuleTest : RNModuleTest() {

    @Test
    fun registerNavConfigCachesEachPagesNavigation() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val module = ECUtilModule(TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity))

        // Two pages with different options, so each key is shown to map to its own entry.
        module.registerNavConfig(JavaOnlyMap.of("OrderList", JavaOnlyMap.of("title", "我的订单"), "Home", JavaOnlyMap.of("hidden", true)))

        assertEquals("我的订单", CECRNNavigationConfig.navigationFromCacheWithKey("OrderList")!!.title)
        assertTrue(CECRNNavigationConfig.navigationFromCacheWithKey("Home")!!.isHidden)
    }
}
