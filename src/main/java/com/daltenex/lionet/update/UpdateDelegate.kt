/*
 * Shows the update prompt as a DialogFragment and, when the user taps update, runs the download
 * through DownloadService. downloadApk fills the dialog's arguments and wires its two callbacks.
 * The update tap calls startDownload, which starts and binds the service with a ServiceConnection.
 * Once bound, it registers a DownloadCallback and only then starts the download, and each callback
 * event moves to the UI thread before it changes the dialog. Complete and error both stop the
 * service through the same connection object. Complete closes the dialog and reports true, while
 * error keeps the dialog open with the update button enabled again.
 */
package com.daltenex.lionet.update

import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The app update prompt: shows the new version and its description, and on "立即更新" downloads the
 * APK through DownloadService, which hands it to the package installer.
 */
class UpdateDelegate(private val activity: FragmentActivity) {

    /**
     * onResult(false) when the user ignores the update, onResult(true) once the APK is downloaded
     * and handed to the installer; onError when the download failed (the prompt stays, to retry).
     * A forced update has no ignore button and can't be dismissed.
     */
    fun downloadApk(
        activity: FragmentActivity, url: String, versionName: String?, desc: String?, isForce: Boolean,
        onResult: (Boolean) -> Unit, onError: () -> Unit
    ): DialogFragment {
        val dialog = UpdateDialog()
        dialog.arguments = Bundle().apply {
            putString("versionName", versionName)
            putString("desc", desc)
            putBoolean("isForce", isForce)
        }
        // With isCancelable false, the back key and taps outside cannot close the dialog, so a
        // forced update has no way out but the update button.
        dialog.isCancelable = !isForce
        dialog.onIgnore = { onResult(false) }
        // Runs on every tap of the update button, so after an error a new tap binds the service
        // again and starts a fresh download.
        dialog.onUpdate = { startDownload(activity, url, isForce, dialog, onResult, onError) }
        dialog.show(activity.supportFragmentManager, "app_update")
        return dialog
    }

    private fun startDownload(
        activity: FragmentActivity, url: String, isForce: Boolean, dialog: UpdateDialog,
        onResult: (Boolean) -> Unit, onError: () -> Unit
    ) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val service = (binder as DownloadService.DownloadBinder).service
                // Kept because inside the callback object below, this means the callback, and
                // stopService needs the same connection that was passed to startService.
                val connection = this
                service.setDownloadCallback(object : DownloadService.DownloadCallback {
                    override fun onPrepare() {
                        // Views may only be changed on the UI thread, hence the hop for each
                        // event.
                        activity.runOnUiThread { dialog.showProgress(0) }
                    }

                    override fun onProgress(progress: Int) {
                        activity.runOnUiThread { dialog.showProgress(progress) }
                    }

                    override fun onComplete() {
                        activity.runOnUiThread {
                            DownloadService.stopService(activity, connection)
                            // dismissAllowingStateLoss does not throw when the activity has
                            // already saved its state, as it may have by the time the download
                            // ends.
                            dialog.dismissAllowingStateLoss()
                            onResult(true)
                        }
                    }

                    override fun onError(error: String) {
                        activity.runOnUiThread {
                            DownloadService.stopService(activity, connection)
                            // The dialog stays up; showError puts the error in the message and
                            // enables the update button again for a retry.
                            dialog.showError(error)
                            onError()
                        }
                    }
                })
                // Started only after the callback is registered, so no download event arrives
                // before there is a listener for it.
                service.downloadApk()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        DownloadService.startService(activity, connection, url, isForce)
    }

    class UpdateDialog : DialogFragment() {
        var onIgnore: (() -> Unit)? = null
        var onUpdate: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val builder = AlertDialog.Builder(requireActivity())
                .setTitle("发现新版本 ${args.getString("versionName") ?: ""}")
                .setMessage(args.getString("desc") ?: "")
                // Set again in onStart, so that a tap does not close the dialog while downloading.
                .setPositiveButton("立即更新", null)
            if (!args.getBoolean("isForce")) {
                // Only a non-forced update gets this button; AlertDialog closes the dialog on its
                // click, and onIgnore reports the choice.
                builder.setNegativeButton("忽略") { _, _ -> onIgnore?.invoke() }
            }
            return builder.create()
        }

        override fun onStart() {
            super.onStart()
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Disabled at once so that a second tap cannot start a second download; only
                // showError enables it again.
                it.isEnabled = false
                onUpdate?.invoke()
            }
        }

        /**
         * The as? cast makes this do nothing while no AlertDialog exists; for a progress of 42 the
         * message reads 正在下载 42%.
         */
        fun showProgress(progress: Int) {
            (dialog as? AlertDialog)?.setMessage("正在下载 $progress%")
        }

        fun showError(error: String) {
            val alert = dialog as? AlertDialog ?: return
            alert.setMessage("下载失败：$error")
            alert.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
        }
    }
}
