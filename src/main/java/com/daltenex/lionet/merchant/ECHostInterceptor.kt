/*
 * Moves requests aimed at the start host to the scheme, host and port of CTOkHttpClient's current
 * base URL. The current URL is read afresh on every request, and path and query stay unchanged.
 */
package com.daltenex.lionet.merchant

import com.velrovex.net.CTOkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests made for the API host the app started with to the host of the current network
 * config, so a host chosen on ECSwitchHostActivity takes effect for services already built.
 */
class ECHostInterceptor(startBaseUrl: String) : Interceptor {

    private val startHost = startBaseUrl.toHttpUrlOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val current = CTOkHttpClient.config?.baseUrl?.toHttpUrlOrNull()
        if (startHost == null || current == null || request.url.host != startHost.host || request.url.port != startHost.port) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().scheme(current.scheme).host(current.host).port(current.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
