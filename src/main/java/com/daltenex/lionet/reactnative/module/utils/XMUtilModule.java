/*
 * Bridges device, app-version, WeChat, permission and Bluetooth services to React Native
 * JavaScript under the name XMUtil. Most methods answer through a single callback carrying a
 * WritableMap, usually under a "result" key, but several return early without calling it. Nothing
 * is stored in the module itself: state is read from Config, the AppDbHelper key-value store, the
 * XMWeChatHelper singleton and the current activity.
 */
package com.daltenex.lionet.reactnative.module.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.daltenex.lionet.base.appconfig.Config;
import com.daltenex.lionet.base.common.CommonConstants;
import com.daltenex.lionet.base.ui.CECBaseActivity;
import com.daltenex.lionet.base.util.PermissionManager;
import com.daltenex.lionet.base.util.SystemUtil;
import com.daltenex.lionet.base.util.ToastUtil;
import com.daltenex.lionet.base.util.XMWeChatHelper;
import com.daltenex.lionet.reactnative.ECReactActivity;
import com.velrovex.rncore.common.CECActivityStackHelper;
import com.velrovex.rncore.module.codepush.extra.RxSchedulerHelper;
import com.velrovex.roomcache.AppDbHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class XMUtilModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "XMUtil";

    public XMUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void fetchJPushId(Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putString("registration_id", Config.registrationId);
        callback.invoke(map);
    }

    @ReactMethod
    public void fetchHasNewVersion(Callback callback) {
        WritableMap map = Arguments.createMap();

        // The flag is true only when the stored string is exactly "1"; a missing value or any
        // other string gives false, since TextUtils.equals accepts null.
        map.putBoolean("result", TextUtils.equals("1", AppDbHelper.getInstance(getReactApplicationContext()).getString("has_new_app_version")));
        callback.invoke(map);
    }

    @ReactMethod
    public void checkVersion(Callback callback) {
        Activity activity = getCurrentActivity();

        // Without an activity the callback is never invoked, so a JS caller waiting on it gets no
        // answer.
        if (activity == null) {
            return;
        }

        // The check is only scheduled on the UI thread, and the activity is cast to
        // ECReactActivity. The callback below reads the stored flag right after scheduling, as the
        // raw string rather than the boolean that fetchHasNewVersion returns.
        RxSchedulerHelper.runOnUIThread(() -> ((ECReactActivity) activity).checkVersion(true));

        WritableMap map = Arguments.createMap();
        map.putString("result", AppDbHelper.getInstance(getReactApplicationContext()).getString("has_new_app_version"));
        callback.invoke(map);
    }

    @ReactMethod
    public void shareToWechat(String params) {
        XMWeChatHelper.getInstance().shareMiniProgram(CommonConstants.readShareParams(params));
    }

    @ReactMethod
    public void shareImageToWechat(String url) {
        XMWeChatHelper.getInstance().shareImage(url);
    }

    @ReactMethod
    public void shareToMiniProgram(String appId, String path, String title, String miniImgUrl) {
        // The helper takes (title, desc, path, imgUri); JS sends no description, and the helper's
        // own mini program id is used, not appId.
        XMWeChatHelper.getInstance().shareMiniProgram(title, "", path, miniImgUrl);
    }

    @ReactMethod
    public void launchMiniProgram(ReadableMap params, Callback cb) {
        // Sending requires the WeChat API object from XMWeChatHelper; without it, JS gets an error
        // string in the callback.
        if (XMWeChatHelper.getInstance().getWxApi() == null) {
            cb.invoke("registerApp required.");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getString("userName");
        req.path = params.getString("path");
        req.miniprogramType = params.getInt("miniProgramType");
        // The callback fires only when sendReq returns false; on success it is never invoked.
        boolean success = XMWeChatHelper.getInstance().getWxApi().sendReq(req);

        if (!success) {
            cb.invoke("invalid argument.");
        }
    }

    @ReactMethod
    public void requestPermissions(ReadableArray permissionsArray, Callback callback) {
        // The ReadableArray is copied into a plain String array, the form PermissionManager takes.
        String[] permissionList = new String[permissionsArray.size()];

        for (int i = 0; i < permissionsArray.size(); i++) {
            permissionList[i] = permissionsArray.getString(i);
        }

        // The first lambda reports {result: false} and the last reports {result: true}. They
        // return null because the Kotlin side expects a Unit-returning function. React Native
        // allows a callback to be invoked only once.
        PermissionManager.Companion.checkMulti(getCurrentActivity(), permissionList, true, () -> {
            WritableMap map = Arguments.createMap();
            map.putBoolean("result", false);
            callback.invoke(map);
            return null;
        }, null, () -> {
            WritableMap map = Arguments.createMap();
            map.putBoolean("result", true);
            callback.invoke(map);
            return null;
        });
    }

    @ReactMethod
    public void openBluetooth(Callback callback) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A null default adapter means the device has no Bluetooth; a toast is shown and the
        // callback is not invoked.
        if (bluetoothAdapter == null) {
            ToastUtil.showToast("不支持蓝牙");
            return;
        }

        boolean result = false;

        if (!bluetoothAdapter.isEnabled()) {
            // enable() returns whether turning on was started, not that the adapter is already on.
            result = bluetoothAdapter.enable();
        } else {
            // Already enabled, so this always yields true.
            result = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        }

        WritableMap map = Arguments.createMap();
        map.putBoolean("result", result);
        callback.invoke(map);
    }

    @ReactMethod
    public void openLocationSetting() {
        Activity activity = getCurrentActivity();

        if (activity == null) {
            return;
        }

        SystemUtil.openSettingsLocationService(activity);
    }

    @ReactMethod
    public void fetchDeviceInfo(Callback callback) {
        WritableMap map = Arguments.createMap();

        // The sys_type, mer_sdk and mer_release values are fixed strings; the rest come from Build
        // and the device id.
        map.putString("sys_type", "android");
        map.putString("sys_release", Build.VERSION.RELEASE);
        map.putString("model", Build.MODEL);
        map.putString("mer_sdk", "-");
        map.putString("mer_release", "-");
        map.putString("brandName", Build.BRAND);
        map.putString("deviceId", getDeviceId());

        callback.invoke(map);
    }

    private String getDeviceId() {
        // Settings.Secure.ANDROID_ID is the per-device identifier Android keeps in secure
        // settings.
        return Settings.Secure.getString(getReactApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @ReactMethod
    public void checkHashowedUpdateAlert(Callback callback) {
        WritableMap map = Arguments.createMap();

        map.putBoolean("result", CECBaseActivity.Companion.isShowingUpdateDialog());

        // The boolean is nested, so JS receives {isShow: {result: bool}}.
        WritableMap result = Arguments.createMap();
        result.putMap("isShow", map);

        callback.invoke(result);
    }

    @ReactMethod
    public void exitApp() {
        // Passing the full stack length pops every activity that CECActivityStackHelper tracks.
        CECActivityStackHelper.popCount(CECActivityStackHelper.getStackLength(), false);
    }
}
