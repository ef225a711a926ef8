/*
 * Manages an OkHttp WebSocket connection: it opens the socket on request, tracks its state and
 * reconnects after failures with a growing delay. Callers first call initOkHttpWebSocket and
 * setWsStatusListener, then startConnect. buildConnect opens a socket through initWebSocket, and
 * the OkHttp listener below moves the shared currentStatus between CONNECTING, CONNECTED,
 * RECONNECT and DISCONNECTED. Failures and rejected sends go to tryReconnect, which posts
 * reconnectRunnable on the main-thread handler; a successful open cancels that timer and resets
 * the attempt count. OkHttp callbacks are forwarded to the XMWebSocketStatusListener on the main
 * thread, and stopConnect marks the close as manual so no retry follows.
 */
package com.daltenex.lionet.base.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.daltenex.lionet.base.util.CECNetworkHelper
import com.velrovex.rncore.module.codepush.extra.LogUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * WebSocket核心管理类
 */
class XMWebSocketManager : IXMWebSocketManager {

    companion object {
        private const val TAG = "XMWebSocketManager"
        /**
         * Close codes and reasons: the normal pair is sent to the server when closing, and the
         * abnormal pair is reported to the listener when a close cannot be started.
         */
        const val CODE_NORMAL_CLOSE = 1000
        const val CODE_ABNORMAL_CLOSE = 1001
        const val REASON_NORMAL_CLOSE = "normal close"
        const val REASON_ABNORMAL_CLOSE = "abnormal close"

        private var instance: XMWebSocketManager? = null

        /**
         * Returns the shared manager, creating it on the first call.
         */
        @JvmStatic
        fun getInstance(): XMWebSocketManager? {
            if (instance == null) {
                synchronized(XMWebSocketManager::class.java) {
                    instance = XMWebSocketManager()
                }
            }
            return instance
        }
    }

    private var context: Context? = null
    private var wsUrl: String? = null
    /**
     * Set by stopConnect and cleared by startConnect; while it is true, tryReconnect schedules
     * nothing.
     */
    private var isManualClose: Boolean = false
    /**
     * Copied from the builder; when false, failures end in DISCONNECTED instead of a retry.
     */
    private var isNeedReconnect: Boolean = false
    private var lock: Lock? = null
    private var wsStatusListener: XMWebSocketStatusListener? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Assigned only in onOpen, so it stays null until the first successful open and keeps the last
     * opened socket after that.
     */
    private var webSocket: WebSocket? = null
    /**
     * Read and written through the synchronized accessors; buildConnect checks it to avoid opening
     * a second socket while one is CONNECTING or CONNECTED.
     */
    private var currentStatus: XMWebSocketConnectStatus = XMWebSocketConnectStatus.DISCONNECTED
    /**
     * Main-looper handler used both for reconnect timers and for delivering listener callbacks on
     * the main thread.
     */
    private val wsMainHandler = Handler(Looper.getMainLooper())
    /**
     * Multiplier for the retry delay, reset to 0 by cancelReconnect; at its starting value of 5,
     * the first retry before any open waits 50 s.
     */
    private var reconnectCount: Int = 5

    /**
     * Must run before startConnect, because buildConnect and initWebSocket dereference context and
     * wsUrl with !! and throw NullPointerException if they are null. Replaces any existing client
     * with one whose read timeout is 15 s.
     */
    fun initOkHttpWebSocket(builderXM: XMWebSocketBuilder) {
        this.context = builderXM.context
        this.wsUrl = builderXM.wsUrl
        this.isNeedReconnect = builderXM.needReconnect
        this.okHttpClient = OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
        this.lock = ReentrantLock()
    }

    fun setWsStatusListener(wsStatusListener: XMWebSocketStatusListener) {
        this.wsStatusListener = wsStatusListener
    }

    /**
     * Starts a socket whose events go to webSocketListener; the WebSocket returned here is not
     * kept, and onOpen stores it instead.
     */
    private fun initWebSocket() {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build()
        }
        val request = Request.Builder()
                .url(wsUrl!!)
                .build()
        // Cancels every queued and running call on this client before the new socket starts.
        okHttpClient?.dispatcher?.cancelAll()

        try {
            lock?.lockInterruptibly()
            try {
                okHttpClient?.newWebSocket(request, webSocketListener)
            } finally {
                lock?.unlock()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    override fun getWebSocket() = webSocket

    override fun startConnect() {
        isManualClose = false
        buildConnect()
    }

    /**
     * The close is marked manual before disconnecting, so a later onFailure or rejected send skips
     * the retry.
     */
    override fun stopConnect() {
        isManualClose = true
        disconnect()
    }

    @Synchronized
    override fun isWsConnected() = currentStatus == XMWebSocketConnectStatus.CONNECTED

    @Synchronized
    override fun setCurrentStatus(currentStatus: XMWebSocketConnectStatus) {
        this.currentStatus = currentStatus
    }

    @Synchronized
    override fun getCurrentStatus() = currentStatus

    /**
     * Both overloads return false unless the status is CONNECTED and OkHttp accepted the message.
     */
    override fun sendMessage(msg: String) = send(msg)

    override fun sendMessage(byteString: ByteString) = send(byteString)

    /**
     * 开启重连
     */
    private fun tryReconnect() {
        // `or` evaluates both sides. Returns when reconnect is disabled by the builder or the user
        // called stopConnect, leaving the status DISCONNECTED so a later startConnect opens a socket.
        if (!isNeedReconnect or isManualClose) {
            setCurrentStatus(XMWebSocketConnectStatus.DISCONNECTED)
            return
        }
        if (!CECNetworkHelper.isNetWordConnected(context!!)) {
            setCurrentStatus(XMWebSocketConnectStatus.DISCONNECTED)
            return
        }

        setCurrentStatus(XMWebSocketConnectStatus.RECONNECT)
        // Example: with reconnectCount 5 the wait is 50000 ms, and from 12 onward it is capped at
        // 120000 ms. After a successful open the count is 0, so the first retry then runs without
        // delay.
        var delay: Long = reconnectCount * 10000L
        if (delay > 120000L) {
            delay = 120000L
        }
        wsMainHandler.postDelayed(reconnectRunnable, delay)
        // Incremented after posting, so each further failure adds 10 s to the next wait until the
        // cap.
        reconnectCount++
    }

    /**
     * 取消重连
     */
    private fun cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable)
        reconnectCount = 0
    }

    /**
     * 连接成功处理逻辑
     */
    private fun connected() {
        cancelReconnect()
    }

    /**
     * 断开连接
     */
    private fun disconnect() {
        // Already disconnected: nothing is cancelled or closed, and the listener is not notified.
        if (currentStatus == XMWebSocketConnectStatus.DISCONNECTED) {
            return
        }
        cancelReconnect()
        okHttpClient?.dispatcher?.cancelAll()
        // OkHttp's close returns false when the socket is already closing, closed or canceled; in
        // that case the listener is told of an abnormal close directly.
        val isClosed: Boolean? = webSocket?.close(CODE_NORMAL_CLOSE, REASON_NORMAL_CLOSE)
        if (webSocket != null && isClosed == false) {
            wsStatusListener?.onClosed(CODE_ABNORMAL_CLOSE, REASON_ABNORMAL_CLOSE)
        }
        // Set however the close went, so a later buildConnect opens a new socket.
        setCurrentStatus(XMWebSocketConnectStatus.DISCONNECTED)
    }

    /**
     * 建立连接
     */
    @Synchronized
    private fun buildConnect() {
        // Without a network the attempt is dropped and the status becomes DISCONNECTED; no retry
        // is scheduled from here.
        if (!CECNetworkHelper.isNetWordConnected(context!!)) {
            setCurrentStatus(XMWebSocketConnectStatus.DISCONNECTED)
            return
        }
        when (getCurrentStatus()) {
            // A socket is already opening or open. RECONNECT and DISCONNECTED fall through to a
            // new attempt.
            XMWebSocketConnectStatus.CONNECTING, XMWebSocketConnectStatus.CONNECTED -> {}

            else -> {
                setCurrentStatus(XMWebSocketConnectStatus.CONNECTING)
                initWebSocket()
            }
        }
    }

    /**
     * 发送消息
     */
    private fun send(msg: Any): Boolean {
        // Only String and ByteString are sent; any other type returns false and starts no retry.
        var isSend = false
        if (webSocket != null && currentStatus == XMWebSocketConnectStatus.CONNECTED) {
            if (msg is String) {
                isSend = webSocket!!.send(msg)
            } else if (msg is ByteString) {
                isSend = webSocket!!.send(msg)
            }
            // OkHttp rejects a send when the socket is closing, closed or canceled, or its
            // outgoing queue is full, so a reconnect is started.
            if (!isSend) {
                tryReconnect()
            }
        }
        return isSend
    }

    /**
     * Runs on the main thread after the backoff delay. It notifies the listener first, then calls
     * buildConnect, which proceeds because the status is RECONNECT.
     */
    private val reconnectRunnable = object : Runnable {
        override fun run() {
            wsStatusListener?.onReconnect()
            buildConnect()
        }
    }

    /**
     * OkHttp calls these methods on its own threads, so each callback is posted to wsMainHandler
     * unless it already runs on the main looper.
     */
    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            LogUtil.d("XMWebSocket onOpen() ${response.message}")
            // The socket is stored and the status set before sending, so send finds both a socket
            // and CONNECTED.
            this@XMWebSocketManager.webSocket = webSocket
            setCurrentStatus(XMWebSocketConnectStatus.CONNECTED)
            connected()
            val msg = "{member_id: \"412491413512\", route: \"mer_worker_position\", data:{ waybill_id: 1413512 }}"
            // Sent before the listener receives onOpen; it passes send's check because the status
            // was set to CONNECTED above.
            sendMessage(msg)
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onOpen(response)
                    }
                } else {
                    it.onOpen(response)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            LogUtil.d("XMWebSocket onMessage() ${bytes.toString()}")
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onMessage(bytes)
                    }
                } else {
                    it.onMessage(bytes)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            LogUtil.d("XMWebSocket onMessage() text = $text")
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onMessage(text)
                    }
                } else {
                    it.onMessage(text)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.d("XMWebSocket onClosing()")
            // Answers the server's close so the socket closes and onClosed follows.
            webSocket.close(CODE_NORMAL_CLOSE, REASON_NORMAL_CLOSE)
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onClosing(code, reason)
                    }
                } else {
                    it.onClosing(code, reason)
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.d("XMWebSocket onClosed()")
            // onClosed schedules no retry itself, but once the status is DISCONNECTED the next
            // buildConnect opens a new socket.
            setCurrentStatus(XMWebSocketConnectStatus.DISCONNECTED)
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onClosed(code, reason)
                    }
                } else {
                    it.onClosed(code, reason)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtil.d("XMWebSocket onFailure() ${response?.message}")
            // Runs before the listener is notified, so the status is already RECONNECT or
            // DISCONNECTED when onFailure reaches it.
            tryReconnect()
            wsStatusListener?.let {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    wsMainHandler.post {
                        it.onFailure(t, response)
                    }
                } else {
                    it.onFailure(t, response)
                }
            }
        }
    }
}
