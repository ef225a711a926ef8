/*
 * Makes the map components available to JS: React Native asks this package for native modules and
 * view managers when it builds its module list. It gives no modules and two managers, one for the
 * map view and one for its polyline child.
 */
package com.daltenex.lionet.reactnative.module.amap

import com.daltenex.lionet.reactnative.module.amap.maps.AMapPolylineManager
import com.daltenex.lionet.reactnative.module.amap.maps.AMapViewManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The map components for JS (react-native-amap3d's package, kept in the app with its additions):
 * the map view and its polyline overlay. No native modules.
 */
class AMap3DPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // The manager names are the component names JS asks for ("AMapView" and "AMapPolyline");
        // each call builds fresh manager instances for the given context.
        return listOf(AMapViewManager(), AMapPolylineManager())
    }
}
