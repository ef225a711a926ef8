@file:JvmName("OrderApiAlias")

package com.daltenex.lionet.order.protocol

/** The order API: OrderApiKt holds all its endpoints. */
typealias OrderApi = OrderApiKt
