/*
 * Forwards every ICTStorage call unchanged to the backend given to its constructor, which defaults
 * to a CTPrefsStorage. Callers can swap the backend by passing another ICTStorage, and their calls
 * stay the same.
 */
package com.daltenex.lionet.base.storage

class CTStorageManager(
    private val ctStorage: ICTStorage = CTPrefsStorage()
) : ICTStorage {

    override fun insert(key: String, value: String): Boolean {
        return ctStorage.insert(key, value)
    }

    override fun delete(key: String): Boolean {
        return ctStorage.delete(key)
    }

    override fun update(key: String, value: String): Boolean {
        return ctStorage.update(key, value)
    }

    override fun query(key: String): String? {
        return ctStorage.query(key)
    }

    override fun asyncInsert(
        key: String,
        value: String,
        callback: ICTStorageCallback?
    ) {
        ctStorage.asyncInsert(key, value, callback)
    }

    override fun asyncDelete(
        key: String,
        callback: ICTStorageCallback?
    ) {
        ctStorage.asyncDelete(key, callback)
    }

    override fun asyncUpdate(
        key: String,
        value: String,
        callback: ICTStorageCallback?
    ) {
        ctStorage.asyncUpdate(key, value, callback)
    }

    override fun asyncQuery(key: String, callback: ICTStorageCallback?) {
        ctStorage.asyncQuery(key, callback)
    }

    /**
     * Closing the manager also closes the wrapped backend, including one the caller passed in.
     */
    override fun close() {
        ctStorage.close()
    }

}
