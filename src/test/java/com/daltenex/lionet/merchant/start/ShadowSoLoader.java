/*
 * Robolectric shadow of SoLoader. Both init overloads do nothing, and both loadLibrary overloads
 * answer true for any library name. React Native classes that load native code while starting up
 * can therefore run in the JVM with nothing actually loaded.
 */
package com.daltenex.lionet.merchant.start;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for loading React Native's native libraries (.so files for an Android device's CPU),
 * which the JVM can't load: they count as loaded, and nothing native is run from them.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static boolean loadLibrary(String shortName) {
        return true;
    }

    @Implementation
    protected static boolean loadLibrary(String shortName, int loadFlags) {
        return true;
    }
}
