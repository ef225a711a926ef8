/*
 * Serializable reply envelope with a code defaulting to -1, a typed payload and two message
 * fields.
 */
package com.daltenex.lionet.base.net.bean

import android.text.TextUtils
import java.io.Serializable

data class BaseResponse<T>(
    var code: Int = -1,
    var msg: String? = null,
    val data: T? = null,
    var message: String? = null
) : Serializable {
    /**
     * Returns msg unless it is null or empty, then message under the same test, otherwise null.
     */
    fun getResponseMsg(): String? {
        if (!TextUtils.isEmpty(msg)) {
            return msg
        }
        if (!TextUtils.isEmpty(message)) {
            return message
        }
        return null
    }
}
