/*
 * Measures the milliseconds between startRecord and endRecord and logs the difference at info
 * level under the given tag.
 */
package com.daltenex.lionet.base.util.test

import android.util.Log

object LaunchTime {

    private var sTime:Long = 0

    fun startRecord() {
        sTime = System.currentTimeMillis()
    }

    fun endRecord(msg:String) {
        val time = System.currentTimeMillis() - sTime
        Log.i(msg, "--->cost$time")
    }
}
