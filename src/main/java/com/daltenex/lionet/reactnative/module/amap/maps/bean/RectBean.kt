/*
 * Mutable holder for a list of locations, an animation flag and optional edge insets.
 */
package com.daltenex.lionet.reactnative.module.amap.maps.bean

import com.amap.api.maps.model.LatLng

class RectBean {
    var locations: ArrayList<LatLng>? = null
    var animated = false
    var edgeInsets: EdgeInBean? = null
}
