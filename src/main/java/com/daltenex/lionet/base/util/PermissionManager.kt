/*
 * Checks runtime permissions and asks only for those still missing. It uses a headless
 * PermissionFragment that is added, requests in its onCreate, and removes itself once answered.
 * checkSingle is checkMulti with one permission and a toast as its refusal handler. checkMulti
 * sorts the outcome into onGranted, deny or denyForever. The fragment holds its callback in a
 * plain field, which does not survive recreation, so a fragment found without one removes itself
 * without asking.
 */
package com.daltenex.lionet.base.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions. Granted permissions call back at once; missing ones are requested through
 * a fragment without a view added to the activity, and the answer is called back on the main
 * thread.
 */
class PermissionManager {

    companion object {
        private const val FRAGMENT_TAG = "PermissionManager"

        /**
         * Requests one permission; onGranted runs once it is granted. A refusal shows a toast
         * naming the permission, e.g. "请开启电话权限".
         */
        fun checkSingle(activity: Activity, permission: String, permissionName: String, onGranted: () -> Unit) {
            // showTip is false because deny already shows a toast naming the permission, and the
            // generic toast would be a second message.
            checkMulti(activity, arrayOf(permission), false,
                deny = { ToastUtil.showToast("请开启${permissionName}权限") },
                onGranted = onGranted)
        }

        /**
         * Requests all permissions; onGranted runs when every one is granted, deny otherwise.
         * When a refused permission may no longer be asked for ("don't ask again"), denyForever
         * runs instead of deny if it is given.
         *
         * @param activity the activity that asks; with none, or one that is not a
         * FragmentActivity, nothing can be asked and deny runs
         * @param showTip true also shows a toast when permissions are refused
         */
        fun checkMulti(
            activity: Activity?,
            permissions: Array<String>,
            showTip: Boolean,
            deny: (() -> Unit)? = null,
            denyForever: (() -> Unit)? = null,
            onGranted: () -> Unit
        ) {
            if (activity == null) {
                deny?.invoke()
                return
            }
            // When nothing is missing, onGranted runs synchronously inside this call, before
            // checkMulti returns. No fragment is added.
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                onGranted()
                return
            }
            // Requesting needs a FragmentActivity's support fragment manager, and a finishing
            // activity should not start a request. Both cases fall back to deny.
            if (activity !is FragmentActivity || activity.isFinishing) {
                deny?.invoke()
                return
            }
            val fragment = PermissionFragment()
            // Must be set before the commit below. commitNowAllowingStateLoss runs the fragment's
            // onCreate during the call, and onCreate treats a null onResult as a recreated
            // fragment and removes itself.
            fragment.onResult = { refused, forever ->
                if (refused.isEmpty()) {
                    onGranted()
                } else {
                    if (showTip) {
                        ToastUtil.showToast("请在设置中开启所需权限")
                    }
                    // denyForever replaces deny only when it is given. With forever true and no
                    // denyForever, deny still runs.
                    if (forever && denyForever != null) denyForever() else deny?.invoke()
                }
            }
            // commitNow is synchronous, so permissions and onResult are already in place when
            // onCreate requests. AllowingStateLoss lets the commit go ahead after the activity's
            // state is saved instead of throwing.
            fragment.permissions = missing.toTypedArray()
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Asks for the permissions as soon as it is created, reports the answer and removes itself.
     */
    class PermissionFragment : Fragment() {
        /**
         * Filled in by checkMulti before the fragment is added. Until then it is an empty array.
         */
        var permissions: Array<String> = arrayOf()

        /**
         * Called with the refused permissions, and whether one of them may not be asked for
         * again.
         */
        var onResult: ((refused: List<String>, forever: Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (onResult == null) {
                // Recreated by the system without its callback: nobody waits for an answer.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // A result array shorter than the permission list counts every unmatched permission as
            // refused. For example, two permissions with grantResults [GRANTED] leaves the second
            // one refused.
            val refused = permissions.filterIndexed { index, _ ->
                index >= grantResults.size || grantResults[index] != PackageManager.PERMISSION_GRANTED
            }
            // After a refusal, shouldShowRequestPermissionRationale returns false when asking
            // again is blocked. A single such permission marks the whole result as forever.
            val forever = refused.any { !shouldShowRequestPermissionRationale(it) }
            // The callback is taken and cleared first, so it runs at most once even if another
            // result arrives.
            val callback = onResult
            onResult = null
            // Removal is an ordinary asynchronous commit, so the callback runs while the fragment
            // may still be attached.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(refused, forever)
        }

        private companion object {
            const val REQUEST_CODE = 0x5045
        }
    }
}
