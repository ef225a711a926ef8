/*
 * MutableLiveData variant whose safeObserve removes the observers of the owner from its previous
 * call before registering a new one, and whose setValue falls back to posting when a direct set
 * throws.
 */
package com.daltenex.lionet.base.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class SafeMutableLiveData<T> : MutableLiveData<T>() {

    private var lastLifecycleOwner: WeakReference<LifecycleOwner>? = null

    fun safeObserve(owner: LifecycleOwner, observer: Observer<T>) {
        lastLifecycleOwner?.get()?.let { removeObservers(it) } // 删除上次注册的联系
        lastLifecycleOwner = WeakReference(owner)  // 记录 owner，下次注册时据此取消 observe
        observe(owner, observer)
    }

    /**
     * A direct set throws off the main thread; the catch posts the value instead, so it is
     * delivered later on the main thread rather than at once.
     */
    override fun setValue(value: T) {
        try {
            super.setValue(value)
        } catch (e: Exception) {
            super.postValue(value)
        }
    }
}
