package com.daltenex.lionet.amap

import android.content.Context
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath

/** A driving route on the map; the through points also count when fitting the camera. */
class DrivingRouteOverlay(
    context: Context, map: AMap, private val path: DrivePath,
    start: LatLonPoint, end: LatLonPoint, private val throughPoints: List<LatLonPoint>?,
    startView: View, endView: View
) : RouteOverlay(context, map, start, end, startView, endView) {
    override fun stepPoints(): List<List<LatLonPoint>> = path.steps?.map { it.polyline ?: emptyList() } ?: emptyList()

    override fun extraPoints(): List<LatLonPoint> = throughPoints ?: emptyList()
}
