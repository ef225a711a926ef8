/*
 * Maps the JS props of the polyline component onto AMapPolyline views. React Native creates one
 * polyline per JS element and calls each ReactProp setter when that prop is set or changes, so the
 * values reach the view one by one and in no fixed order. The polyline is drawn only once it is a
 * child of AMapView, which hands it to the map only if it implements AMapOverlay.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/** "AMapPolyline" for JS, a child of AMapView. */
class AMapPolylineManager : SimpleViewManager<AMapPolyline>() {
    override fun getName(): String = "AMapPolyline"

    override fun createViewInstance(reactContext: ThemedReactContext): AMapPolyline {
        return AMapPolyline(reactContext)
    }

    @ReactProp(name = "coordinates")
    fun setCoordinates(polyline: AMapPolyline, coordinates: ReadableArray) {
        polyline.setCoordinates(coordinates)
    }

    @ReactProp(name = "colors")
    fun setColors(polyline: AMapPolyline, colors: ReadableArray) {
        polyline.setColors(colors)
    }

    /**
     * customType "Color" makes React Native turn the JS colour (a name, hex string or number) into
     * an ARGB int before this setter runs.
     */
    @ReactProp(name = "color", customType = "Color")
    fun setColor(polyline: AMapPolyline, color: Int) {
        polyline.color = color
    }

    @ReactProp(name = "width")
    fun setWidth(polyline: AMapPolyline, width: Float) {
        // JS gives the width in density-independent units, so it is converted to pixels; a width
        // of 2 on a density-3 screen becomes 6 px.
        polyline.width = PixelUtil.toPixelFromDIP(width)
    }

    /**
     * React Native binds the setter by the annotation's name, so the JS prop is zIndex even though
     * the method is called setIndex.
     */
    @ReactProp(name = "zIndex")
    fun setIndex(polyline: AMapPolyline, zIndex: Float) {
        polyline.zIndex = zIndex
    }

    @ReactProp(name = "geodesic")
    fun setGeodesic(polyline: AMapPolyline, geodesic: Boolean) {
        polyline.geodesic = geodesic
    }

    @ReactProp(name = "dashed")
    fun setDashed(polyline: AMapPolyline, dashed: Boolean) {
        polyline.dashed = dashed
    }

    @ReactProp(name = "gradient")
    fun setGradient(polyline: AMapPolyline, gradient: Boolean) {
        polyline.gradient = gradient
    }
}
