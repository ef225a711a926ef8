/*
 * Checks that the packages ECReactHost hands to React Native can all be registered together. It
 * reads the protected package list through reflection and feeds each package to
 * NativeModuleRegistryBuilder, which builds their modules and rejects a repeated module name. It
 * then checks for named modules and that no two view managers share a name.
 */
package com.daltenex.lionet.reactnative.common

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.ReactPackage
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** ECReactHost's packages, registered the way React Native registers them. */
class ECReactHostPackagesTest : RNModuleTest() {

    @Test
    fun everyPackageCreatesItsModulesAndViewManagersWithUniqueNames() {
        val app = RuntimeEnvironment.getApplication()
        // Modules and view managers are made with a context that has a running ECMainActivity
        // attached.
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val context = TestReactContext(app).withActivity(activity)
        // getPackages is protected (ReactNativeHost); React Native reads it when it builds its instance.
        @Suppress("UNCHECKED_CAST")
        val packages = ECReactHost::class.java.getDeclaredMethod("getPackages")
            .apply { isAccessible = true }.invoke(ECReactHost(app)) as List<ReactPackage>
        // Exactly fifteen packages; adding or dropping one fails here until the count is changed.
        assertEquals(15, packages.size)

        // The builder creates each package's modules and throws on a module name given twice.
        val registry = NativeModuleRegistryBuilder(context, null)
        packages.forEach { registry.processPackage(it) }
        val modules = registry.build()
        // Each of these module names must be present after the build.
        listOf("RNFSManager", "RNViewShot", "RNCCameraRoll", "ImagePickerManager", "ImageCropPicker", "BleManager",
            "RNAliyunOSS", "RNCWebView", "XmAMapLocateManager").forEach { assertTrue(it, modules.hasModule(it)) }

        val viewNames = packages.flatMap { p -> p.createViewManagers(context).map { it.name } }
        // distinct keeps the first of each name in order, so the two lists match only when no name
        // repeats.
        assertEquals(viewNames.distinct(), viewNames)
        assertTrue(viewNames.containsAll(listOf("AMapView", "AMapPolyline", "BVLinearGradient", "RNCWebView", "RNCViewPager")))
    }
}
