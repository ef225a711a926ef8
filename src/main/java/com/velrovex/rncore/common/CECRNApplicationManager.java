/*
 * Holds the process-wide activity stack as a lazily created singleton. init registers a lifecycle
 * callback with that same list, and CECActivityStackHelper reads it through the package-private
 * getter.
 */
package com.velrovex.rncore.common;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class CECRNApplicationManager {

    private LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * The JVM initializes this holder on the first getInstance call, which gives a lazy,
     * thread-safe singleton without locking.
     */
    private static class SingletonHolder {
        static final CECRNApplicationManager sInstance = new CECRNApplicationManager();
    }

    private CECRNApplicationManager() {
    }

    public static CECRNApplicationManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new CECActivityLifeStackCallback(activityStack));
    }

    LinkedList<Activity> getActivityStack() {
        return activityStack;
    }
}
