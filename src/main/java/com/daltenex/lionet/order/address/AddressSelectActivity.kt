/*
 * Shows the address-selection screen by adding an AddressSelectFragment to the layout's fragment
 * container. The fragment gets the keyword, city code, city name and coordinates taken from the
 * launching intent's extras.
 */
package com.daltenex.lionet.order.address

import android.os.Bundle
import com.daltenex.lionet.base.common.setStatusBarColorKtRes
import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.common.safeToDouble

class AddressSelectActivity : CECBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorKtRes(android.R.color.white)
        setContentView(R.layout.activity_address_select)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) setupFragment()
    }

    private fun setupFragment() {
        // When the intent has no extras, every string below is null and lat/lng come from
        // safeToDouble on null.
        val bundle = intent.extras
        val keyword: String? = bundle?.getString("keyword")
        val cityCode: String? = bundle?.getString("cityCode")
        val cityName: String? = bundle?.getString("cityName")
        val lat = bundle?.getString("lat").safeToDouble()
        val lng = bundle?.getString("lng").safeToDouble()
        // commitAllowingStateLoss lets the add run even after state is saved, but the fragment may
        // then be lost on recreation.
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_container, AddressSelectFragment.newInstance(keyword, cityCode,cityName,lat,lng)
        ).commitAllowingStateLoss()
    }
}
