/*
 * Supplies the JSON media type with UTF-8 charset used for request bodies.
 */
package com.daltenex.lionet.base.net.okhttp

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object CECMediaType {

    fun jsonDefault(): MediaType? {
        return "application/json; charset=utf-8".toMediaTypeOrNull()
    }
}
