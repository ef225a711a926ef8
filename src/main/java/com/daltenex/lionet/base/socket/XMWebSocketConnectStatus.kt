package com.daltenex.lionet.base.socket

/**
 * RECONNECT differs from CONNECTING, and declaration order is not lifecycle order.
 */
enum class XMWebSocketConnectStatus{
    DISCONNECTED,// 未连接
    CONNECTED, //已连接
    RECONNECT, //重连中
    CONNECTING, //连接中
}
