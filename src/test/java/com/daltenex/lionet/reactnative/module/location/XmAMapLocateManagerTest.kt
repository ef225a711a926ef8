/*
 * Runs the location module against Robolectric's LocationManager shadow. Each test chooses which
 * providers are enabled and may feed in a GPS fix. locate() then grants both location permissions
 * and calls getLocation with a promise whose resolve and reject maps are kept in fields. A fix
 * comes back as the resolved map's latitude and longitude. With no provider enabled, the promise
 * is rejected with the module's E_LOCATION_FAILED code. A request that gets no fix is rejected
 * after a timeout. That timeout, like disposing the shared LocationHelper stream, must leave no
 * listener registered with the system.
 */
package com.daltenex.lionet.reactnative.module.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.amap.LocationHelper
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** XmAMapLocateManager: one AMap location fix for JS, as the bridge calls it. */
class XmAMapLocateManagerTest : RNModuleTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val module = XmAMapLocateManager(TestReactContext(app).withActivity(activity))
    private val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private var resolved: ReadableMap? = null
    private var rejected: ReadableMap? = null

    private fun locate() {
        // Both fine and coarse permissions are granted before every request, so only the provider
        // state and the simulated fix vary between tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        module.getLocation(PromiseImpl(Callback { resolved = it[0] as ReadableMap }, Callback { rejected = it[0] as ReadableMap }))
        // Draining the main looper lets any posted result reach the promise before the caller
        // reads resolved or rejected.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theDeviceFixIsResolvedToJs() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is simulated on the shadow before the request is made.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 22.54
            longitude = 114.06
            accuracy = 8f
        })
        locate()
        assertEquals(null, rejected)
        // Coordinates are compared within 1e-9, so the fix must come through without rounding.
        assertEquals(22.54, resolved!!.getDouble("latitude"), 1e-9)
        assertEquals(114.06, resolved!!.getDouble("longitude"), 1e-9)
    }

    @Test
    fun noLocationServiceRejects() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        locate()
        assertEquals(null, resolved)
        assertEquals(XmAMapLocateManager.E_LOCATION_FAILED, rejected!!.getString("code"))
    }

    @Test
    fun aTimeoutOrADisposedRequestStopsTheLocationClient() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locate()
        // GPS is enabled but no fix is ever given, so advancing three seconds of looper time makes
        // the request fail with the timeout message.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("定位超时", rejected!!.getString("message"))
        assertTrue(locationManager.locationUpdateListeners.isEmpty())

        // Subscribing and disposing at once checks the dispose path by itself; the listener list
        // must be empty again once the looper has run.
        LocationHelper.getLocationRx().subscribe({}, {}).dispose()
        ShadowLooper.idleMainLooper()
        assertTrue(locationManager.locationUpdateListeners.isEmpty())
    }
}
