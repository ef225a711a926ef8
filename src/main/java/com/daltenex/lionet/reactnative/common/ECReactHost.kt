/*
 * Supplies the app's React Native instance by building a ReactInstanceManager that uses
 * ECCallExceptionHandler for native module failures and registers every package from getPackages.
 * The JS bundle comes from the code-push module's file path. When that path is null, the bundled
 * asset name is used instead, and a null asset name fails the assertion. Developer support is off
 * and the JS entry module is index.
 */
package com.daltenex.lionet.reactnative.common

import android.app.Application

import com.BV.LinearGradient.LinearGradientPackage
import com.reactlibrary.RNAliyunOssPackage
import com.daltenex.lionet.reactnative.module.amap.AMap3DPackage
import it.innove.BleManagerPackage
import com.reactnativecommunity.cameraroll.CameraRollPackage
import com.imagepicker.ImagePickerPackage
import com.reactnative.ivpusic.imagepicker.PickerPackage
import fr.greweb.reactnativeviewshot.RNViewShotPackage
import com.rnfs.RNFSPackage
import com.reactnativecommunity.viewpager.RNCViewPagerPackage
import com.velrovex.rncore.module.codepush.original.OrgnCodePush
import com.facebook.infer.annotation.Assertions
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.growingio.android.plugin.rn.GrowingIOPackage
import com.reactnativecommunity.webview.RNCWebViewPackage

class ECReactHost(application: Application) : ReactNativeHost(application) {


    /**
     * Overridden to install ECCallExceptionHandler. The two markers bracket the build so its
     * duration can be logged.
     */
    override fun createReactInstanceManager(): ReactInstanceManager {
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START)
        val builder = ReactInstanceManager.builder()
            .setApplication(application)
            .setJSMainModulePath(jsMainModuleName)
            .setUseDeveloperSupport(useDeveloperSupport)
            .setRedBoxHandler(redBoxHandler)
            .setJavaScriptExecutorFactory(javaScriptExecutorFactory)
            .setNativeModuleCallExceptionHandler(ECCallExceptionHandler())
            .setUIImplementationProvider(uiImplementationProvider)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
        // Packages are added in list order, starting with MainReactPackage.
        for (reactPackage in packages) {
            builder.addPackage(reactPackage)
        }
        // Read once into a local so the null check and the call that uses it see the same value.
        val jsBundleFile = jsBundleFile
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile)
        } else {
            // assertNotNull throws when bundleAssetName is null, so a missing code-push file and a
            // missing asset name stop the build here.
            builder.setBundleAssetName(Assertions.assertNotNull(bundleAssetName))
        }
        val reactInstanceManager = builder.build()
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END)
        return reactInstanceManager
    }

    /**
     * Delegates the bundle path to the code-push module; a null result sends
     * createReactInstanceManager to the asset fallback.
     */
    override fun getJSBundleFile(): String? {
        return OrgnCodePush.getJSBundleFile()
    }

    /**
     * Each call builds new package instances, and this list is what the builder loop registers.
     */
    override fun getPackages(): List<ReactPackage> {
        return listOf(
            MainReactPackage(),
            OrgnCodePush.getInstance(),
            ECRnPackage(),
            LinearGradientPackage(),
            RNCWebViewPackage(),
            BleManagerPackage(),
            AMap3DPackage(),
            RNCViewPagerPackage(),
            GrowingIOPackage(),
            ImagePickerPackage(),
            PickerPackage(),
            RNAliyunOssPackage(),
            CameraRollPackage(),
            RNFSPackage(),
            RNViewShotPackage()
        )
    }

    override fun getJSMainModuleName(): String? {
        return "index"
    }

    override fun getUseDeveloperSupport(): Boolean {
        return false
    }
}
