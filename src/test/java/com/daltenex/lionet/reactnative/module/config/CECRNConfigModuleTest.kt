/*
 * Checks the config module's constants map, read right after construction on a bare test context:
 * baseUrl must equal the app's api_base_url string resource and buildType must be the literal
 * production.
 */
package com.daltenex.lionet.reactnative.module.config

import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.merchant.R
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Test

/** ECRNConfig: JS gets the backend base URL the app was set up with, and the build type. */
class CECRNConfigModuleTest : RNModuleTest() {

    @Test
    fun exportsTheAppsBaseUrlAndBuildType() {
        val context = TestReactContext(RuntimeEnvironment.getApplication())
        val constants = CECRNConfigModule(context).constants!!

        assertEquals(context.getString(R.string.api_base_url), constants["baseUrl"])
        assertEquals("production", constants["buildType"])
    }
}
