/*
 * Builds Retrofit instances that share the baseUrl, converter factories and OkHttpClient held by
 * CTOkHttpClient. The lazy singleton builds one Retrofit from that config when `instance` is first
 * read, and reuses it for every `create(service)`. The other `create` overload and `newInstance`
 * build a new Retrofit on each call. CTOkHttpClient's config must be set before `instance` is
 * first touched.
 */
package com.velrovex.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CTRetrofitFactory private constructor() {
    private val retrofit: Retrofit

    init {
        // A null config makes the lazy initializer throw, so reading `instance` fails and `create`
        // cannot be reached.
        val config = CTOkHttpClient.config
                ?: throw IllegalArgumentException("CTOkHttpClient.Companion.init() never been called or the config is null")
        retrofit = initRetrofit(config.baseUrl, CTOkHttpClient.instance)
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun <T> create(baseUrl: String, service: Class<T>): T {
        // Nothing is cached here, so every call with another baseUrl pays the full builder cost.
        return initRetrofit(baseUrl, CTOkHttpClient.instance).create(service)
    }

    companion object {
        val instance: CTRetrofitFactory by lazy { CTRetrofitFactory() }

        /**
         * Uses the caller's client but still takes the converter factories from CTOkHttpClient's
         * config, if there is one.
         */
        fun newInstance(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
            return initRetrofit(baseUrl, okHttpClient)
        }

        private fun initRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
            val builder = Retrofit.Builder().baseUrl(baseUrl)
            // Retrofit tries converters in the order they were added, so the configured factories
            // come first and Gson, added after them, handles any type they decline.
            CTOkHttpClient.config?.convertFactories?.forEach {
                builder.addConverterFactory(it)
            }
            return builder
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
        }

    }

}
