/*
 * Paints the status bar white, inflates activity_order_detail and places OrderDetailFragment in
 * its fragment_container.
 */
package com.daltenex.lionet.order.detail

import android.os.Bundle
import com.daltenex.lionet.base.common.setStatusBarColorKtRes
import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.order.R

/** Route /order/detail: shows the waybill of the extras "id" and "waybillCode". */
class OrderDetailActivity : CECBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorKtRes(android.R.color.white)
        setContentView(R.layout.activity_order_detail)
        // A missing extra is passed on as "", and the commit goes through even after the activity
        // state has been saved.
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_container,
            OrderDetailFragment.newInstance(intent.getStringExtra("id") ?: "", intent.getStringExtra("waybillCode") ?: "")
        ).commitAllowingStateLoss()
    }
}
