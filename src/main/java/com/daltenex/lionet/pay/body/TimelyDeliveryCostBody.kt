/*
 * Holds lat/lng, order, receiver, vehicle and Int fee fields; only warehouseCode may be null.
 */
package com.daltenex.lionet.pay.body

data class TimelyDeliveryCostBody(
    val lat: Double,
    val lng: Double,
    val orderType: String,
    val receiveId: Int,
    val vehicleMode: String,
    val warehouseCode: String?,
    val originInsuredFee: Int,
    val collFee: Int
)
