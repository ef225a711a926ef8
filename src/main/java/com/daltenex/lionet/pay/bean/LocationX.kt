/*
 * Serializable location record with the same fields and types as Location.
 */
package com.daltenex.lionet.pay.bean

import java.io.Serializable

data class LocationX(
    val distance: Any,
    val lat: Double,
    val lng: Double,
    val locateTime: Any,
    val stationFlag: Boolean
) : Serializable
