/*
 * Declares the key-value contract for storage backends. It has blocking calls that return results
 * and callback variants that return nothing. Close comes from Closeable, so instances work with
 * use.
 */
package com.daltenex.lionet.base.storage

import java.io.Closeable

interface ICTStorage : Closeable {
    /**
     * sync version
     */
    fun insert(key: String, value: String): Boolean

    fun delete(key: String): Boolean

    fun update(key: String, value: String): Boolean

    fun query(key: String): String?

    /**
     * async version
     */
    fun asyncInsert(key: String, value: String, callback: ICTStorageCallback?)

    fun asyncDelete(key: String, callback: ICTStorageCallback?)

    fun asyncUpdate(key: String, value: String, callback: ICTStorageCallback?)

    fun asyncQuery(key: String, callback: ICTStorageCallback?)
}
