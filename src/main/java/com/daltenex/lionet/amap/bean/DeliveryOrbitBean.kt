package com.daltenex.lionet.amap.bean

/**
 * The rider's track for a waybill: msgType 2 or 3 shows the rider marker, 4 the handover marker;
 * switchDriveButton tells whether the live position (currentLocation) is shown.
 */
data class DeliveryOrbitBean(
    var msgType: Int? = null,
    var switchDriveButton: Boolean? = null,
    var deliveryOrbitList: ArrayList<DeliveryLocation>? = null,
    var currentLocation: DeliveryLocation? = null
)
