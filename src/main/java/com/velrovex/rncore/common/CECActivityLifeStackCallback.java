/*
 * Application lifecycle callback that writes to a LinkedList it is given. It adds an activity on
 * create and removes it on destroy; the other callbacks do nothing.
 */
package com.velrovex.rncore.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps CECRNApplicationManager's activity stack: an activity is appended when created and removed
 * when destroyed, so the last element is the top of the stack.
 */
class CECActivityLifeStackCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * The caller's own list, stored without copying, so every change shows up in it directly.
     */
    private final LinkedList<Activity> activityStack;

    CECActivityLifeStackCallback(LinkedList<Activity> activityStack) {
        this.activityStack = activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops the first element equal to the activity; paused or stopped activities keep
        // their place in the list.
        activityStack.remove(activity);
    }
}
