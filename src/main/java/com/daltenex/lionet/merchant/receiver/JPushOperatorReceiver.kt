/*
 * Receives JPush alias and tag operation results and ignores both, as each override has an empty
 * body.
 */
package com.daltenex.lionet.merchant.receiver

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

class JPushOperatorReceiver: JPushMessageReceiver() {
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {}
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {}
}
