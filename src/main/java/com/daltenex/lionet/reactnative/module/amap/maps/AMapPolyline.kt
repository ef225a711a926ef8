/*
 * Holds a map polyline's settings on a React view and copies them onto an AMap polyline. Each
 * property setter stores its value. Once add has created the polyline, the setter also pushes the
 * value straight to it. Before that, add reads all stored fields into PolylineOptions at once.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.daltenex.lionet.reactnative.module.amap.toLatLngList
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.views.view.ReactViewGroup

class AMapPolyline(context: Context) : ReactViewGroup(context), AMapOverlay {

    /**
     * Null until add runs. The setters check it so that changes made before the polyline exists
     * are only stored.
     */
    var polyline: Polyline? = null
        private set

    private var coordinates = arrayListOf<LatLng>()

    var color = Color.BLACK
        set(value) {
            field = value
            polyline?.color = value
        }

    var width = 1F
        set(value) {
            field = value
            polyline?.width = value
        }

    /**
     * Read only inside add. Changing it later does not reach a polyline that is already drawn.
     */
    private var colors = arrayListOf<Int>()
    /**
     * Has no setter, so like colors it only takes effect when add builds the polyline.
     */
    var gradient = false
    var geodesic = false
        set(value) {
            field = value
            polyline?.isGeodesic = value
        }

    var dashed = false
        set(value) {
            field = value
            polyline?.isDottedLine = value
        }

    var zIndex = 0F
        set(value) {
            field = value
            polyline?.zIndex = value
        }

    /**
     * Replaces the stored list rather than appending to it. If the polyline is already drawn, its
     * points are replaced as well.
     */
    fun setCoordinates(coordinates: ReadableArray) {
        this.coordinates = coordinates.toLatLngList()
        polyline?.points = this.coordinates
    }

    fun setColors(colors: ReadableArray) {
        // Starts a fresh list so colors from an earlier call do not carry over.
        this.colors = arrayListOf()
        for (i in 0 until colors.size()) {
            this.colors.add(colors.getInt(i))
        }
    }

    override fun add(map: AMap) {
        polyline = map.addPolyline(
            PolylineOptions()
                .addAll(coordinates)
                .color(color)
                .colorValues(colors)
                .width(width)
                .useGradient(gradient)
                .geodesic(geodesic)
                .setDottedLine(dashed)
                .zIndex(zIndex))
    }

    override fun remove() {
        polyline?.remove()
    }
}
