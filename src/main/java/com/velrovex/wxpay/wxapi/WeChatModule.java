/*
 * Exposes WeChat SDK actions to React Native JavaScript under the module name RCTWeChat. Each call
 * goes to the shared CECWeChatHelper singleton, and the helper's results come back through the
 * JavaScript callback. Responses that WeChat sends later reach the handler registered in
 * initialize. That handler flattens each one into a map and emits it as a WeChat_Resp device
 * event. The handler is attached only between initialize and the destruction of the React
 * instance, and share and pay arguments are first copied from the JavaScript object into a
 * string-to-string map.
 */
package com.velrovex.wxpay.wxapi;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Iterator;

/**
 * React-native调用微信Sdk的相关能力<br>
 * 微信端返回的执行结果通过 WeChat_Resp 事件发送给js
 */
public class WeChatModule extends ReactContextBaseJavaModule {

    /**
     * Taken from the singleton, so every module instance talks to the same helper object.
     */
    private final CECWeChatHelper weChatHelper;

    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
        weChatHelper = CECWeChatHelper.getInstance();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Paired with the unregister call in onCatalystInstanceDestroy, so the handler stays
        // attached to the helper only while this React instance is alive.
        weChatHelper.registerHandler(iwxapiEventHandler);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        weChatHelper.unregisterHandler(iwxapiEventHandler);
    }

    /**
     * Turns WeChat responses into JS events; requests coming from WeChat are ignored because onReq
     * is empty.
     */
    private IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp resp) {
            WritableMap map = Arguments.createMap();
            map.putInt("errCode", resp.errCode);
            map.putString("errStr", resp.errStr);
            map.putString("openId", resp.openId);
            map.putString("transaction", resp.transaction);
            // The type field tells JS which kind of response arrived, and a response matching none
            // of these three classes is sent without a type key. For payment the value is the
            // string PayReq.Resp, which is what JS has to compare against.
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp r = (SendAuth.Resp) resp;
                map.putString("type", "SendAuth.Resp");
                map.putString("code", r.code);
                map.putString("state", r.state);
                map.putString("url", r.url);
                map.putString("lang", r.lang);
                map.putString("country", r.country);
            } else if (resp instanceof SendMessageToWX.Resp) {
                SendMessageToWX.Resp r = (SendMessageToWX.Resp) resp;
                map.putString("type", "SendMessageToWX.Resp");
            } else if (resp instanceof PayResp) {
                PayResp r = (PayResp) resp;
                map.putString("type", "PayReq.Resp");
                map.putString("returnKey", r.returnKey);
            }
            // Emitting needs a live JS runtime; if the React instance is gone, the response is
            // dropped and not queued.
            if (getReactApplicationContext().hasActiveCatalystInstance()) {
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("WeChat_Resp", map);
            }
        }
    };

    @ReactMethod
    public void registerApp(String appId, final Callback callback) {
        // The helper hands its results over as an Object array, which becomes the varargs of the
        // React Native callback, so JS receives the same positional arguments.
        weChatHelper.registerApp(appId, args -> callback.invoke(args));
    }

    /**
     * 微信是否有安装
     *
     * @param callback 回调结果
     */
    @ReactMethod
    public void isWXAppInstalled(Callback callback) {
        weChatHelper.isWXAppInstalled(args -> callback.invoke(args));
    }

    /**
     * 微信是否支持API
     *
     * @param callback 回调结果
     */
    @ReactMethod
    public void isWXAppSupportApi(Callback callback) {
        weChatHelper.isWXAppSupportApi(args -> callback.invoke(args));
    }

    /**
     * 微信API的版本号
     *
     * @param callback 回调结果
     */
    @ReactMethod
    public void getApiVersion(Callback callback) {
        weChatHelper.getApiVersion(args -> callback.invoke(args));
    }

    /**
     * 打开手机上的微信应用
     *
     * @param callback 回调结果
     */
    @ReactMethod
    public void openWXApp(Callback callback) {
        weChatHelper.openWXApp(args -> callback.invoke(args));
    }

    /**
     * 发送微信登录的认证请求<br>
     * 微信API接口
     *
     * @param scope    授权范围
     * @param state    请求状态
     * @param callback 回调结果
     */
    @ReactMethod
    public void sendAuthRequest(String scope, String state, Callback callback) {
        weChatHelper.sendAuthRequest(scope, state, args -> callback.invoke(args));
    }

    /**
     * 分享到朋友圈
     *
     * @param data     分享的各种参数
     * @param callback 回调结果
     */
    @ReactMethod
    public void shareToTimeline(ReadableMap data, Callback callback) {
        // JS share data is copied into a string map before the helper sees it; convert2HashMap
        // sets the rule for the values.
        HashMap<String, String> content = convert2HashMap(data);
        weChatHelper.shareToTimeline(content, args -> callback.invoke(args));
    }

    /**
     * 分享到微信对话
     *
     * @param data     分享的各种参数
     * @param callback 回调结果
     */
    @ReactMethod
    public void shareToSession(ReadableMap data, Callback callback) {
        HashMap<String, String> content = convert2HashMap(data);
        weChatHelper.shareToSession(content, callback::invoke);
    }

    /**
     * 分享到微信收藏
     *
     * @param data     分享的各种参数
     * @param callback 回调结果
     */
    @ReactMethod
    public void shareToFavorite(ReadableMap data, Callback callback) {
        HashMap<String, String> content = convert2HashMap(data);
        weChatHelper.shareToFavorite(content, args -> callback.invoke(args));
    }

    /**
     * 微信支付
     *
     * @param data     各种参数
     * @param callback 回调结果
     */
    @ReactMethod
    public void pay(ReadableMap data, Callback callback) {
        HashMap<String, String> content = convert2HashMap(data);
        // callback::invoke forwards exactly as the lambdas above do, written as a method
        // reference.
        weChatHelper.pay(content, callback::invoke);
    }

    /**
     * 对象转集合
     *
     * @return HashMap<String, String>
     */
    private HashMap<String, String> convert2HashMap(ReadableMap data) {
        // toHashMap gives Java objects for every JS value type, and the cast below expects each
        // value to be a JS string or null, so a number or boolean in data throws
        // ClassCastException.
        HashMap<String, Object> hashMap = data.toHashMap();
        HashMap<String, String> dataHashMap = new HashMap<>();
        // An empty JS object yields an empty map, never null.
        if (hashMap.isEmpty()) {
            return dataHashMap;
        }
        Iterator map = hashMap.keySet().iterator();
        while (map.hasNext()) {
            String key = (String) map.next();
            dataHashMap.put(key, (String) hashMap.get(key));
        }
        return dataHashMap;
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Lets this module replace another native module already registered under the same name.
        return true;
    }

    @Override
    public String getName() {
        // JS reaches these methods as NativeModules.RCTWeChat.
        return "RCTWeChat";
    }
}
