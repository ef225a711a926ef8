/*
 * Throttles clicks on a view: the callback runs only if more than CLICK_INTERVAL milliseconds have
 * passed since the last accepted click, otherwise a toast is shown.
 */
package com.daltenex.lionet.base.util

import android.view.View

class OnceClickStrategy private constructor() {
    companion object {
        /**
         * Shared by every view wired through onceClick, so a click on one view also blocks other
         * views for the interval.
         */
        var lastClickTime: Long = 0
        var CLICK_INTERVAL: Long = 1000

        fun onceClick(v: View, clickCallback: (v:View) -> Unit) {
            v.setOnClickListener {
                if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = System.currentTimeMillis()
                    clickCallback(v)
                }else {
                    ToastUtil.showToast("点击频率过快")
                }
            }
        }
    }
}
