package com.daltenex.lionet.base.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.daltenex.lionet.base.util.ContextUtil

/**
 * Base Application of the app. Holds the application context for static callers (ToastUtil,
 * ResourceUtil, the network interceptor) and keeps ContextUtil's current activity up to date.
 */
open class CECBaseApplication : Application() {

    companion object {
        /**
         * Null until onCreate has run.
         */
        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getContext(): Context? {
            return context
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        ContextUtil.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ContextUtil.setCurrentActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                // The activity in front is the current one.
                ContextUtil.setCurrentActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // A destroyed activity is not kept as the current one.
                if (ContextUtil.getCurrentActivity() === activity) {
                    ContextUtil.setCurrentActivity(null)
                }
            }
        })
    }
}
