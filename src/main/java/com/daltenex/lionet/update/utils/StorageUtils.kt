/*
 * Chooses where downloaded APK files go, preferring an ApkFiles folder in the external cache over
 * one in the internal cache. The external folder is tried only when storage is mounted and the
 * write permission is granted. A null from its helper sends getCacheDirectory to the internal
 * fallback.
 */
package com.daltenex.lionet.update.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.IOException

object StorageUtils {

    /** ApkFiles directory in the external cache when usable, otherwise in the internal cache. */
    fun getCacheDirectory(context: Context): File {
        var appCacheDir: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && hasExternalStoragePermission(
                context
            )
        ) {
            appCacheDir = getExternalCacheDir(context)
        }
        if (appCacheDir == null) {
            appCacheDir = File(context.cacheDir, "ApkFiles")
            if (!appCacheDir.exists()) {
                appCacheDir.mkdir()
            }
        }
        return appCacheDir
    }

    private fun getExternalCacheDir(context: Context): File? {
        val dataDir = File(context.externalCacheDir, "ApkFiles")
        if (!dataDir.exists()) {
            // A failed mkdirs returns null, so getCacheDirectory falls back to the internal cache.
            if (!dataDir.mkdirs()) {
                Log.w("StorageUtils", "Unable to create external cache directory")
                return null
            }

            try {
                // The .nomedia marker is written only when the folder is first created, and a
                // failure is only logged.
                File(dataDir, ".nomedia").createNewFile()
            } catch (ignored: IOException) {
                Log.i("StorageUtils", "Can't create \".nomedia\" file in application external cache directory")
            }
        }
        return dataDir
    }

    private const val EXTERNAL_STORAGE_PERMISSION: String = "android.permission.WRITE_EXTERNAL_STORAGE"
    private fun hasExternalStoragePermission(context: Context): Boolean {
        // checkCallingOrSelfPermission counts the permission as held if either the calling process
        // or this app holds it.
        val perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION)
        return perm == PackageManager.PERMISSION_GRANTED
    }
}
