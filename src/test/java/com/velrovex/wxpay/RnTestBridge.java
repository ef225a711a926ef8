package com.velrovex.wxpay;

import android.content.Context;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The JS side of the React Native bridge for tests: a ReactApplicationContext with a running
 * (fake) instance whose device event emitter records what native code emits. The native maps that
 * native code builds (Arguments.createMap) live in Java through the shadows below; tests using
 * them run with
 * {@code @Config(shadows = {RnTestBridge.ShadowReactBridge.class, RnTestBridge.ShadowReadableNativeMap.class,
 * RnTestBridge.ShadowWritableNativeMap.class}, instrumentedPackages = "com.facebook.react.bridge")}.
 */
public final class RnTestBridge {
    public final ReactApplicationContext context;
    private final List<Object[]> events = new ArrayList<>();

    public RnTestBridge(Context application) {
        context = new ReactApplicationContext(application);
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = proxy(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, args) -> {
                    if ("emit".equals(name)) {
                        events.add(new Object[]{args[0], args[1]});
                    }
                    return null;
                });
        MessageQueueThread queue = proxy(MessageQueueThread.class, (name, args) -> null);
        ReactQueueConfiguration queues = proxy(ReactQueueConfiguration.class, (name, args) -> queue);
        CatalystInstance instance = proxy(CatalystInstance.class, (name, args) -> {
            if ("getJSModule".equals(name)) {
                return emitter;
            }
            if ("getReactQueueConfiguration".equals(name)) {
                return queues;
            }
            return null;
        });
        context.initializeWithInstance(instance);
    }

    /**
     * The data of every event emitted to JS under this name, oldest first, as plain maps.
     */
    public List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] event : events) {
            if (name.equals(event[0])) {
                found.add(((ReadableMap) event[1]).toHashMap());
            }
        }
        return found;
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Interface methods not answered return null, false or 0.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
            }
            Object value = answer.answer(method.getName(), args);
            Class<?> returns = method.getReturnType();
            if (value == null && returns == boolean.class) {
                return false;
            }
            if (value == null && returns.isPrimitive() && returns != void.class) {
                return 0;
            }
            return value;
        });
    }

    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class ShadowReactBridge {
        /** The native bridge library is not loaded: the maps below live in Java. */
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeMap {
        final Map<String, Object> values = new LinkedHashMap<>();

        @Implementation
        protected String[] importKeys() {
            return values.keySet().toArray(new String[0]);
        }

        @Implementation
        protected Object[] importValues() {
            return values.values().toArray();
        }

        @Implementation
        protected Object[] importTypes() {
            List<ReadableType> types = new ArrayList<>();
            for (Object value : values.values()) {
                types.add(value == null ? ReadableType.Null : value instanceof String ? ReadableType.String
                        : value instanceof Boolean ? ReadableType.Boolean : value instanceof Double ? ReadableType.Number
                        : ReadableType.Map);
            }
            return types.toArray();
        }
    }

    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation
        protected static HybridData initHybrid() {
            return null;
        }

        @Implementation
        protected void putString(String key, String value) {
            values.put(key, value);
        }

        @Implementation
        protected void putInt(String key, int value) {
            values.put(key, (double) value);
        }

        @Implementation
        protected void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Implementation
        protected void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Implementation
        protected void putNull(String key) {
            values.put(key, null);
        }
    }
}
