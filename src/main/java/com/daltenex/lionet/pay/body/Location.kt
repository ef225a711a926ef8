/*
 * Holds one lat/lng pair as doubles; being a data class, it compares by value.
 */
package com.daltenex.lionet.pay.body

data class Location(
    val lat: Double,
    val lng: Double
)
