/*
 * Bound service that downloads an update package over HTTP, reports progress through a callback
 * and a notification, and then opens the system installer for the file. A client binds through
 * startService, which passes the url and force flag as extras. onBind reads those extras and
 * builds the notification and its channel. The client then takes the service from DownloadBinder,
 * sets a DownloadCallback and calls downloadApk. The download runs on its own thread, so progress,
 * completion, error and install all happen off the main thread.
 */
package com.daltenex.lionet.update

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.daltenex.lionet.update.utils.StorageUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadService : Service() {

    /**
     * Set in onBind, which also sets downloadUrl. Since downloadApk returns early without a url,
     * the download path never reaches this builder before it is built.
     */
    private lateinit var mBuilder: NotificationCompat.Builder

    inner class DownloadBinder : Binder() {
        /**
         * Gives the client this service object itself, through the binder that onBind returns.
         */
        val service: DownloadService
            get() = this@DownloadService
    }

    private var mNotifyManager: NotificationManager? = null
    private var downloadUrl: String? = null
    private var mCallback: DownloadCallback? = null
    private val binder: DownloadBinder = DownloadBinder()
    /**
     * Set by installApk to the last file it was given. installApk is public and can be called with
     * this file again.
     */
    var reInstallApk: File? = null
    var isForceUpdate: Boolean? = false

    override fun onBind(intent: Intent?): IBinder? {
        // 获取下载地址url 以及是否强制更新
        downloadUrl = intent?.getStringExtra(EXTRA_UPDATE_URL)
        // Null when the intent is null; otherwise false if the extra is absent.
        isForceUpdate = intent?.getBooleanExtra(EXTRA_IS_FORCE, false)

        mNotifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        val appName = getString(applicationInfo.labelRes)
        val appIcon = applicationInfo.icon
        mBuilder.setContentTitle(appName).setSmallIcon(appIcon)
                .setOnlyAlertOnce(true)
        mBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
        // From Android 8 on, notifications are not shown on a channel that was never created, so
        // the channel is registered here before any notify call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "app update task"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = "app download"
            mNotifyManager?.createNotificationChannel(mChannel)
        }
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d("updatetest", "停止服务")
        return super.onUnbind(intent)
    }

    fun setDownloadCallback(callback: DownloadCallback) {
        mCallback = callback
    }

    //下载安装包
    fun downloadApk() {
            // Without a url from onBind nothing happens, and onPrepare is not called.
            val url = downloadUrl ?: return
            val cacheDirectory = StorageUtils.getCacheDirectory(this)
            // The file name is everything after the last slash. For a/b/app.apk, lastIndexOf gives
            // 3 and the name is app.apk. A url with no slash gives -1, so the whole url is used.
            val fileName = url.substring(url.lastIndexOf("/") + 1, url.length)

            // A file of the same name already in the cache directory is overwritten by the
            // FileOutputStream below.
            val apk = File(cacheDirectory, fileName)
            mCallback?.onPrepare()

            // execute blocks and network calls must stay off the main thread, so the request runs
            // here. As a result, every callback below is invoked from this worker thread.
            Thread {
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try { val client = OkHttpClient()
                    val request = Request.Builder()
                            .url(url)
                            .build()
                    val response = client.newCall(request).execute()
                    inputStream = response.body?.byteStream()
                    // A non-success status goes to the catch block and ends in onDownloadError
                    // before the output file is opened.
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    outputStream = FileOutputStream(apk)
                    val length = response.body?.contentLength() ?: 0L
                    var currentLength: Long = 0
                    val buffer = ByteArray(BUFFER_SIZE)
                    var realLength = inputStream?.read(buffer) ?: 0
                    var progress = 0

                    while (realLength != -1) {
                        currentLength += realLength
                        outputStream.write(buffer, 0, realLength)

                        // Progress is the rounded percent of bytes received, so 5120 of 20480
                        // bytes gives 25. The callback and notification fire only when this whole
                        // number changes, not on every buffer.
                        val newProgress = Math.round(currentLength / length.toDouble() * 100).toInt()
                        if (progress != newProgress) {
                            progress = newProgress
                            onDownloadProgress(progress)
                        }
                        realLength = inputStream?.read(buffer) ?: 0
                    }
                    response.body?.close()
                    onDownloadCompleted(apk)
                } catch (e: Exception) {
                    onDownloadError(e.localizedMessage ?: e.toString())
                }finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            }.start()

    }

    // 下载中
    private fun onDownloadProgress(progress: Int) {
        mCallback?.onProgress(progress)
        mBuilder.setContentText("正在下载$progress%").setProgress(100, progress, false)

        mNotifyManager?.let {
            it.notify(NOTIFICATION_ID, mBuilder.build())
        }

        // Marked as under way on each progress step; completion and error set it back to true.
        isDownloadCompleted = false
    }

    // 下载完成
    private fun onDownloadCompleted(apk: File) {
        mCallback?.onComplete()
        mBuilder.setContentText("下载完成")
        mNotifyManager?.let {
            it.notify(NOTIFICATION_ID, mBuilder.build())
        }
        // The installer is opened right after the completion notice, still on the download thread.
        installApk(apk)
        isDownloadCompleted = true
    }

    // 下载失败
    private fun onDownloadError(error: String) {
        mCallback?.onError(error)
        mBuilder.setContentText("下载失败，请重新下载")
        mNotifyManager?.let {
            it.notify(NOTIFICATION_ID, mBuilder.build())
        }

        isDownloadCompleted = true
    }

    // 安装APK文件
    fun installApk(apk: File) {

        reInstallApk = apk
        val intent = Intent(Intent.ACTION_VIEW)

        try {
            // chmod 644
            val command = arrayOf("chmod", "644", apk.toString())
            val builder = ProcessBuilder(*command)
            builder.start()

            // Android 7.0 及以上通过 FileProvider 获取文件 Uri
            val data: Uri
            // From Android 7, a file uri passed to another app throws FileUriExposedException. So
            // a content uri from FileProvider is used, with a read grant, while older versions
            // take the plain file uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(this, "com.daltenex.lionet.merchant.provider", apk)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                data = Uri.fromFile(apk)
            }

            intent.setDataAndType(data, "application/vnd.android.package-archive")
            // Needed because startActivity is called from a service, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

            // The same install intent is put on the notification, so tapping it opens the
            // installer again.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            mBuilder.setContentIntent(pendingIntent)

            mNotifyManager?.let {
                it.notify(NOTIFICATION_ID, mBuilder.build())
            }
        } catch (e: IOException) {
            Log.e(TAG, e.localizedMessage)
        }
    }

    companion object {
        private const val EXTRA_UPDATE_URL = "com.daltenex.lionet.update.EXTRA_UPDATE_URL"
        private const val EXTRA_IS_FORCE = "com.daltenex.lionet.update.EXTRA_IS_FORCE"

        private const val TAG = "DownloadService"
        private const val CHANNEL_ID = "download_channel"
        private const val NOTIFICATION_ID = 2
        private const val BUFFER_SIZE = 10 * 1024

        /**
         * Shared by all instances. It is true before any download and after completion or error,
         * and false while progress is being reported.
         */
        var isDownloadCompleted = true // 标识下载是否已结束

        /**
         * 启动下载服务
         */
        fun startService(
                context: Activity,
                connection: ServiceConnection,
                url: String?,
                isForce: Boolean?
        ) {
            // A null url means no bind happens, so the connection is never called back.
            url ?: return
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(EXTRA_UPDATE_URL, url)
            intent.putExtra(EXTRA_IS_FORCE, isForce)
            // BIND_AUTO_CREATE creates the service if it is not running, and the service stays
            // alive while a client remains bound.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }

        fun stopService(context: Context, connection: ServiceConnection) {
            try {
                // Unbinding a connection that is not bound throws IllegalArgumentException. That
                // is caught and printed, so callers can call this without checking first.
                context.unbindService(connection)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // callback to notify the downloading progress
    interface DownloadCallback {
        /**
         * onPrepare runs on the thread that called downloadApk, before the download thread starts.
         * onProgress, onComplete and onError run on the download thread, with progress given as a
         * whole percent from 0 to 100.
         */
        fun onPrepare()
        fun onProgress(progress: Int)
        fun onComplete()
        fun onError(error: String)
    }
}
