/*
 * Sends each storage call to one of two backends held by a single shared object. Methods ending in
 * Sql go to a CTSqlStorage and methods ending in Sp go to a CTPrefsStorage. Return values and
 * callbacks are passed straight through unchanged. Both backends are created once, when the object
 * is first used, and nothing here closes them.
 */
package com.daltenex.lionet.base.storage

object CTStorageHelper {

    /**
     * Constructed on first access to this object, together with spManager.
     */
    private val sqlManager = CTSqlStorage()

    private val spManager = CTPrefsStorage()

    fun insertSql(key: String, value: String): Boolean {
        return sqlManager.insert(key, value)
    }

    fun deleteSql(key: String): Boolean {
        return sqlManager.delete(key)
    }

    fun updateSql(key: String, value: String): Boolean {
        return sqlManager.update(key, value)
    }

    fun querySql(key: String): String? {
        return sqlManager.query(key)
    }

    /**
     * There is no return value, so a result can reach the caller only through callback, which the
     * signature allows to be null.
     */
    fun asyncInsertSql(key: String, value: String, callback: ICTStorageCallback?) {
        sqlManager.asyncInsert(key, value, callback)
    }

    fun asyncDeleteSql(key: String, callback: ICTStorageCallback?) {
        sqlManager.asyncDelete(key, callback)
    }

    fun asyncUpdateSql(key: String, value: String, callback: ICTStorageCallback?) {
        sqlManager.asyncUpdate(key, value, callback)
    }

    fun asyncQuerySql(key: String, callback: ICTStorageCallback?) {
        sqlManager.asyncQuery(key, callback)
    }

    /**
     * The Sp methods mirror the Sql methods one for one; they differ only in which backend they
     * reach.
     */
    fun insertSp(key: String, value: String): Boolean {
        return spManager.insert(key, value)
    }

    fun deleteSp(key: String): Boolean {
        return spManager.delete(key)
    }

    fun updateSp(key: String, value: String): Boolean {
        return spManager.update(key, value)
    }

    fun querySp(key: String): String? {
        return spManager.query(key)
    }


    fun asyncInsertSp(key: String, value: String, callback: ICTStorageCallback?) {
        spManager.asyncInsert(key, value, callback)
    }

    fun asyncDeleteSp(key: String, callback: ICTStorageCallback?) {
        spManager.asyncDelete(key, callback)
    }

    fun asyncUpdateSp(key: String, value: String, callback: ICTStorageCallback?) {
        spManager.asyncUpdate(key, value, callback)
    }

    fun asyncQuerySp(key: String, callback: ICTStorageCallback?) {
        spManager.asyncQuery(key, callback)
    }
}
