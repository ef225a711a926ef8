/*
 * Exposes no data of its own. It captures the Context when Android creates the provider, which
 * happens during app startup before the Application's onCreate. It then publishes that Context
 * through a static field that other storage classes, such as CTSqlUtil, read.
 */
package com.daltenex.lionet.base.storage

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class CTStorageProvider : ContentProvider() {

    companion object {
        /**
         * Null until onCreate runs, after which it holds the provider's context.
         */
        var storageContext: Context? = null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("not implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("not implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("not implemented")
    }

    override fun getType(uri: Uri): String? {
        TODO("not implemented")
    }

    override fun onCreate(): Boolean {
        storageContext = context
        return false
    }
}
