/*
 * Declares the two bridge methods that ECUtilModule implements for JS.
 */
package com.velrovex.rncore.module.utils;

import com.facebook.react.bridge.ReadableMap;

public interface IECUtilInterface {

    void setTitle(ReadableMap readableMap);

    void registerNavConfig(ReadableMap config);
}
