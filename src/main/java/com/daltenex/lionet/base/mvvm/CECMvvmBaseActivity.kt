/*
 * Fixes the setup order for view model activities. The layout exists before initView looks up
 * views. viewModel is assigned before initView and the observers use it.
 */
package com.daltenex.lionet.base.mvvm

import android.os.Bundle
import com.daltenex.lionet.base.ui.CECBaseActivity

/**
 * CECBaseActivity with a view model. onCreate sets the layout of getLayoutId, then gets the view
 * model from initViewModel, then calls initView and initLiveDataObserver.
 */
abstract class CECMvvmBaseActivity<VM : CECBaseViewModel> : CECBaseActivity() {

    /**
     * Assigned in onCreate from initViewModel's result. Reading it earlier throws
     * UninitializedPropertyAccessException, so initViewModel must not touch it.
     */
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = initViewModel()
        initView(savedInstanceState)
        initLiveDataObserver()
    }

    abstract fun getLayoutId(): Int

    abstract fun initViewModel(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Does nothing unless overridden.
     */
    open fun initLiveDataObserver() {
    }
}
