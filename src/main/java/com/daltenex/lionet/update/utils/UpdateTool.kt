/*
 * Shows a new-version dialog that cannot be cancelled, whose single button starts the APK download
 * through UpdateService. UpdateService.isDownloadCompleted serves as a shared busy flag: while it
 * is false, a tap only shows a wait toast.
 */
package com.daltenex.lionet.update.utils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.update.UpdateService

class UpdateTool {
    companion object {
        fun showNewVersionDialog(context: Context, versionName: String?, url: String, content: String?) {
            AlertDialog.Builder(context)
                .setTitle("发现新的版本$versionName")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新")
                { di: DialogInterface?, i: Int -> downloadApkAndInstall(context, url) }
                .show()
        }

        internal fun downloadApkAndInstall(context: Context, url: String) {
            if (UpdateService.isDownloadCompleted) {
                // The flag is cleared before the start call, so a repeat tap takes the else
                // branch.
                UpdateService.isDownloadCompleted = false
                UpdateService.startActionUpdate(context, url)
                ToastUtil.showToast("正在下载安装包")
            } else {
                ToastUtil.showToast("App正在下载中，请稍等")
            }
        }
    }
}
