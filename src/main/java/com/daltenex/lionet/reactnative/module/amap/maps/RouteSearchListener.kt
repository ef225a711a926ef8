/*
 * Receives route-search callbacks and turns drive and ride results into one flat list of
 * coordinates. Each handler walks every path, then every step, then every point of that step's
 * polyline, so the list keeps the route's drawing order. The list goes to the view's adjustMap and
 * is also sent to JS as a JSON string, in an event on the view's id. Bus and walk results are
 * ignored.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.daltenex.lionet.base.util.CECJsonHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

class RouteSearchListener(private val view: AMapView, private val reactContext: ThemedReactContext) : RouteSearch.OnRouteSearchListener {

    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, errorCode: Int) {
        // The only check is for a non-null result, and errorCode is not looked at.
        driveRouteResult?.let {
            var drivePaths = driveRouteResult.paths
            val paths = ArrayList<LatLng>()
            for (path in drivePaths) {
                for (drivePathSegment in path.steps) {
                    // For example, two paths of three steps with four points each yield 24
                    // entries.
                    for (latLonPoint in drivePathSegment.polyline) {
                        paths.add(LatLng(latLonPoint.latitude, latLonPoint.longitude))
                    }
                }
            }
            view.adjustMap(paths)
            val event = Arguments.createMap().apply {
                putString("paths", CECJsonHelper.convertToJsonString(paths))
            }
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, "onNativeDriveRoutePathsSearched", event)
        }
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        // Ride results are used only when the search succeeded and returned paths. Otherwise
        // nothing is emitted.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result?.paths != null) {
            val paths = ArrayList<LatLng>()
            for (path in result.paths) {
                for (drivePathSegment in path.steps) {
                    for (latLonPoint in drivePathSegment.polyline) {
                        paths.add(LatLng(latLonPoint.latitude, latLonPoint.longitude))
                    }
                }
            }
            view.adjustMap(paths)
            val event = Arguments.createMap().apply {
                putString("paths", CECJsonHelper.convertToJsonString(paths))
            }
            // Ride routes use the same event name as drive routes, so JS receives both kinds in
            // one shape.
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, "onNativeDriveRoutePathsSearched", event)
        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }
}
