/*
 * Runs onLazyLoadData at most once per fragment instance, because isDataLoaded is never reset. The
 * trigger is a resume or an unhide while the fragment is not hidden.
 */
package com.daltenex.lionet.base.ui

/**
 * Fragment that loads its data once, the first time it is resumed while shown, or later when it
 * is shown again after having been hidden.
 */
abstract class CECLazLoadFragment : CECBaseFragment() {

    private var isDataLoaded = false

    abstract fun onLazyLoadData()

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoad()
        }
    }

    private fun lazyLoad() {
        // Fragments switched with show/hide still get onResume while hidden, hence the isHidden
        // check. The flag is set before the call, so loading is not repeated if lazyLoad is
        // reached again.
        if (isDataLoaded || isHidden) {
            return
        }
        isDataLoaded = true
        onLazyLoadData()
    }
}
