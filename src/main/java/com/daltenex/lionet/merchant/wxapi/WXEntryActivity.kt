/*
 * A screen that passes its launching intent to CECWeChatHelper and then finishes at once, showing
 * nothing.
 */
package com.daltenex.lionet.merchant.wxapi

import android.app.Activity
import android.os.Bundle
import com.velrovex.wxpay.wxapi.CECWeChatHelper

/**
 * 微信回调页面
 */
class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CECWeChatHelper.getInstance().handleIntent(intent)
        finish()
    }
}
