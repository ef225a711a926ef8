/*
 * Bridges native ECEvents to JavaScript through React Native's device event emitter. Each module
 * constructor stores its React context in a static field, so static emitJSEvent can be called from
 * anywhere without a module reference. It converts the event's parameters recursively into a
 * WritableMap and emits them under the event id. Events sent before a context exists, or while its
 * JS instance is not active, are logged and dropped, not queued.
 */
package com.velrovex.rncore.module.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.velrovex.ec.logger.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Sends native events to the JS side's device event emitter. The module of the React context
 * created last is the one that emitJSEvent uses.
 */
public class ECEventBusModule extends ReactContextBaseJavaModule {

    /**
     * Overwritten by every new module and never cleared; a context that has been torn down stays
     * referenced until a newer module replaces it, and hasActiveCatalystInstance filters it out.
     */
    private static ReactApplicationContext sReactContext;

    public ECEventBusModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ECEventBus";
    }

    /**
     * Emits the event's name with its parameters as a map. Dropped (and logged) while no React
     * context with a running JS instance exists.
     */
    public static void emitJSEvent(ECEvent event) {
        // Read once into a local, so a module built concurrently cannot swap the context between
        // the check and the emit.
        ReactApplicationContext context = sReactContext;
        if (event == null || context == null || !context.hasActiveCatalystInstance()) {
            LogUtil.e("emitJSEvent: no active React instance, dropped " + (event == null ? null : event.getEventId()));
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event.getEventId(), toWritableMap(event.getParam()));
    }

    /**
     * Copies the event's parameters into a bridge map: numbers other than Integer go as doubles,
     * nested maps and lists as maps and arrays, any other value as its string.
     */
    @SuppressWarnings("unchecked")
    private static WritableMap toWritableMap(Map<String, ?> params) {
        WritableMap map = Arguments.createMap();
        // Nested maps come back through this loop by recursion; null values are caught first, so
        // the recursion never receives null.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                // Only Integer keeps an int: e.g. a Long 5 arrives as 5.0 and a Float 1.5f as 1.5.
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                // Nested maps must have String keys; any other key type fails with a
                // ClassCastException when the key is read above.
                map.putMap(key, toWritableMap((Map<String, ?>) value));
            } else if (value instanceof List) {
                // List elements are converted by Arguments.fromList, not by this method, so the
                // number and toString rules here do not apply inside lists.
                map.putArray(key, Arguments.fromList((List<?>) value));
            } else {
                // Strings also land here, since a String's toString is itself; any other object is
                // sent as its text.
                map.putString(key, value.toString());
            }
        }
        return map;
    }
}
