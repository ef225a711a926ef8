/*
 * Activity on an MVVM base class that shows the "protocolUri" intent extra and toasts each new
 * value of the view model's randomText LiveData. A tap calls initViewModel() again instead of
 * using viewModel, so the toast appears only if the provider returns the same instance the
 * observer is attached to.
 */
package com.daltenex.lionet.merchant.main

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.daltenex.lionet.base.mvvm.CECApplicationViewModelProvider
import com.daltenex.lionet.base.mvvm.CECMvvmBaseActivity
import com.daltenex.lionet.merchant.R

/**
 * Shows the "protocolUri" extra; each tap on the same view posts a new random string that the
 * randomText observer toasts.
 */
class ECMainActivity: CECMvvmBaseActivity<ECMainViewModel>() {



    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.content).text = intent.getStringExtra("protocolUri")
        findViewById<TextView>(R.id.content).setOnClickListener {
            // Goes through the provider on every tap; getString() sets randomText on the instance
            // it returns.
            initViewModel().getString()
        }
    }

    override fun initLiveDataObserver() {
        // The observer is tied to this activity's lifecycle, so values arrive only while it is
        // started and the subscription ends when it is destroyed.
        viewModel.ui.randomText.observe(this, Observer<String> {
            Toast.makeText(this, "livedata发生变化：" + it, Toast.LENGTH_SHORT).show()
        })
    }


    override fun initViewModel(): ECMainViewModel {
        return CECApplicationViewModelProvider.getInstance()[ECMainViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

}
