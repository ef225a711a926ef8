/*
 * Robolectric shadow of ReactRootView whose startReactApplication starts nothing. Instead it
 * appends a Started record to the static STARTED list, capturing the shadowed view itself through
 * the injected real object. Tests then read which module each root view was given and with which
 * launch options. The list is shared by every root view and grows in call order; nothing in this
 * class clears it.
 */
package com.daltenex.lionet.merchant.start;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's JS engine and bridge, which are native code that can't load in the
 * JVM: the app's shell runs up to handing a root view the module name and launch options, which
 * are recorded here instead of starting the JS application.
 */
@Implements(ReactRootView.class)
public class ShadowReactRootView extends org.robolectric.shadows.ShadowViewGroup {

    /** One started React application: its module name, launch options and root view. */
    public static final class Started {
        public final String moduleName;
        public final Bundle launchOptions;
        public final ReactRootView rootView;
        public final ReactInstanceManager instanceManager;

        Started(String moduleName, Bundle launchOptions, ReactRootView rootView, ReactInstanceManager instanceManager) {
            this.moduleName = moduleName;
            this.launchOptions = launchOptions;
            this.rootView = rootView;
            this.instanceManager = instanceManager;
        }
    }

    public static final List<Started> STARTED = new ArrayList<>();

    /**
     * Robolectric injects the ReactRootView being shadowed, which is recorded as rootView.
     */
    @org.robolectric.annotation.RealObject
    private ReactRootView realView;

    @Implementation
    protected void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        STARTED.add(new Started(moduleName, launchOptions, realView, manager));
    }
}
