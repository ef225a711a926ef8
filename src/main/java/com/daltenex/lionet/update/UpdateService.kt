/*
 * Downloads an APK from a URL on the service's worker thread, shows its progress in a
 * notification, and then opens the package installer for the saved file. Callers use
 * startActionUpdate, whose intent onHandleIntent passes to handleActionUpdate; that method sets up
 * the notification builder and channel before downloadApk streams the response into the cache
 * directory. The progress, error and completion callbacks all reuse one builder and one
 * notification id, so each update replaces the previous one. The shared isDownloadCompleted flag
 * turns false once progress is reported and returns to true on completion or error.
 */
package com.daltenex.lionet.update

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.daltenex.lionet.update.utils.StorageUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class UpdateService : IntentService("UpdateService") {
    /**
     * Assigned in handleActionUpdate; every callback below reads it, so they must run only after
     * that method has set it.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    private var mNotifyManager: NotificationManager? = null

    private val handler = Handler(Looper.getMainLooper())

    override fun onHandleIntent(intent: Intent?) {
        // Only ACTION_UPDATE is handled; a null intent, any other action or a missing URL extra
        // does nothing.
        when (intent?.action) {
            ACTION_UPDATE -> {
                intent.getStringExtra(EXTRA_UPDATE_URL)?.let { url ->
                    handleActionUpdate(url)
                }
            }
        }
    }

    private fun handleActionUpdate(url: String) {
        mNotifyManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        val title = getString(applicationInfo.labelRes)
        val icon = applicationInfo.icon
        mBuilder.setContentTitle(title)
            .setSmallIcon(icon)
            .setOnlyAlertOnce(true) //设置只通知一次
        mBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
        // From Android O a notification must belong to a channel, and the builder above already
        // names CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                CHANNEL_ID,
                "app update task",
                importance
            )
            mChannel.description = "app download"
            mNotifyManager?.createNotificationChannel(mChannel)
        }
        downloadApk(url)
    }

    private fun downloadApk(url: String) {
        val cacheDir = StorageUtils.getCacheDirectory(this)
        val apkName =
            url.substring(url.lastIndexOf("/") + 1, url.length)
        val apkFile = File(cacheDir, apkName)
        run {
            // Declared outside the try so the finally block can close whichever streams were
            // opened.
            var `is`: InputStream? = null
            var os: OutputStream? = null
            try {
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = client.newCall(request).execute()
                // The body stream is taken before the status check, so a non-success code that
                // throws still has its stream closed in finally.
                `is` = response.body?.byteStream()
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                os = FileOutputStream(apkFile)
                val total: Long = response.body?.contentLength() ?: 0
                var current: Long = 0
                var curTemp: Long = 0
                val buf = ByteArray(BUFFER_SIZE)
                var len = `is`?.read(buf) ?: 0
                while (len != -1) {
                    current += len.toLong()
                    os.write(buf, 0, len)
                    // Percent of the server-reported length, e.g. 1,010,000 of 2,000,000 bytes
                    // gives 50.5, which rounds to 51.
                    val cur = Math.round(current.toDouble() / total * 100)
                    // The notification updates only when the rounded percent changes, not on every
                    // 10 KB read.
                    if (curTemp != cur) {
                        onDownloadProgress(cur)
                    }
                    curTemp = cur
                    len = `is`?.read(buf) ?: 0
                }
                response.body?.close()
                onDownloadCompleted(apkFile)
            } catch (e: Exception) {
                // Any failure, including the HTTP status error above or an exception thrown while
                // installing, ends here.
                onDownloadError(e.localizedMessage ?: e.toString())
            } finally {
                `is`?.close()
                os?.close()
            }
        }
    }

    private fun onDownloadProgress(progress: Long) {
        // The progress bar is determinate, with a maximum of 100.
        mBuilder.setContentText("正在下载${progress}%").setProgress(100, progress.toInt(), false)
        mNotifyManager?.let {
            val notification: Notification = mBuilder.build()
            it.notify(NOTIFICATION_ID, notification)
            VdsAgent.onNotify(it, NOTIFICATION_ID, notification)
        }
        // False marks a download as still running.
        isDownloadCompleted = false
    }

    private fun onDownloadError(message: String) {
        mBuilder.setContentText("下载失败，请重新下载")
        mNotifyManager?.let {
            val notification: Notification = mBuilder.build()
            it.notify(NOTIFICATION_ID, notification)
            VdsAgent.onNotify(it, NOTIFICATION_ID, notification)
        }
        Log.e(TAG, "onError: $message, $mNotifyManager， thread: ${Thread.currentThread()}")
        isDownloadCompleted = true
    }

    private fun onDownloadCompleted(apkFile: File) {
        mBuilder.setContentText("下载完成")
        mNotifyManager?.let {
            val notification: Notification = mBuilder.build()
            it.notify(NOTIFICATION_ID, notification)
            VdsAgent.onNotify(it, NOTIFICATION_ID, notification)
        }
        // The installer is launched before the flag is set back to true.
        installApk(apkFile)
        isDownloadCompleted = true
    }


    private fun installApk(apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // Makes the file readable by all, because the installer runs in another process.
            apkFile.setReadable(true, false)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri =
                    FileProvider.getUriForFile(this, "com.daltenex.lionet.merchant.provider", apkFile)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                contentUri
            } else {
                Uri.fromFile(apkFile)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // Needed to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            VdsAgent.onPendingIntentGetActivityShortBefore(this, 0, intent, 0)
            // Wraps the same install intent so tapping the finished notification opens the
            // installer again.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            VdsAgent.onPendingIntentGetActivityShortAfter(this, 0, intent, 0, pendingIntent)
            mBuilder.setContentIntent(pendingIntent)
            mNotifyManager?.let {
                val notification: Notification = mBuilder.build()
                it.notify(NOTIFICATION_ID, notification)
                VdsAgent.onNotify(it, NOTIFICATION_ID, notification)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions propagate to the catch in
            // downloadApk.
            Log.e(TAG, e.localizedMessage)
        }
    }

    companion object {
        @JvmStatic
        fun startActionUpdate(context: Context, url: String) {
            // IntentService queues intents, so repeated calls run one after another on its single
            // worker thread.
            val intent = Intent(context, UpdateService::class.java).apply {
                action = ACTION_UPDATE
                putExtra(EXTRA_UPDATE_URL, url)
            }
            context.startService(intent)
        }

        private const val ACTION_UPDATE = "com.ks.common.update.action.UPDATE"

        private const val EXTRA_UPDATE_URL = "com.ks.common.update.extra.UPDATE_URL"

        private const val CHANNEL_ID = "download_channel"

        /**
         * A fixed id makes each notify replace the earlier notification.
         */
        private const val NOTIFICATION_ID = 2

        private const val TAG = "UpdateService"

        private const val BUFFER_SIZE = 10 * 1024

        /**
         * Shared across instances; true until a download reports progress.
         */
        var isDownloadCompleted = true


    }

}
