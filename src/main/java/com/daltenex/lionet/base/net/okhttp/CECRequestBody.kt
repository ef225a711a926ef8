/*
 * Wraps a JSON string in an OkHttp request body tagged with that media type.
 */
package com.daltenex.lionet.base.net.okhttp

import okhttp3.RequestBody

object CECRequestBody {

    fun create(json: String): RequestBody {
        return RequestBody.create(CECMediaType.jsonDefault(), json)
    }
}
