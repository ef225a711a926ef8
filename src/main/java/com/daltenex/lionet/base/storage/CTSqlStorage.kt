/*
 * Backs ICTStorage with CTSqlUtil, whose synchronous calls serve the plain methods directly. Each
 * async method runs the matching synchronous one through CTStorageThreadUtil.execute and posts the
 * result to the main looper, so callbacks arrive on the main thread. close passes straight to
 * CTSqlUtil.
 */
package com.daltenex.lionet.base.storage

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

class CTSqlStorage: ICTStorage {
    internal val handler = Handler(Looper.getMainLooper())
    private val ctSqlUtil: CTSqlUtil = CTSqlUtil()
    /**
     * Acts as an upsert: it tries update first and calls CTSqlUtil.insert only when update reports
     * false.
     */
    override fun insert(key: String, value: String): Boolean {
        return if (ctSqlUtil.update(key, value)) {
            true
        } else ctSqlUtil.insert(key, value, 0L)
    }

    override fun delete(key: String): Boolean {
        return ctSqlUtil.delete(key)
    }

    override fun update(key: String, value: String): Boolean {
        return ctSqlUtil.update(key, value)
    }

    override fun query(key: String): String? {
        return ctSqlUtil.query(key)
    }

    override fun asyncInsert(key: String, value: String, callback: ICTStorageCallback?) {
        CTStorageThreadUtil.execute {
            val ret = insert(key, value)
            handler.post {
                callback?.let{it.callback(ret)}
            }
        }
    }

    override fun asyncDelete(key: String, callback: ICTStorageCallback?) {
        CTStorageThreadUtil.execute {
            val ret = delete(key)
            handler.post {
                callback?.let{it.callback(ret)}
            }
        }
    }

    override fun asyncUpdate(key: String, value: String, callback: ICTStorageCallback?) {
        CTStorageThreadUtil.execute {
            val ret = update(key, value)
            handler.post {
                callback?.let{it.callback(ret)}
            }
        }
    }

    override fun asyncQuery(key: String, callback: ICTStorageCallback?) {
        CTStorageThreadUtil.execute {
            val ret = query(key)
            handler.post {
                // Success means a non-empty result, so a null or empty stored value is reported as
                // false and passed along with it.
                callback?.let{it.callback(!TextUtils.isEmpty(ret), ret)}
            }
        }
    }

    override fun close() {
        ctSqlUtil.close()
    }
}
