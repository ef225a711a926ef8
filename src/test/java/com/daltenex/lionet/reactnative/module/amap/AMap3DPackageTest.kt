/*
 * Tests the map view managers from AMap3DPackage the way React Native drives them: it creates
 * views by tag, adds a polyline child, updates props and reads the events sent to JS. Route search
 * results are preset through RouteSearch and cleared after each test. Events are read from the
 * TestReactContext's recorded calls, which is why the themed context passes its JS module lookups
 * on to it.
 */
package com.daltenex.lionet.reactnative.module.amap

import com.facebook.react.uimanager.DisplayMetricsHolder
import org.robolectric.RuntimeEnvironment
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveStep
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.reactnative.module.amap.maps.AMapPolyline
import com.daltenex.lionet.reactnative.module.amap.maps.AMapView
import com.daltenex.lionet.reactnative.module.amap.maps.RouteSearchListener
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.ViewManager
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** AMap3DPackage: the JS map view with its polyline child and the drive route reaching JS. */
class AMap3DPackageTest : RNModuleTest() {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, context and
     * managers.
     */
    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val context = TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity)
    /**
     * Views get this themed context; its JS modules come from context, so events a view sends land
     * in context.calls().
     */
    private val themed = object : ThemedReactContext(context, activity) {
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = context.getJSModule(jsInterface)
    }

    /**
     * Managers keyed by their exported name, e.g. AMapView and AMapPolyline.
     */
    @Suppress("UNCHECKED_CAST")
    private val managers = AMap3DPackage().createViewManagers(context).associateBy { it.name } as Map<String, ViewManager<android.view.View, *>>

    private fun point(lat: Double, lng: Double) = JavaOnlyMap.of("latitude", lat, "longitude", lng)

    /**
     * Clears the preset drive paths so they do not reach another test.
     */
    @After
    fun tearDown() = RouteSearch.setStandInDrivePaths(null)

    @Test
    fun polylineIsDrawnAndTheDriveRouteReachesJs() {
        // React Native records the screen's metrics when it starts; its pixel helpers read them.
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(RuntimeEnvironment.getApplication())
        val mapManager = managers.getValue("AMapView")
        // Tag 9 is the React tag the drive-route event must carry.
        val map = mapManager.createView(9, themed, null, null, null) as AMapView
        val line = managers.getValue("AMapPolyline").createView(10, themed, ReactStylesDiffMap(JavaOnlyMap.of(
            "coordinates", JavaOnlyArray.of(point(30.0, 120.0), point(30.1, 120.1)))), null, null) as AMapPolyline
        @Suppress("UNCHECKED_CAST")
        (mapManager as ViewGroupManager<AMapView>).addView(map, line, 0)
        assertEquals(listOf(LatLng(30.0, 120.0), LatLng(30.1, 120.1)), map.map.polylines.single().points)

        // The search then yields one path between the same two points the driveRoute prop asks
        // for.
        RouteSearch.setStandInDrivePaths(listOf(DrivePath(1000f, 60, listOf(
            DriveStep(listOf(LatLonPoint(31.0, 121.0), LatLonPoint(31.2, 121.2)))))))
        mapManager.updateProperties(map, ReactStylesDiffMap(JavaOnlyMap.of(
            "driveRoute", JavaOnlyMap.of("from", point(31.0, 121.0), "to", point(31.2, 121.2)))))
        // The search result is handled on the main looper, so the looper is run before the events
        // are read.
        ShadowLooper.idleMainLooper()

        val event = context.calls().single { it[2] == "onNativeDriveRoutePathsSearched" }
        // The first two call arguments are the event method and the view's tag, 9.
        assertEquals(listOf<Any>("receiveEvent", 9), event.take(2))
        val paths = (event[3] as ReadableMap).getString("paths")!!
        // The paths come as one string, which must hold the route's coordinates, e.g. 31.2 and
        // 121.0.
        assertTrue(paths, paths.contains("31.2") && paths.contains("121.0"))
        // adjustMap fitted the camera to the route.
        assertEquals(31.1, map.map.cameraPosition.target.latitude, 1e-6)
        // The event name must be among the exported direct event types so JS can subscribe to it.
        assertTrue(mapManager.exportedCustomDirectEventTypeConstants!!.containsKey("onNativeDriveRoutePathsSearched"))
    }

    @Test
    fun aFailedRideSearchSendsNothing() {
        val map = managers.getValue("AMapView").createView(9, themed, null, null, null) as AMapView
        // A one-element path list, so the result is not empty.
        val path = listOf(com.amap.api.services.route.RidePath(1f, 1, emptyList()))
        // With code 1802 the listener sends nothing, even though the result carries a path.
        RouteSearchListener(map, themed).onRideRouteSearched(RideRouteResult(null, null, path), 1802)
        // No call reached JS at all.
        assertTrue(context.calls().isEmpty())
    }
}
