/*
 * Declares the same two bridge methods as the interface of this name in the utils package.
 */
package com.velrovex.rncore.network;

import com.facebook.react.bridge.ReadableMap;

public interface IECUtilInterface {

    void setTitle(ReadableMap readableMap);

    void registerNavConfig(ReadableMap config);
}
