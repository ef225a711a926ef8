/*
 * Hosts a React Native screen and adds native handling on top: while alive it is registered on the
 * default EventBus and reacts to ECEvent messages sent from JavaScript, and when the "Login"
 * module opens it runs an automatic update check. checkVersion observes UpdateViewModel's LiveData
 * for one result, then stores the new-version flag, may show the update dialog, and reports
 * whether an alert is shown back to JavaScript as an "updateAlertStatus" event. The companion
 * start launches this activity with the module name, URL and query as extras.
 */
package com.daltenex.lionet.merchant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.base.util.CECDigiUtil
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.reactnative.ECReactActivity
import com.daltenex.lionet.update.UpdateDelegate
import com.daltenex.lionet.update.UpdateViewModel
import com.daltenex.lionet.update.bean.AppUpdateResult
import com.daltenex.lionet.update.extend.Constants
import com.velrovex.ec.logger.LogUtil
import com.velrovex.rncore.common.CECActivityStackHelper
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.roomcache.AppDbHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

open class ECBaseECReactActivity:ECReactActivity() {

    /**
     * Called by EventBus on the posting thread; only "backDesktop" is acted on, sending the whole
     * task to the background without finishing it, and every other id is ignored.
     */
    @Subscribe
    fun toNativeEvent(event: ECEvent) {
        LogUtil.d("接收到RN发送的事件 eventId=${event.eventId} param=${event.param}")
        when(event.eventId){
            "backDesktop" -> moveTaskToBack(true)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Only the "Login" module starts an automatic, non-manual check here.
        if (TextUtils.equals(getModuleName(), "Login")) {
            checkVersion(false)
        }
    }

    override fun onDestroy() {
        // The update dialog may still be open when the activity is destroyed. It is removed before
        // super.onDestroy detaches it from the fragment manager; the state was saved at onStop.
        updateDialog?.dismissAllowingStateLoss()
        super.onDestroy()
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        fun start(context: Context, url: String?, moduleName: String?, queryValue:String?, isReplace: Boolean) {
            val intent = Intent()
            intent.setClass(context, ECBaseECReactActivity::class.java)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("protocolUri", url)
            intent.putExtra("query", queryValue)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the flag is added only in that case.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The pop runs after startActivity, asking the stack helper to remove one entry.
            if(isReplace){
                CECActivityStackHelper.popCount(1, false)
            }
        }
    }
    private lateinit var updateDelegate: UpdateDelegate
    private lateinit var updateViewModel: UpdateViewModel
    /**
     * Kept so onDestroy can dismiss it; stays null until a dialog has been shown.
     */
    private var updateDialog: DialogFragment? = null
    /**
     * isManual marks a user-started check: it shows loading and a toast when up to date, while
     * automatic checks report status to JavaScript instead.
     */
    override fun checkVersion(isManual: Boolean) {
        if(isManual){
            showLoading()
        }
        updateDelegate = UpdateDelegate(this)
        updateViewModel = ViewModelProvider(this).get(UpdateViewModel::class.java)
        updateViewModel.updateLiveData.observe(this, object : Observer<AppUpdateResult> {
            override fun onChanged(result: AppUpdateResult?) {
                // Removing observers on the first value makes each check handle exactly one
                // result.
                updateViewModel.updateLiveData.removeObservers(this@ECBaseECReactActivity)
                dismissLoading()
                // A null result on a manual check just dismisses loading, with no status event.
                if(result == null && !isManual){
                    sendUpdateAlertStatus("0")
                }
                if (result != null) {
                    // Compares with the same 50 passed to checkAppUpdate: latest_v_code 51 sets
                    // the flag to "1" and may prompt, while 50 sets "0".
                    if(result.latest_v_code > 50){
                        AppDbHelper.getInstance(application).mergeItem("has_new_app_version", "1")
                        Log.d("allelor", "cTime=${CECDigiUtil.formatTime(System.currentTimeMillis())},lastTime=${AppDbHelper.getInstance(application).getString("last_ignore_time")}")
                        // Skip the automatic prompt if the user already ignored it today
                        if(result.isForceUpdate || isManual ||
                            !TextUtils.equals(CECDigiUtil.formatTime(System.currentTimeMillis()), AppDbHelper.getInstance(application).getString("last_ignore_time"))){
                            if (!isManual) {
                                sendUpdateAlertStatus("1")
                            }

                            // Builds the APK URL from the static prefix and the result's relative
                            // url.
                            var downloadUrl = "${Constants.Path.STATIC_PREFIX}/${result.url}"
                            CECBaseActivity.isShowingUpdateDialog = true
                            updateDialog = updateDelegate.downloadApk(this@ECBaseECReactActivity, downloadUrl, result.latest_v_name, result.desc_zh, result.isForceUpdate, {
                                // A false flag stores today's formatted date as last_ignore_time,
                                // so automatic checks skip the prompt until that date changes; a
                                // true flag pops every stack entry.
                                if(!it){
                                    AppDbHelper.getInstance(application).mergeItem("last_ignore_time", CECDigiUtil.formatTime(System.currentTimeMillis()))
                                    ECEventBusModule.emitJSEvent(ECEvent("hideUpdateAlert", HashMap<String, Any?>()))
                                }else{
                                    CECActivityStackHelper.popCount(CECActivityStackHelper.getStackLength(), false)
                                }
                                // Cleared in both branches, matching the true set before the
                                // dialog opened.
                                CECBaseActivity.isShowingUpdateDialog = false
                            }, {
                            })
                        }else{
                            // Reached only when an automatic, non-forced update was already
                            // ignored today.
                            if (!isManual) {
                                sendUpdateAlertStatus("0")
                            }
                        }
                    }else{
                        AppDbHelper.getInstance(application).mergeItem("has_new_app_version", "0")
                        if(isManual){
                            ToastUtil.showToast("已经是最新版本")
                        }else{
                            sendUpdateAlertStatus("0")
                        }
                    }

                }
            }

        })
        // Issued after the observer is attached so the result reaches it.
        updateViewModel.checkAppUpdate("merchant", 50)
        
    }

    /**
     * JavaScript receives a map with one "display" key: "1" when an update alert opens and "0"
     * otherwise.
     */
    fun sendUpdateAlertStatus(display: String?) {
        Log.d("allelor", "sendUpdateAlertStatus display=$display")
        val map: MutableMap<String, Any?> = HashMap()
        map["display"] = display
        ECEventBusModule.emitJSEvent(ECEvent("updateAlertStatus", map))
    }
}
