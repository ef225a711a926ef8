/*
 * Registers the app's own native modules and view managers with React Native; ECReactHost includes
 * this package in its list. Each call to createNativeModules builds fresh instances that all share
 * the given context. createViewManagers exposes only ReactBannerManager as a view.
 */
package com.daltenex.lionet.reactnative.common

import com.daltenex.lionet.reactnative.module.banner.ReactBannerManager
import com.daltenex.lionet.reactnative.module.config.CECRNConfigModule
import com.daltenex.lionet.reactnative.module.datepicker.CECDatePickerModule
import com.daltenex.lionet.reactnative.module.location.XmAMapLocateManager
import com.daltenex.lionet.reactnative.module.oauthlogin.ECOneKeyLoginModule
import com.daltenex.lionet.reactnative.module.print.CECPrinterModule
import com.daltenex.lionet.reactnative.module.toast.CECToastModule
import com.daltenex.lionet.reactnative.module.utils.XMUtilModule
import com.velrovex.alipay.AliPayModule
import com.velrovex.imagepicker.ECMultiplyImagePicker
import com.velrovex.imagepreview.CECReactPhotoViewManager
import com.velrovex.rncore.deviceinfo.ECDeviceInfoModule
import com.velrovex.rncore.module.action.ECActionModule
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.module.utils.ECUtilModule
import com.velrovex.rncore.network.NetworkModule
import com.velrovex.roomcache.CECStorageModule
import com.velrovex.wxpay.wxapi.WeChatModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ECRnPackage : ReactPackage {
    /**
     * Called by React Native with the application context. Every module below receives that same
     * context, and the returned order is the order React Native receives them.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            ECUtilModule(reactContext),
            ECEventBusModule(reactContext),
            ECActionModule(reactContext),
            NetworkModule(reactContext),
            CECRNConfigModule(reactContext),
            CECStorageModule(reactContext),
            CECReactPhotoViewManager(reactContext),
            WeChatModule(reactContext),
            CECToastModule(reactContext),
            CECDatePickerModule(reactContext),
            ReactBannerManager(reactContext),
            CECPrinterModule(reactContext),
            ECDeviceInfoModule(reactContext),
            XMUtilModule(reactContext),
            XmAMapLocateManager(reactContext),
            AliPayModule(reactContext),
            ECOneKeyLoginModule(reactContext),
            ECMultiplyImagePicker(reactContext)
        )
    }

    /**
     * ReactBannerManager is returned here as a view manager, built as a separate instance from the
     * one in the native module list.
     */
    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(ReactBannerManager(reactApplicationContext))
    }
}
