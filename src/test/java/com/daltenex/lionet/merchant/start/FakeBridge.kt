/*
 * Builds a ReactApplicationContext that runs without a JS engine. A dynamic proxy is installed as
 * its CatalystInstance and answers every call itself. Calls to getJSModule get an emitter proxy
 * whose emit calls are appended to emitted, so a test reads event names and payloads in the order
 * they were sent.
 */
package com.daltenex.lionet.merchant.start

import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The bridge's part for native modules under test: a React context whose running "JS instance"
 * records what is emitted to the JS side's device event emitter.
 */
class FakeBridge {
    /**
     * Each pair is an event name and its payload, which may be null; it is appended from inside
     * the emitter proxy.
     */
    val emitted = mutableListOf<Pair<String, Any?>>()

    val context: ReactApplicationContext = ReactApplicationContext(RuntimeEnvironment.getApplication()).also {
        it.initializeWithInstance(proxy(CatalystInstance::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        when {
            // Every getJSModule call gets this emitter proxy, whatever module class is asked for.
            method.name == "getJSModule" -> Proxy.newProxyInstance(type.classLoader, arrayOf(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)) { _, m, a ->
                if (m.name == "emit") emitted += a[0] as String to a[1]
                null
            }
            // A proxy may not return null for a primitive boolean, so false is given. Interface
            // results get a further proxy, so chained calls keep working; anything else gets null.
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType.isInterface -> proxy(method.returnType)
            else -> null
        }
    } as T
}
