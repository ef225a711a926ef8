package com.daltenex.lionet.base.net.okhttp

import okhttp3.MediaType

object CECMediaType {

    /**
     * MediaType.parse returns null for a malformed string, so this is nullable.
     */
    fun jsonDefault(): MediaType? {
        return MediaType.parse("application/json; charset=utf-8")
    }
}
