package com.velrovex.rncore.testing;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the native-module tests: Robolectric with the RNBridgeShadows, so modules can build the
 * maps and arrays they hand to JS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {
        RNBridgeShadows.ShadowReactBridge.class, RNBridgeShadows.ShadowNativeMap.class,
        RNBridgeShadows.ShadowNativeArray.class, RNBridgeShadows.ShadowReadableNativeMap.class,
        RNBridgeShadows.ShadowWritableNativeMap.class, RNBridgeShadows.ShadowReadableNativeArray.class,
        RNBridgeShadows.ShadowWritableNativeArray.class
})
public abstract class RNModuleTest {
}
