/*
 * Receives an async outcome as a Boolean plus an optional string that defaults to null.
 */
package com.daltenex.lionet.base.storage

interface ICTStorageCallback {
    fun callback(operate: Boolean, result: String? = null)
}
