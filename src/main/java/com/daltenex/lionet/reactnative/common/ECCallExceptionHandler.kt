/*
 * Makes every exception from a native module call fatal by rethrowing it, wrapping checked
 * exceptions in a RuntimeException.
 */
package com.daltenex.lionet.reactnative.common

import com.facebook.react.bridge.NativeModuleCallExceptionHandler

class ECCallExceptionHandler : NativeModuleCallExceptionHandler {
    override fun handleException(e: Exception) {
        if (e is RuntimeException) {
            throw e
        } else {
            throw RuntimeException(e)
        }
    }
}
