/*
 * Lets AMapView attach and detach child overlays on its map.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import com.amap.api.maps.AMap

/** A child view of AMapView that draws itself on the map (polyline). */
interface AMapOverlay {
    fun add(map: AMap)
    fun remove()
}
