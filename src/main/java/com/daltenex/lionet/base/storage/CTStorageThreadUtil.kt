/*
 * Runs storage work on one shared pool, created on first use. Its queue is unbounded, so the pool
 * never grows past its single core thread and tasks run one at a time in submission order.
 */
package com.daltenex.lionet.base.storage

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object CTStorageThreadUtil {
    private var pool: ThreadPoolExecutor? = null

    @Synchronized
    fun execute(runnable: Runnable) {
        if (pool == null) {
            pool = ThreadPoolExecutor(
                1, 4, 60L, TimeUnit.SECONDS, LinkedBlockingQueue()
            )
        }
        pool?.execute(runnable)
    }
}
