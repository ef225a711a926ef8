/*
 * Dispatches JPush broadcasts by action: registration stores the id in Config, custom messages do
 * nothing, a received notification whose extra JSON has code 2001 queues its content for speech,
 * and an opened notification goes to handleMessageClick. An opened notification takes one of two
 * paths. If the activity stack is non-empty and a user is logged in, JS gets a
 * clickNotificationBar event, followed by the WaybillDetail page when a waybill code is present.
 * Otherwise, the splash activity is started carrying the raw extra.
 */
package com.daltenex.lionet.merchant.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.daltenex.lionet.base.appconfig.Config
import com.daltenex.lionet.base.core.CECUserInfoHelper
import com.daltenex.lionet.merchant.ECSplashActivity
import com.daltenex.lionet.merchant.speech.VoicePlayHelper
import com.velrovex.rncore.common.CECActivityStackHelper
import com.velrovex.rncore.module.action.CECActionHelper
import com.velrovex.rncore.module.codepush.extra.LogUtil
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.google.gson.Gson
import com.google.gson.JsonObject

class JPushReceiver : BroadcastReceiver() {

    companion object {

        val TAG = JPushReceiver::class.java.canonicalName
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent!!.extras

        LogUtil.d(" onReceive - ${intent.action}, extras: $bundle")
        when (intent.action) {
            "cn.jpush.android.intent.REGISTRATION" -> {
                // Kept for XMUtilModule.fetchJPushId.
                Config.registrationId = bundle?.getString("cn.jpush.android.REGISTRATION_ID")
            }

            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {
                //接收到推送下来的自定义消息
            }

            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                //点开了推送通知
                val alert = intent.extras?.getString("cn.jpush.android.ALERT")
                // Alert and big text are only logged; the EXTRA JSON is the only value acted on.
                val content = intent.extras?.getString("cn.jpush.android.BIG_TEXT")
                val extra = intent.extras?.getString("cn.jpush.android.EXTRA")
                Log.d(TAG, "打开推送消息：context: $context, $alert, content: $content,\n extra: $extra")
                if (extra != null) {
                    handleMessageClick(extra, context)
                }
            }

            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                //code为2001的消息进行语音播报
                val alert = intent.extras?.getString("cn.jpush.android.ALERT")
                val content = intent.extras?.getString("cn.jpush.android.BIG_TEXT")
                val extra = intent.extras?.getString("cn.jpush.android.EXTRA")
                Log.d(TAG, "收到推送消息：context: $context, $alert, content: $content,\n extra: $extra")
                // Gson returns null for a null string, which is why pushExtra is nullable and the
                // code check uses a safe call.
                val pushExtra: PushExtra? = Gson().fromJson(extra, PushExtra::class.java)
                if (pushExtra?.code == 2001) {
                    VoicePlayHelper.getInstance().speechQueueMessage(pushExtra.content)
                }
            }

        }
    }

    private fun handleMessageClick(extra: String, context: Context?) {

        // Both conditions must hold to navigate in place; an empty stack or a logged-out user
        // falls through to the splash launch.
        if (CECActivityStackHelper.getStackLength() > 0 && CECUserInfoHelper.isLogin()) {
            // Parsing, event emission and navigation share this try, so any exception among them
            // is only printed.
            try {
                val pushExtra = Gson().fromJson(extra, PushExtra::class.java)

                //1.通知JS推送被点击
                sendJsEvent(extra)
                //2.跳转运单详情
                if (!TextUtils.isEmpty(pushExtra.waybill_code)) {
                    val jsonObject = JsonObject()
                    // The id is sent as a string, e.g. waybill_id 17 with code "W1" gives
                    // {"id":"17","waybillCode":"W1"}.
                    jsonObject.addProperty("id", pushExtra.waybill_id.toString())
                    jsonObject.addProperty("waybillCode", pushExtra.waybill_code)
                    CECActionHelper.forward2RNPage("WaybillDetail", jsonObject.toString(), true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(context, ECSplashActivity::class.java)
            // The receiver's context is not an Activity, so the new-task flag is needed to start
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extra_push_extra", extra)
            // With a null context nothing is launched.
            context?.startActivity(intent)
        }
    }

    /**
     * JS receives the raw extra string unparsed, under the "extra" key.
     */
    private fun sendJsEvent(extra: String) {
        val params = HashMap<String, Any>()
        params["extra"] = extra
        ECEventBusModule.emitJSEvent(ECEvent("clickNotificationBar", params))
    }


}
