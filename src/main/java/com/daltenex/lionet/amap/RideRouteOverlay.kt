package com.daltenex.lionet.amap

import android.content.Context
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RidePath

/** A riding route on the map. */
class RideRouteOverlay(
    context: Context, map: AMap, private val path: RidePath,
    start: LatLonPoint, end: LatLonPoint, startView: View, endView: View
) : RouteOverlay(context, map, start, end, startView, endView) {
    override fun stepPoints(): List<List<LatLonPoint>> = path.steps?.map { it.polyline ?: emptyList() } ?: emptyList()
}
