/*
 * Static helpers that hand a Runnable either to the main thread or to RxJava's IO scheduler, for
 * callers that must touch the UI or block on IO.
 */
package com.velrovex.rncore.module.codepush.extra;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task on the UI thread or on Rx's IO scheduler.
 */
public class RxSchedulerHelper {

    private RxSchedulerHelper() {
    }

    /**
     * Runs at once when already on the UI thread, like Activity.runOnUiThread; otherwise the task
     * is posted to the main looper.
     */
    public static void runOnUIThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread; a direct run
        // then finishes before this method returns, while posting would wait until the current
        // message is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        }
    }

    public static void runOnIOThread(Runnable runnable) {
        // The Disposable returned by scheduleDirect is not kept, so a task handed in here cannot
        // be cancelled.
        Schedulers.io().scheduleDirect(runnable);
    }
}
