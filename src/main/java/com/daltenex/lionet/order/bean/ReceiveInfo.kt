/*
 * Unlike the other beans here, not Serializable; numbers default to zero and codes to null.
 */
package com.daltenex.lionet.order.bean

data class ReceiveInfo(
    var lng: Double? = 0.0,
    var lat: Double? = 0.0,
    var coupon_detail_id: Int? = 0,
    var insuranceAmount: Int? = 0,
    var merchantCode: String? = null,
    var warehouseCode: String? = null
)
