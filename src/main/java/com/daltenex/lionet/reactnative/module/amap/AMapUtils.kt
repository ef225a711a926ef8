/*
 * Turns JS coordinate objects and arrays into AMap LatLng values for the map view managers.
 */
package com.daltenex.lionet.reactnative.module.amap

import com.amap.api.maps.model.LatLng
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

/** A JS coordinate {latitude, longitude}. */
fun ReadableMap.toLatLng(): LatLng {
    return LatLng(getDouble("latitude"), getDouble("longitude"))
}

/** A JS array of coordinates, in order. */
fun ReadableArray.toLatLngList(): ArrayList<LatLng> {
    val list = ArrayList<LatLng>(size())
    for (i in 0 until size()) {
        // Null entries are skipped, so the list can be shorter than the JS array.
        getMap(i)?.let { list.add(it.toLatLng()) }
    }
    return list
}
