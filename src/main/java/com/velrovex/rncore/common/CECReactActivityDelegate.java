/*
 * Extends React Native's activity delegate for hosts that implement
 * IECReactActivityDelegateProvider and adds a loading state around app startup. loadApp shows it
 * after starting the app. It is dismissed when the root view receives a child while the host is
 * still alive, or on destroy. Once a React context exists, back presses are sent to JavaScript as
 * a cassHardwareBackPress event carrying the module name. showDelegateLoading and
 * dismissDelegateLoading are empty hooks that subclasses can override.
 */
package com.velrovex.rncore.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description ： ReactNative 生命周期父类
 */
public abstract class CECReactActivityDelegate extends ReactActivityDelegate {

    /**
     * Cleared in onDestroy; dismissLoadingDialog checks for null, so an addView arriving after
     * destroy does nothing.
     */
    private IECReactActivityDelegateProvider mReactActivity;

    public CECReactActivityDelegate(IECReactActivityDelegateProvider reactActivity) {
        super(reactActivity.getHostActivity(), null);
        mReactActivity = reactActivity;

    }

    @Override
    protected Bundle getLaunchOptions() {
        return super.getLaunchOptions();
    }

    @Override
    protected ReactRootView createRootView() {

        // Set by the one-shot layout listener below, and addView resets it. Both addView branches
        // dismiss the loading, so any child added to the root view ends the loading state.
        final AtomicBoolean isLayoutUpdated = new AtomicBoolean(false);

        final ReactRootView rootView = new ReactRootView(mReactActivity.getHostActivity()) {
            @Override
            public void addView(View child, int index, ViewGroup.LayoutParams params) {
                super.addView(child, index, params);
                if (!isLayoutUpdated.get()) {
                    dismissLoadingDialog();
                } else {
                    isLayoutUpdated.set(false);
                    dismissLoadingDialog();
                }
            }
        };

        final ReactInstanceManager instanceManager = getReactInstanceManager();
        final ReactContext currentReactContext = instanceManager.getCurrentReactContext();
        // The layout listener is attached only when a React context with an active catalyst
        // instance already exists; otherwise addView alone ends the loading.
        if (currentReactContext != null && currentReactContext.hasActiveCatalystInstance()) {
            UIManagerModule uiManager = currentReactContext.getCatalystInstance()
                    .getNativeModule(UIManagerModule.class);
            uiManager.getUIImplementation().setLayoutUpdateListener(reactShadowNode -> {
                //只监听一次布局更新
                uiManager.getUIImplementation().removeLayoutUpdateListener();
                isLayoutUpdated.set(true);
            });
        }
        return rootView;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        return super.getReactNativeHost();
    }

    @Override
    public void loadApp(String appKey) {
        super.loadApp(appKey);
        // Shown after super.loadApp has started the app; it stays until the root view gets a child
        // or the delegate is destroyed.
        showDelegateLoading();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the press whenever a React host instance exists. Without a current context, the
        // provider's default back handling runs; otherwise JavaScript receives the event and
        // decides. Returning false leaves the press to the caller.
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {

            if (getReactInstanceManager().getCurrentReactContext() == null) {
                mReactActivity.invokeDefaultOnBackPressed();
            } else {
                emitHardwareBackPressed();
            }

            return true;
        }
        return false;
    }

    /**
     * 问一下 react 去处理back
     */
    private void emitHardwareBackPressed() {
        final ReactInstanceManager instanceManager = getReactInstanceManager();
        final ReactContext currentReactContext = instanceManager.getCurrentReactContext();
        if (currentReactContext == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        // The module name lets JavaScript listeners tell which page the back press belongs to.
        params.putString("moduleName", mReactActivity.getModuleName());
        currentReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("cassHardwareBackPress", params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactActivity == null) {
            return;
        }
        // Dismisses without the liveness checks of dismissLoadingDialog, and the provider
        // reference is then dropped so the delegate no longer holds the host.
        dismissDelegateLoading();


        mReactActivity = null;
    }

    /**
     * 宿主activity仍存活时关闭loading
     */
    private void dismissLoadingDialog() {

        // Skips dismissal once the delegate is destroyed or the host is finishing or destroyed; in
        // those cases onDestroy handles the dismissal.
        if (mReactActivity == null) {
            return;
        }

        final Activity hostActivity = mReactActivity.getHostActivity();
        if (hostActivity == null) {
            return;
        }

        if (hostActivity.isFinishing()) {
            return;
        }


        if (hostActivity.isDestroyed()) {
            return;
        }

        dismissDelegateLoading();
    }

    /**
     * showDelegateLoading.
     */
    public void showDelegateLoading() {

    }

    /**
     * dismissDelegateLoading.
     */
    public void dismissDelegateLoading() {

    }
}
