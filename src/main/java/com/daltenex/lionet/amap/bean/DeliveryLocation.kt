package com.daltenex.lionet.amap.bean

/** One point of the rider's track; distance is metres to the destination, when the server sends it. */
data class DeliveryLocation(var lat: Double, var lng: Double) {
    var distance: Long? = null
}
