/*
 * Serializable location record: coordinates, distance, locate time and station flag.
 */
package com.daltenex.lionet.pay.bean

import java.io.Serializable

data class Location(
    val distance: Any,
    val lat: Double,
    val lng: Double,
    val locateTime: Any,
    val stationFlag: Boolean
) : Serializable
