/*
 * Stores string pairs in the private SharedPreferences file named by name, passing every call to
 * CTPrefsUtil; the async variants do the same work on the calling thread and invoke the callback
 * before they return.
 */
package com.daltenex.lionet.base.storage

class CTPrefsStorage: ICTStorage{
    override fun insert(key: String, value: String): Boolean {
        CTPrefsUtil.putString(name, key, value)
        return true
    }

    override fun delete(key: String): Boolean {
        CTPrefsUtil.remove(name, key)
        return true
    }

    /**
     * Same as insert: putString overwrites any existing value and creates the key when it is
     * absent.
     */
    override fun update(key: String, value: String): Boolean {
        return insert(key, value)
    }

    override fun query(key: String): String? {
        return CTPrefsUtil.getString(name, key)
    }

    override fun asyncInsert(key: String, value: String, callback: ICTStorageCallback?) {
        CTPrefsUtil.putString(name, key, value)
        callback?.callback(true)
    }

    override fun asyncDelete(key: String, callback: ICTStorageCallback?) {
        CTPrefsUtil.remove(name, key)
        callback?.callback(true)
    }

    override fun asyncUpdate(key: String, value: String, callback: ICTStorageCallback?) {
        CTPrefsUtil.putString(name, key, value)
        callback?.callback(true)
    }

    override fun asyncQuery(key: String, callback: ICTStorageCallback?) {
        val value = CTPrefsUtil.getString(name, key)
        callback?.callback(true, value)
    }

    /**
     * Nothing to release, since each CTPrefsUtil call looks up the preferences anew.
     */
    override fun close() {}
    companion object{
        const val name = "ec_pre_data"
    }
}
