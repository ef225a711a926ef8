/*
 * Bridges JavaScript calls under the name "ECAction" to the CECActionService singleton. The
 * navigation methods return nothing, while the stack queries answer through a JS callback because
 * bridge methods here return void. getStacks converts each CECStackInfo into a map with
 * moduleName, protocol and index.
 */
package com.velrovex.rncore.module.action;

import com.velrovex.rncore.module.action.protocol.ICECActionService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class ECActionModule extends ReactContextBaseJavaModule {

    /**
     * Each module instance points to the same singleton, so all bridge instances share one route
     * state and one activity stack.
     */
    ICECActionService actionService = CECActionService.getInstance();

    public ECActionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ECAction";
    }

    @ReactMethod
    public void performWithUri(String uri) {
        actionService.performWithUri(uri);
    }

    @ReactMethod
    public void replaceWithUri(String uri) {
        actionService.replaceWithUri(uri);
    }

    @ReactMethod
    public void pop(Integer num, boolean animation) {
        // The boxed count is passed straight through; this module does not check it for null or
        // range.
        actionService.pop(num, animation);
    }

    @ReactMethod
    public void popToTop() {
        actionService.popToTop();
    }

    @ReactMethod
    public void getLastestStackIndex(String moduleName, Callback callback) {
        int index = actionService.getLastestStackIndex(moduleName);
        // The callback is invoked synchronously with the index returned by
        // CECActivityStackHelper.lastIndexOf.
        callback.invoke(index);
    }

    @ReactMethod
    public void getStackLength(Callback callback) {
        int length = actionService.getStackLength();
        callback.invoke(length);
    }

    @ReactMethod
    public void getStacks(Callback callback) {
        WritableArray array = Arguments.createArray();
        List<CECStackInfo> stacks = actionService.getStacks();
        // A null or empty stack list still invokes the callback, with an empty array.
        if (stacks == null || stacks.isEmpty()) {
            callback.invoke(array);
            return;
        }

        for (CECStackInfo stack : stacks) {
            WritableMap rect = Arguments.createMap();
            rect.putString("moduleName", stack.getModuleName());
            rect.putString("protocol", stack.getProtocol());
            rect.putInt("index", stack.getIndex());
            array.pushMap(rect);
        }
        callback.invoke(array);
    }

}
