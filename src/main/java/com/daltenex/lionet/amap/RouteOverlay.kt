package com.daltenex.lionet.amap

import android.content.Context
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.daltenex.lionet.base.common.getColorKt

/**
 * Draws a planned route: start and end markers with the given views as icons, the route line
 * through every step's points and, when shown, a marker at each step's start.
 */
abstract class RouteOverlay(
    protected val context: Context,
    protected val map: AMap,
    private val start: LatLonPoint,
    private val end: LatLonPoint,
    private val startView: View,
    private val endView: View
) {
    private var nodeIconVisible = true
    private val markers = ArrayList<Marker>()
    private var polyline: Polyline? = null

    /** Each step's points, in order. */
    protected abstract fun stepPoints(): List<List<LatLonPoint>>

    protected open fun extraPoints(): List<LatLonPoint> = emptyList()

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
        polyline?.remove()
        polyline = null
    }

    fun addToMap(startTitle: String, endTitle: String) {
        val line = ArrayList<LatLng>()
        line.add(AMapUtil.convertToLatLng(start))
        stepPoints().forEach { step ->
            if (nodeIconVisible && step.isNotEmpty()) {
                markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(step[0]))
                    .anchor(0.5f, 0.5f)))
            }
            step.forEach { line.add(AMapUtil.convertToLatLng(it)) }
        }
        line.add(AMapUtil.convertToLatLng(end))
        polyline = map.addPolyline(PolylineOptions().addAll(line).width(12f)
            .color(context.getColorKt(R.color.color_cec_green_5866fd)))
        markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(start))
            .icon(BitmapDescriptorFactory.fromView(startView)).title(startTitle)))
        markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(end))
            .icon(BitmapDescriptorFactory.fromView(endView)).title(endTitle)))
    }

    /** Fits the camera to the start, the end, the route and [extraPoints], [padding] px from the edges. */
    fun zoomToSpan(padding: Int) {
        val builder = LatLngBounds.Builder()
            .include(AMapUtil.convertToLatLng(start))
            .include(AMapUtil.convertToLatLng(end))
        stepPoints().flatten().forEach { builder.include(AMapUtil.convertToLatLng(it)) }
        extraPoints().forEach { builder.include(AMapUtil.convertToLatLng(it)) }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
    }
}
