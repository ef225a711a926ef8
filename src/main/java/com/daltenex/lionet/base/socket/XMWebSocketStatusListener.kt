/*
 * Callbacks the manager forwards on the main thread; every method has an empty default, so a
 * subclass overrides only the events it needs.
 */
package com.daltenex.lionet.base.socket

import okhttp3.Response
import okio.ByteString

abstract class XMWebSocketStatusListener {
    open fun onOpen(response: Response) {}
    open fun onMessage(text: String) {}
    open fun onMessage(bytes: ByteString) {}
    open fun onReconnect() {}
    open fun onClosing(code: Int, reason: String) {}
    open fun onClosed(code: Int, reason: String) {}
    open fun onFailure(t: Throwable, response: Response?) {}
}
