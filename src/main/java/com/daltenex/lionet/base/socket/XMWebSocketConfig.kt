/*
 * Shared socket constants, with all durations in milliseconds: 15 * 1000L gives 15000, and the
 * 120000 ms reconnect cap spans twelve 10000 ms intervals.
 */
package com.daltenex.lionet.base.socket

object  XMWebSocketConfig{
    const val WED_SOCKET_URL = "wss://socket.example:5010/ws/taiyuan"

    /**
     * 15S超时时间 */
    const val READ_TIME_OUT = 15 * 1000L
    /**
     *默认断开重连  */
    const val NEED_RECONNECT = true

    /**
     * 10S重连一次
     */
    const val RECONNECT_INTERVAL = 10 * 1000
    /**
     * 最大重连时间 2分钟
     */
    const val RECONNECT_MAX_TIME = 2 * 60 * 1000L
}
