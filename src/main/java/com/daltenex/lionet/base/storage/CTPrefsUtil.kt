/*
 * Wraps Android SharedPreferences for typed reads and writes, and each call looks up the named
 * file in private mode through CTStorageProvider.storageContext. Writers open an editor, set or
 * remove one key and apply it, so the in-memory copy changes at once while the disk write happens
 * in the background. putStringSync uses commit instead, which writes before returning. When
 * storageContext is null, writes are skipped without error and readers fall back to their default.
 */
package com.daltenex.lionet.base.storage

import android.content.Context

object CTPrefsUtil {

    /**
     * 保存数据的方法
     */
    fun putString(name: String, key: String, value: String) {
        // A null context makes prefs, and so every following editor call, null.
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

   /**
     * 保存数据的方法
     */
    fun putStringSync(name: String, key: String, value: String) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putString(key, value)
        // commit blocks until the file is written; its success flag is discarded.
        editor?.commit()
    }

    /**
     * 保存数据的方法
     */
    fun putInt(name: String, key: String, value: Int) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    /**
     * 保存数据的方法
     */
    fun putBoolean(name: String, key: String, value: Boolean) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun putFloat(name: String, key: String, value: Float) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putFloat(key, value)
        editor?.apply()
    }

    fun putLong(name: String, key: String, value: Long) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putLong(key, value)
        editor?.apply()
    }

    fun putStringSet(name: String, key: String, value: Set<String>) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.putStringSet(key, value)
        editor?.apply()
    }

    /**
     * Removing an absent key leaves the file unchanged; the removal is applied in the background
     * like the puts.
     */
    fun remove(name: String, key: String) {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        editor?.remove(key)
        editor?.apply()
    }

    /**
     * A missing key or a null context yields default, and the elvis operator also covers a null
     * from getString, so the result is never null.
     */
    fun getString(name: String, key: String, default: String = ""): String {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getString(key, default) ?: default
    }

    /**
     * Reading a key stored with a different type makes SharedPreferences throw ClassCastException;
     * default only covers keys that are absent.
     */
    fun getInt(name: String, key: String, default: Int = 0): Int {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getInt(key, default) ?: default
    }

    fun getFloat(name: String, key: String, default: Float = 0f): Float {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getFloat(key, default) ?: default
    }

    fun getLong(name: String, key: String, default: Long = 0): Long {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getLong(key, default) ?: default
    }

    fun getBoolean(name: String, key: String, default: Boolean = false): Boolean {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getBoolean(key, default) ?: default
    }

    /**
     * Unlike the other readers this one may return null, which is the default when nothing is
     * stored.
     */
    fun getStringSet(name: String, key: String, default: Set<String>? = null): Set<String>? {
        val prefs = CTStorageProvider.storageContext?.getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs?.getStringSet(key, default) ?: default
    }

}
