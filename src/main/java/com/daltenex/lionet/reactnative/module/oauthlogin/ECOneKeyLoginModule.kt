/*
 * Bridges carrier one-key phone login into React Native. A JS call to oneKeyLogin first runs
 * RichAuth pre-login; only when that succeeds does getToken build the styled authorization page
 * and start login. A successful token reaches the JS callback as a map of carrier, clientId and
 * token. The custom content view inside that page adds WeChat, SMS-code and password buttons,
 * which report the user's choice to JS through ECEventBusModule rather than through the callback.
 * dismiss, and two of those buttons, close the page through the shared RichAuth singleton.
 */
package com.daltenex.lionet.reactnative.module.oauthlogin

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.daltenex.lionet.base.util.ResourceUtil
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.react_native.R
import com.velrovex.ec.logger.LogUtil
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.RichLogUtil
import org.json.JSONObject
import java.util.HashMap

class ECOneKeyLoginModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext!!) {

    companion object {
        /**
         * JS looks the module up by this name through getName.
         */
        private const val MODULE_NAME = "ECOneKeyLogin"
    }


    override fun getName(): String {
        return MODULE_NAME
    }


    @ReactMethod
    fun oneKeyLogin(hasToast: Boolean, callback: Callback?) {
        // The private method takes the same two arguments in reverse order.
        oauthLogin(callback, hasToast)
    }

    @ReactMethod
    fun dismiss() {
        RichAuth.getInstance().closeOauthPage()
    }

    /**
     * 调用预取号，若预取号成功，取号成功后，弹起登录授权页
     */
    private fun oauthLogin(callback: Callback?, hasToast: Boolean) {
        // Pre-login must succeed before the authorization page is shown, so getToken is only
        // reached from the success branch.
        RichAuth.getInstance().preLogin(getCurrentActivity(), object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                getToken(callback, hasToast)
            }

            override fun onPreLoginFailure(errJsonStr: String?) {
                LogUtil.d("onPreLoginFailure=$errJsonStr")
                // The failure is always logged, but a toast is shown only when JS asked for one.
                if (!hasToast) return

                // The error text is read as JSON with a "msg" field. If it is empty, fails to
                // parse or lacks "msg", no toast appears and only a stack trace is printed.
                if (!TextUtils.isEmpty(errJsonStr)) {
                    try {
                        val jsonObject = JSONObject(errJsonStr)
                        val msg = jsonObject.getString("msg")
                        ToastUtil.showToast(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    /**
     * 获取token,发起登录请求
     */
    private fun getToken(callback: Callback?, hasToast: Boolean) {
        // Every setter must run before build(). Sizes and offsets are in dp, as the trailing
        // comments state.
        val builder = UIConfigBuild.Builder()
        builder.contentView =
            currentActivity?.let { getContentView(it, R.layout.oauth_root_view2) }
        builder.setFitsSystemWindows(true) // 状态栏处理


        builder.setNumberColor(Color.BLACK) // 手机号码字体颜色
        builder.setNumberSize(24, true) // 手机号码字体size
        builder.numFieldOffsetY = 266 // 手机号码 y轴偏移量dp

        builder.setLoginBtnBg(R.drawable.login_btn_bg) // 登录按钮背景
        builder.setLoginBtnText("本机号码一键登录") // 登录按钮文字
        builder.setLoginBtnTextColor(Color.WHITE) // 登录按钮文字颜色
        builder.setLoginBtnTextBold(true) // 登录按钮 字体加粗
        builder.setLoginBtnTextSize(18) // 登录按钮 and 对话框文字字体大小dp
        builder.setLoginBtnHight(40) // 登录按钮高度dp
        // The offsets are measured from the title's lower edge. The number sits at 266, the button
        // at 350 and the privacy bar at 420. With a 40 dp button, 350 + 40 = 390 leaves 30 dp
        // above the privacy bar.
        builder.logBtnOffsetY = 350 // 登录按钮 相对于title下边缘 y轴偏移量dp
        builder.setLoginBtnWidth(300)
        builder.logBtnMarginLeft = 28
        builder.logBtnMarginRight = 28

        // 第一种设置，不自动打勾
        builder.setProtocolSelected(false)
        builder.setProtocolSelected(false) // 设置协议 默认不选中


        builder.setCheckTipText("请勾选同意服务条款")

        builder.setProtocol("《示例快送协议》", "https://policy.example/static/merchant-app/policy/native.html") // 自定义第一个协议名称和地址
        builder.setSecondProtocol("《隐私政策》", "https://policy.example/static/merchant-app/policy/index.html") // 自定义第二个协议名称和地址

        // \$ stops Kotlin string templating, so literal $$ markers reach the library. The two
        // book-titled names match those passed to setProtocol and setSecondProtocol.
        builder.setPrivacyContentText("我已阅读并同意\$\$运营商条款\$\$及《示例快送协议》和《隐私政策》")
        builder.setPrivacyOffsetY(420) // 协议栏 相对于title下边缘 y轴偏移量dp
        builder.setPrivacyMarginLeft(28) // 协议栏左边缩进
        builder.setPrivacyMarginRight(28) // 协议栏右边缩进
        builder.setPrivacyTextSize(12) // 协议栏字体大小
        builder.setPrivacyBookSymbol(false) // 协议栏是否加书名号
        builder.setPrivacyAnimationBoolean(true)

        // 协议栏支持变色 参数1-2 色值
        builder.setPrivacyColor(
            ResourceUtil.getColor(R.color.color_cec_blue_119AF5),
            ResourceUtil.getColor(R.color.color_cec_black_70)
        )
        builder.setClauseBaseColor(
            ResourceUtil.getColor(R.color.color_cec_black_70)
        ) // 协议 非可点击文字 base色值
        builder.setClauseColor(
            ResourceUtil.getColor(R.color.color_cec_blue_119AF5)
        ) // 协议 可点击文字色值

        // 是否居中对齐协议框
        builder.setIsGravityCenter(false)

        // 第一种是CheckBox在前面，第二种是CheckBox在后面
        builder.setCheckBoxLocation(0)

        builder.setCheckBoxImageWidth(20) // 设置checkbox的图片的宽
        builder.setCheckBoxImageheight(20) // 设置checkbox的图片的高


        builder.setPrivacyNavBgColor(Color.BLUE) // 导航栏背景颜色
        builder.setPrivacyNavTextColor(Color.BLACK) // 导航栏字体颜色
        builder.setPrivacyNavTextSize(18) // 导航栏字体大小
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout) // 导航栏返回按钮 布局xml
        builder.setAuthPageWindowMode(false) // 非弹窗模式
        builder.setAutoClosAuthPage(true) //授权页面自动关闭
        builder.setAppLanguageType(0) //应用语言 0 中文
        val build = builder.build()

        // The page is configured by build, and its outcome arrives only through this callback
        // object.
        RichAuth.getInstance().login(getCurrentActivity(), object : TokenCallback {
            override fun onTokenSuccessResult(token: String, carrier: String) {
                // The reported carrier comes from getOperatorType, not from the callback's carrier
                // argument.
                val carrierType = RichAuth.getInstance().getOperatorType(currentActivity)
                RichLogUtil.e("token received")

                val params = Arguments.createMap()
                // An empty operator type is sent as "0".
                params.putString("carrier", if (TextUtils.isEmpty(carrierType)) "0" else carrierType)
                params.putString("clientId", "CLIENT_MERCHANT_APP")
                params.putString("token", token)
                // JS hears back only on success. Neither pre-login nor token failure ever invokes
                // the callback.
                callback?.invoke(params)
            }

            override fun onTokenFailureResult(error: String) {
                RichLogUtil.e("onTokenFailureResult$error")
                if (hasToast)
                    // The raw error string is appended to the toast text.
                    ToastUtil.showToast("获取失败:$error")
            }

            // The remaining callbacks only log and never notify JS.
            override fun onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录回调")
            }

            override fun onBackPressedListener() {
                RichLogUtil.e("返回键回调")
            }

            override fun onLoginClick(context: Context, jsonObject: JSONObject) {
                RichLogUtil.e("设置授权页勾选框和登录按钮的监听事件")
            }

        }, build)
    }

    /**
     * 自定义添加布局view
     */
    private fun getContentView(context: Context, resID: Int): View {
        // The RelativeLayout only serves as the inflate parent for layout params. Because
        // attachToRoot is false, the returned view is not attached to it.
        val layout = RelativeLayout(context)
        layout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val view = LayoutInflater.from(currentActivity).inflate(resID, layout, false)
        val tvState = view.findViewById<TextView>(R.id.cmcc_ouath_state_text)
        val carrierType = RichAuth.getInstance().getOperatorType(currentActivity)
        // Operator codes map to display labels; for example "2" yields 中国联通认证, and any code other
        // than 1 to 3 shows 未知.
        val operatorNameStr = when (carrierType) {
            "1" -> "中国移动认证"
            "2" -> "中国联通认证"
            "3" -> "中国电信认证"
            else -> "未知"
        }
        tvState.text = operatorNameStr
        val tvWxLogin = view.findViewById<TextView>(R.id.tvWxLogin)
        // The WeChat choice emits its event without closing the authorization page, unlike the
        // code and password buttons.
        tvWxLogin.findViewById<TextView>(R.id.tvWxLogin).setOnClickListener {
            val map = HashMap<String, Any>()
            map["type"] = "wechat"
            // All three buttons emit the same "clickThirdLogin" event, and JS tells them apart by
            // the "type" value.
            ECEventBusModule.emitJSEvent(ECEvent("clickThirdLogin", map))
        }

        view.findViewById<TextView>(R.id.tvPhoneLogin).setOnClickListener {
            val map = HashMap<String, Any>()
            map["type"] = "code"
            // The page is closed before JS is told, so JS can switch to its own code-login screen.
            RichAuth.getInstance().closeOauthPage()
            ECEventBusModule.emitJSEvent(ECEvent("clickThirdLogin", map))
        }
        view.findViewById<TextView>(R.id.tvPasswordLogin).setOnClickListener {
            val map = HashMap<String, Any>()
            map["type"] = "password"
            RichAuth.getInstance().closeOauthPage()
            ECEventBusModule.emitJSEvent(ECEvent("clickThirdLogin", map))
        }

        return view
    }
}
