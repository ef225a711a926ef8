/*
 * Mutable holder of connection settings. needReconnect defaults to
 * XMWebSocketConfig.NEED_RECONNECT, and every other field defaults to null.
 */
package com.daltenex.lionet.base.socket

import android.content.Context
import okhttp3.OkHttpClient

data class XMWebSocketBuilder (
    var wsUrl:String? = null,
    var context : Context? = null,
    var needReconnect : Boolean = XMWebSocketConfig.NEED_RECONNECT,
    var okHttpClient : OkHttpClient?=null
){

}
