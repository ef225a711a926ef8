/*
 * Serializable coordinate pair; both fields are nullable but default to 0.0.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable

data class LocationGeo(
    var lat: Double? = 0.0,
    var lng: Double? = 0.0
) : Serializable
