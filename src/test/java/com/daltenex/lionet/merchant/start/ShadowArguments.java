/*
 * Robolectric shadow of Arguments. While it is among a test's shadows, createMap and createArray
 * return JavaOnlyMap and JavaOnlyArray. Anything built for JS, such as an event payload emitted
 * through FakeBridge, can then be read back in the test as a ReadableMap.
 */
package com.daltenex.lionet.merchant.start;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The bridge's part in making maps and arrays for JS: the native maps of React Native's
 * Arguments need the bridge's native library, so plain Java maps and arrays stand in for them.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
