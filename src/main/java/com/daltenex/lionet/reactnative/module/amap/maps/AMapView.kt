/*
 * Map view behind the JS map component. AMapViewManager creates it, passes React children to add
 * and remove so overlays are attached to the underlying AMap, and turns the route props into
 * searchDriveRoute or searchRideRoute calls. Each search builds a fresh RouteSearch whose
 * RouteSearchListener is bound to this view and the React context, and the result arrives later
 * through that listener. adjustMap frames a list of points on the map with fixed padding.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import android.view.View
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The JS map component: overlays added as children are drawn on the map, and a drive or ride route
 * search between two points reports its path to JS (RouteSearchListener) and fits the map to it.
 */
class AMapView(private val reactContext: ThemedReactContext) : MapView(reactContext) {

    fun add(child: View) {
        // Children that are not overlays are ignored here; the view manager still adds them to the
        // view hierarchy as normal.
        if (child is AMapOverlay) child.add(map)
    }

    fun remove(child: View) {
        if (child is AMapOverlay) child.remove()
    }

    /**
     * Moves the camera so that every point is on screen; nothing happens for an empty list.
     */
    fun adjustMap(points: ArrayList<LatLng>) {
        if (points.isEmpty()) return
        val bounds = LatLngBounds.builder()
        points.forEach { bounds.include(it) }
        // The 50 dp padding is converted to pixels (150 px at density 3) and kept between the
        // framed points and the map edges; the camera moves with animation.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PixelUtil.toPixelFromDIP(ADJUST_PADDING_DP).toInt()))
    }

    fun searchDriveRoute(from: LatLng, to: LatLng) {
        // The query carries only the two endpoints and DRIVE_ROUTE_MODE; the remaining arguments
        // are left null or empty.
        routeSearch().calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery(fromAndTo(from, to), DRIVE_ROUTE_MODE, null, null, ""))
    }

    fun searchRideRoute(from: LatLng, to: LatLng) {
        routeSearch().calculateRideRouteAsyn(RouteSearch.RideRouteQuery(fromAndTo(from, to)))
    }

    /**
     * Nothing here cancels an earlier search, so two searches started in quick succession each
     * report through their own listener and may finish in either order.
     */
    private fun routeSearch() = RouteSearch(reactContext).apply {
        setRouteSearchListener(RouteSearchListener(this@AMapView, reactContext))
    }

    /**
     * Converts the map model's LatLng into the search SDK's LatLonPoint, which the route queries
     * take.
     */
    private fun fromAndTo(from: LatLng, to: LatLng) = RouteSearch.FromAndTo(
        LatLonPoint(from.latitude, from.longitude), LatLonPoint(to.latitude, to.longitude))

    companion object {
        private const val ADJUST_PADDING_DP = 50f
        // Same default strategy as the native order map (com.daltenex.lionet.amap.AMapView).
        private const val DRIVE_ROUTE_MODE = 2
    }
}
