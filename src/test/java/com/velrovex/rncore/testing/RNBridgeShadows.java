/*
 * Swaps the storage of React Native's native maps and arrays for Java collections, so modules can
 * build and read them on the JVM. Each writable shadow stores a value together with its
 * ReadableType in parallel collections inherited from its readable shadow. The readable shadow
 * serves those collections through the getLocal methods that the real ReadableNativeMap/Array
 * reading code uses. ReactBridge's static init does nothing, and toString on NativeMap/NativeArray
 * returns a fixed name.
 */
package com.velrovex.rncore.testing;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Test shadows that let React Native's native maps and arrays (what Arguments.createMap and
 * makeNativeMap give) work on the JVM: the values a module puts are kept in Java, and the real
 * reading code of ReadableNativeMap/Array reads them back. RNModuleTest installs them.
 */
public final class RNBridgeShadows {

    private RNBridgeShadows() {
    }

    @Implements(ReactBridge.class)
    public static class ShadowReactBridge {
        /**
         * Empty, so the bridge's static setup does nothing when these classes are first used.
         */
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(NativeMap.class)
    public static class ShadowNativeMap {
        @Implementation
        public String toString() {
            return "NativeMap";
        }
    }

    @Implements(NativeArray.class)
    public static class ShadowNativeArray {
        @Implementation
        public String toString() {
            return "NativeArray";
        }
    }

    @Implements(ReadableNativeMap.class)
    public static class ShadowReadableNativeMap {
        /**
         * values and types share their keys: every write goes through put, which updates both, so
         * a key never has a value without a type.
         */
        final HashMap<String, Object> values = new HashMap<>();
        final HashMap<String, ReadableType> types = new HashMap<>();

        @Implementation
        protected HashMap<String, Object> getLocalMap() {
            return values;
        }

        @Implementation
        protected HashMap<String, ReadableType> getLocalTypeMap() {
            return types;
        }

        /**
         * Replaces any earlier value and type under the same key, so the last put of a key wins.
         */
        void put(String key, Object value, ReadableType type) {
            values.put(key, value);
            types.put(key, type);
        }
    }

    @Implements(WritableNativeMap.class)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation
        protected void putBoolean(String key, boolean value) {
            put(key, value, ReadableType.Boolean);
        }

        @Implementation
        protected void putDouble(String key, double value) {
            put(key, value, ReadableType.Number);
        }

        @Implementation
        protected void putInt(String key, int value) {
            // Stored as a double, like putDouble, so both kinds of number put leave the same kind
            // of value: putInt 404 keeps 404.0.
            put(key, (double) value, ReadableType.Number);
        }

        @Implementation
        protected void putNull(String key) {
            put(key, null, ReadableType.Null);
        }

        @Implementation
        protected void putString(String key, String value) {
            // A null string is typed Null rather than String, matching putNull, so readers see the
            // key as null.
            put(key, value, value == null ? ReadableType.Null : ReadableType.String);
        }

        @Implementation
        protected void putNativeMap(String key, ReadableNativeMap value) {
            put(key, value, value == null ? ReadableType.Null : ReadableType.Map);
        }

        @Implementation
        protected void putNativeArray(String key, ReadableNativeArray value) {
            put(key, value, value == null ? ReadableType.Null : ReadableType.Array);
        }
    }

    @Implements(ReadableNativeArray.class)
    public static class ShadowReadableNativeArray {
        /**
         * values[i] and types[i] describe the same element, because push appends to both.
         */
        final ArrayList<Object> values = new ArrayList<>();
        final ArrayList<ReadableType> types = new ArrayList<>();

        @Implementation
        protected Object[] getLocalArray() {
            // Returns a fresh array on each call.
            return values.toArray();
        }

        @Implementation
        protected ReadableType[] getLocalTypeArray() {
            return types.toArray(new ReadableType[0]);
        }

        void push(Object value, ReadableType type) {
            values.add(value);
            types.add(type);
        }
    }

    @Implements(WritableNativeArray.class)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        @Implementation
        protected void pushNull() {
            push(null, ReadableType.Null);
        }

        @Implementation
        protected void pushBoolean(boolean value) {
            push(value, ReadableType.Boolean);
        }

        @Implementation
        protected void pushDouble(double value) {
            push(value, ReadableType.Number);
        }

        @Implementation
        protected void pushInt(int value) {
            // Also stored as a double Number: pushInt(3) keeps 3.0.
            push((double) value, ReadableType.Number);
        }

        @Implementation
        protected void pushString(String value) {
            push(value, value == null ? ReadableType.Null : ReadableType.String);
        }

        @Implementation
        protected void pushNativeArray(ReadableNativeArray value) {
            push(value, ReadableType.Array);
        }

        @Implementation
        protected void pushNativeMap(ReadableNativeMap value) {
            push(value, ReadableType.Map);
        }
    }
}
