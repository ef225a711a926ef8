package com.daltenex.lionet.order.protocol

/** Body of the rider-track requests: the waybill's code. */
data class WaybillCodeBody(val waybillCode: String)
