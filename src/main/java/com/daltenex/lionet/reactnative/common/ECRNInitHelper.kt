/*
 * Prepares React Native for the application in a fixed order: first the shared application
 * manager, then the native library loader, then the default development server setting.
 */
package com.daltenex.lionet.reactnative.common

import android.app.Application

import com.velrovex.rncore.common.CECRNApplicationManager
import com.facebook.soloader.SoLoader

object ECRNInitHelper {

    private const val PREFS_DEBUG_SERVER_HOST_KEY = "debug_http_host"

    fun initWithApplication(application: Application) {
        CECRNApplicationManager.getInstance().init(application)
        SoLoader.init(application, false)
        setDefaultDevServer(application)
    }

    private fun setDefaultDevServer(application: Application) {
    }

}
