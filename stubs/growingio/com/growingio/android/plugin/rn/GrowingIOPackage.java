/*
 * Stands in for GrowingIO's React Native plugin (com.growingio.android.plugin.rn), analytics that no
 * registry here serves. Plain stand-in: the package registers no module and no view, so nothing is
 * tracked or reported.
 */
package com.growingio.android.plugin.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.Collections;
import java.util.List;

public class GrowingIOPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
