/*
 * Keeps one process-wide ViewModelProvider whose ViewModelStore is never cleared, so view models
 * fetched through it are never cleared along with an activity or fragment. getInstance builds it
 * on first call and needs the application context to be set already.
 */
package com.daltenex.lionet.base.mvvm

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.daltenex.lionet.base.core.CECBaseApplication

/**
 * A ViewModelProvider whose view models live as long as the application: every caller of
 * getInstance()[SomeViewModel::class.java] gets the same instance. View models with an
 * (Application) constructor are created by the AndroidViewModelFactory.
 */
class CECApplicationViewModelProvider private constructor(application: Application) :
    ViewModelProvider(ViewModelStore(), AndroidViewModelFactory.getInstance(application)) {

    companion object {
        @Volatile
        private var instance: CECApplicationViewModelProvider? = null

        /**
         * Needs CECBaseApplication.onCreate to have run, since the application comes from its
         * context.
         */
        @JvmStatic
        fun getInstance(): CECApplicationViewModelProvider {
            // The volatile field is read first without a lock. The second check inside
            // synchronized stops two threads that both saw null from building two providers, which
            // would hand callers separate view model instances.
            return instance ?: synchronized(this) {
                instance ?: CECApplicationViewModelProvider(
                    CECBaseApplication.context!!.applicationContext as Application
                ).also { instance = it }
            }
        }
    }
}
