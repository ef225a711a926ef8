/*
 * A pay callback screen that hands its intent to CECWeChatHelper and then finishes at once.
 */
package com.daltenex.lionet.merchant.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.velrovex.wxpay.wxapi.CECWeChatHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Implements IWXAPIEventHandler, though onCreate passes only the intent to CECWeChatHelper and not
 * this activity.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CECWeChatHelper.getInstance().handleIntent(intent)
        finish()
    }
    override fun onReq(req: BaseReq?) {
        // WeChat sends no request to the pay entry; one that comes anyway is ignored.
    }

    /**
     * Logs a fixed message and does not read resp.
     */
    override fun onResp(resp: BaseResp?) {
        Log.d("WXPayEntryActivity", "onResp: 支付成功 ")
    }

}
