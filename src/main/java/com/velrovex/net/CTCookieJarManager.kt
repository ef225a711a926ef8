/*
 * Shares one persistent cookie jar that is cached in memory and stored in SharedPreferences.
 * CTOkHttpClient's config must exist first, otherwise building the jar throws
 * IllegalArgumentException.
 */
package com.velrovex.net

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

class CTCookieJarManager private constructor() {

    companion object {

        /**
         * Reading holder here forces the lazy build as soon as the companion loads.
         */
        val cookieJar: PersistentCookieJar = SingletonHolder.holder

        fun clear() {
            cookieJar.clear()
        }

    }


    private object SingletonHolder {
        val holder: PersistentCookieJar by lazy {
            val config = CTOkHttpClient.getConfig()
                ?: throw IllegalArgumentException("CTOkHttpClient.Companion.init() never been called")
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(config.application))
            cookieJar
        }
    }

}
