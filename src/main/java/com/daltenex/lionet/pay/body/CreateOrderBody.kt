/*
 * Holds a pay type and waybill id, both strings, for order creation.
 */
package com.daltenex.lionet.pay.body

data class CreateOrderBody(
    val payType: String,
    val waybillId: String
)
