package com.daltenex.lionet.pay.body

/**
 * Body of /waybill/order/new-pay-confirm: the waybill code that WeChat has just paid, under the
 * same key as CreateOrderBody's.
 */
data class WxPayComfirmBody(
    val waybillId: String
)
