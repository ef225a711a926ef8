package com.daltenex.lionet.order.protocol

/** Body of the urge and cancel-return requests: the waybill's id. */
data class WaybillID(val id: Long)
