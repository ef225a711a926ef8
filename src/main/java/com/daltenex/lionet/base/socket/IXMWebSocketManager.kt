/*
 * Contract for an OkHttp WebSocket manager that holds a connection status, starts and stops the
 * link, and sends text or binary frames, reporting each send as a Boolean.
 */
package com.daltenex.lionet.base.socket

import okhttp3.WebSocket
import okio.ByteString

interface IXMWebSocketManager {

    fun setCurrentStatus(currentStatus: XMWebSocketConnectStatus)

    fun getCurrentStatus(): XMWebSocketConnectStatus

    fun getWebSocket(): WebSocket?

    fun startConnect()

    fun stopConnect()

    fun isWsConnected(): Boolean

    fun sendMessage(msg: String): Boolean

    fun sendMessage(byteString: ByteString): Boolean
}
