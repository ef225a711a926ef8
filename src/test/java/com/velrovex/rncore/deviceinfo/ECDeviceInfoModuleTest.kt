/*
 * Checks that the device-info module's constants map reports Android's own values. A known
 * ANDROID_ID is planted in Robolectric's secure settings, and the module is built on a recording
 * React context. Each key is then compared with the value read straight from Build, the package
 * manager or the resource configuration.
 */
package com.velrovex.rncore.deviceinfo

import android.os.Build
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Test

/** ECDeviceInfo: the device and app facts JS reads as constants. */
class ECDeviceInfoModuleTest : RNModuleTest() {

    @Test
    fun reportsDeviceAndAppFacts() {
        val context = TestReactContext(RuntimeEnvironment.getApplication())
        // Set before the constants are read, so deviceId can be compared with a known value rather
        // than whatever the sandbox holds.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val constants = ECDeviceInfoModule(context).constants!!

        assertEquals(Build.BRAND, constants["systemName"])
        assertEquals(Build.VERSION.RELEASE, constants["systemVersion"])
        assertEquals("a1b2c3", constants["deviceId"])
        assertEquals(context.packageName, constants["appName"])
        assertEquals(context.packageManager.getPackageInfo(context.packageName, 0).versionName, constants["appVersion"])
        assertEquals(context.resources.configuration.locale.language, constants["deviceLocale"])
        // buildNumber is expected as the fixed string "0" rather than a value read from the
        // package info.
        assertEquals("0", constants["buildNumber"])
    }
}
