package com.allelor.lionet.print;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide pool that runs the printer's blocking port work off the main thread.
 */
public class ThreadPool {
    private static ThreadPool sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstantiation() {
        if (sInstance == null) {
            sInstance = new ThreadPool();
        }
        return sInstance;
    }

    public void addTask(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
