package com.daltenex.lionet.order.protocol

/** Body of the cancel request: the waybill and the reasons chosen, joined with commas. */
data class CancelWaybillBody(val waybillId: String, val reason: String)
