package com.daltenex.lionet.order.protocol

/** Who asks for the customer-service unread count. */
data class UserInfo(val unionid: String?)
