/*
 * Holds one app-wide Config and builds a single OkHttpClient from it lazily. init must come before
 * the first access to instance, because the lazy block reads config at that moment and keeps its
 * client from then on.
 */
package com.velrovex.net

import android.app.Application
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter

/**
 * The app's shared OkHttpClient. The app calls init once with its network config (in its
 * Application); CTRetrofitFactory reads config and instance afterwards.
 */
class CTOkHttpClient private constructor() {

    /**
     * baseUrl is the Retrofit base URL (it must end in "/"). application is the app context.
     * interceptors are added to the client in order; convertFactories are tried by Retrofit
     * before its Gson fallback.
     */
    class Config(
        val baseUrl: String,
        val application: Application,
        val interceptors: List<Interceptor>? = null,
        val convertFactories: List<Converter.Factory>? = null
    )

    companion object {

        /**
         * Null until init is called.
         */
        @JvmStatic
        var config: Config? = null
            private set

        @JvmStatic
        fun init(config: Config) {
            // A later init replaces config, but not a client that has already been built.
            this.config = config
        }

        /**
         * Built once, on first access, from the config; throws IllegalArgumentException when init
         * was never called.
         */
        @JvmStatic
        val instance: OkHttpClient by lazy {
            val config = config
                ?: throw IllegalArgumentException("CTOkHttpClient.Companion.init() never been called")
            val builder = OkHttpClient.Builder()
            // Only interceptors are read here. A null list adds none, and they are added in list
            // order.
            config.interceptors?.forEach {
                builder.addInterceptor(it)
            }
            builder.build()
        }
    }
}
