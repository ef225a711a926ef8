/*
 * Runs the app's one-time setup in onCreate, in this order: network client, router tables and
 * ARouter, React Native, route handling, CodePush, WeChat, push and speech. Later steps can rely
 * on earlier ones, since the route listener opens native pages through ARouter. New setup belongs
 * after whatever it uses. The React Native host is created lazily and shared by getReactNativeHost
 * and the CodePush restart hook.
 */
package com.daltenex.lionet.merchant

import android.content.pm.PackageManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`
import com.daltenex.lionet.base.core.CECBaseApplication
import com.daltenex.lionet.base.net.intercept.CECCommonInterceptor
import com.daltenex.lionet.base.util.XMWeChatHelper
import com.daltenex.lionet.merchant.speech.SpeechHelper
import com.daltenex.lionet.reactnative.common.ECRNInitHelper
import com.daltenex.lionet.reactnative.common.ECReactHost
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.velrovex.net.CTOkHttpClient
import com.velrovex.rncore.module.action.CECActionHelper
import com.velrovex.rncore.module.codepush.CodePushManager
import com.velrovex.rncore.module.codepush.original.OrgnCodePush

/**
 * The app's Application (named in the manifest): the one-time setup that the app's parts expect.
 */
class ECApplication : CECBaseApplication(), ReactApplication {

    /**
     * Created on first access, not when the Application is constructed.
     */
    private val reactHost: ReactNativeHost by lazy { ECReactHost(this) }

    override fun getReactNativeHost(): ReactNativeHost = reactHost

    override fun onCreate() {
        // Must run first, because helpers such as CECApplicationViewModelProvider read the context
        // that CECBaseApplication sets.
        super.onCreate()
        // CTRetrofitFactory builds every API service on this config: the backend's base URL (the
        // one chosen on the switch-host screen, if any) and the interceptors that add the app's
        // headers, fail fast when offline and send requests to a host switched to later.
        val baseUrl = ECSwitchHostActivity.savedBaseUrl(getString(R.string.api_base_url))
        CTOkHttpClient.init(CTOkHttpClient.Config(baseUrl, this, listOf(CECCommonInterceptor(), ECHostInterceptor(baseUrl))))
        // ARouter finds its route tables by scanning the APK's dex files, which finds nothing
        // where there are none (under Robolectric): its own and the app's groups are registered
        // directly, before init looks up ARouter's services among them.
        HashMap<String, Class<out IRouteGroup>>().also { `ARouter$$Root$$arouterapi`().loadInto(it); `ARouter$$Root$$app`().loadInto(it) }
            .forEach { (group, routes) -> LogisticsCenter.addRouteGroupDynamic(group, routes.newInstance()) }
        // Runs only after every group is in LogisticsCenter, so init's service lookups find them.
        ARouter.init(this)
        // Activity stack tracking and React Native's native libraries.
        ECRNInitHelper.initWithApplication(this)
        // Route URIs from JS and native code: <scheme>://route/... opened by ECActionListener.
        CECActionHelper.registerScheme(getString(R.string.rn_route_scheme))
        CECActionHelper.setActionListener(ECActionListener(this))
        // OrgnCodePush takes its deployment key and server from CodePushManager when ECReactHost
        // first asks for it, and restarts through the host's ReactInstanceManager.
        CodePushManager.getInstance().init(this, getString(R.string.code_push_deployment_key), getString(R.string.code_push_server_url))
        // The lambda reads reactNativeHost each time it runs. It does not create the lazy host
        // now, and it always reaches the current instance manager.
        OrgnCodePush.setReactInstanceHolder { reactNativeHost.reactInstanceManager }
        XMWeChatHelper.getInstance().init(this)
        // Push and spoken alerts: JPush reads its key (JPUSH_APPKEY meta-data) itself; the speech
        // helper gets the iFlytek app id from the IFLYTEK_APPID meta-data.
        JPushInterface.init(this)
        // GET_META_DATA is what fills metaData. A missing bundle or key gives an empty app id
        // instead of a crash.
        SpeechHelper.init(this, packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("IFLYTEK_APPID").orEmpty())
    }
}
