/*
 * Gives Kotlin view models three things: a launch helper whose coroutines end with the view model
 * and whose failures are only logged, resource lookups through the application context rather than
 * an activity, and a set infix that updates LiveData from any thread.
 */
package com.daltenex.lionet.base.mvvm

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.daltenex.lionet.base.common.isMainThread
import com.velrovex.ec.logger.LogUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the Kotlin view models: coroutines tied to the view model, and resources read through
 * the application.
 */
open class XMBaseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Runs block in viewModelScope, so it is cancelled when the view model is cleared. An
     * exception thrown in it is logged instead of crashing the app.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        // The handler receives this coroutine's uncaught exceptions. Only e.message is passed to
        // the logger, not the stack trace.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> LogUtil.e(e.message) }) {
            block()
        }
    }

    protected fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(getApplication(), colorRes)
    }

    protected fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(getApplication(), drawableRes)
    }
}

/**
 * Sets the value at once on the main thread, and posts it from any other thread.
 */
infix fun <T> MutableLiveData<T>.set(value: T?) {
    // On the main thread, observers see the value at once. postValue delivers it later on the main
    // thread, and several posts before delivery keep only the last value.
    if (isMainThread()) {
        this.value = value
    } else {
        postValue(value)
    }
}
