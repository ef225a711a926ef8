/*
 * Stores string values under string keys in one SQLite table through a SQLiteOpenHelper, along
 * with creation, modification and expiry times in milliseconds. The helper and both database
 * handles are built when an instance is created. Building them reads the context that
 * CTStorageProvider stores, so that provider must be created first. Each method then runs its
 * statement on those handles, and close releases them.
 */
package com.daltenex.lionet.base.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CTSqlUtil {
    companion object {
        /**
         * Used both as the database file name passed to the helper and as the table name in the
         * create statement.
         */
        const val tableName = "cache"

        const val tableVersion = 1
    }

    private val sqlHelper = CTSqlHelper(CTStorageProvider.storageContext, tableName, null, tableVersion)

    private val writableDatabase: SQLiteDatabase = sqlHelper.writableDatabase

    private val readableDatabase: SQLiteDatabase = sqlHelper.readableDatabase

    class CTSqlHelper(
        context: Context?,
        tableName: String?,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int
    ) : SQLiteOpenHelper(context, tableName, factory, version) {

        override fun onCreate(db: SQLiteDatabase?) {
            // The key column has no unique constraint, so inserting an existing key adds a second
            // row. After that, query reads the first matching row, while update and delete act on
            // every matching row.
            var sql = StringBuilder()
                .append("create table ")
                .append(tableName)
                .append(" (id integer primary key autoincrement ,")
                .append("key varchar(64),")
                .append("value text,")
                .append("file integer,")
                .append("type integer,")
                .append("newdate integer,")
                .append("expdate integer,")
                .append("modifieddate integer)")
            db?.execSQL(sql.toString())
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        }
    }

    fun insert(key: String, value: String, expdate: Long): Boolean {
        val values =
            ContentValues().apply {
                put("key", key)
                put("value", value)
                put("file", 0)
                // One timestamp is used for both fields, so a new row starts with newdate equal to
                // modifieddate.
                val currentDate = System.currentTimeMillis()
                put("newdate", currentDate)
                put("modifieddate", currentDate)
                put("expdate", expdate)
            }
        val result = writableDatabase.insert(tableName, null, values)
        // SQLiteDatabase.insert returns -1 on error and the new row id otherwise.
        return (result != -1L)
    }

    fun delete(key: String): Boolean {
        val result = writableDatabase.delete(tableName, "key=?", arrayOf(key))
        // True when at least one row matched; deleting a key that is not stored returns false.
        return (result != 0)
    }

    /**
     * Only value and modifieddate change, while newdate, expdate and file keep their inserted
     * values. An unknown key makes this return false and inserts nothing.
     */
    fun update(key: String, value: String): Boolean {
        val values =
            ContentValues().apply {
                put("value", value)
                put("modifieddate", System.currentTimeMillis())
            }
        val result = writableDatabase.update(tableName, values, "key=?", arrayOf(key))
        return (result != 0)
    }

    fun query(key: String): String? {
        val cursor: Cursor? = readableDatabase.query(
            tableName,
            arrayOf("value", "file"),
            "key=?",
            arrayOf(key),
            null,
            null,
            null
        )
        var value: String? = null
        // An empty result or a null cursor leaves value null, so a null return covers both a
        // missing key and a file-backed row.
        if (cursor != null && cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex("value"))
            val file = cursor.getInt(cursor.getColumnIndex("file"))
            // rows stored as files are not returned as values
            if (file == 1) {
                value = null
            }
        }
        cursor?.close()
        return value
    }

    fun close() {
        writableDatabase.close()
        readableDatabase.close()
    }

}
