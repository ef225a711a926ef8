/*
 * Gives native modules a ReactApplicationContext whose JS side is a recorder, with helpers for
 * tests to wait on and read the recorded calls. Every JS module interface requested through
 * getJSModule is a dynamic proxy. The proxy appends [method name, args...] to one shared list
 * under its lock and wakes any waiter. awaitCall scans that list while holding the lock, and calls
 * and events work on a copy, so modules may record from other threads while a test reads.
 */
package com.velrovex.rncore.testing;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A React context as the bridge gives it to native modules, with the JS side replaced by a
 * recorder: every call a module makes on a JS module (device events, view events) is kept in
 * calls as [method name, arguments...].
 */
public class TestReactContext extends ReactApplicationContext {

    /**
     * Guarded by its own monitor, which the proxy and awaitCall both use for notify and wait.
     */
    private final List<List<Object>> calls = new ArrayList<>();

    public TestReactContext(Context base) {
        super(base);
    }

    /** Makes activity the current activity, as React Native does when its host resumes. */
    public TestReactContext withActivity(Activity activity) {
        // onHostResume records the activity as current, so getCurrentActivity returns it
        // afterwards.
        onHostResume(activity);
        return this;
    }

    @Override
    public boolean hasActiveCatalystInstance() {
        // Always true, so modules that check for a live bridge before sending events go ahead.
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    // args is null for a method with no parameters, which then records just the
                    // name.
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    synchronized (calls) {
                        calls.add(call);
                        calls.notifyAll();
                    }
                    return null;
                });
    }

    /**
     * Waits up to 20 s for the first JS call that matches (network results arrive on OkHttp
     * threads); null when none came.
     */
    public List<Object> awaitCall(Predicate<List<Object>> match) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        synchronized (calls) {
            while (System.currentTimeMillis() < end) {
                for (List<Object> call : calls) {
                    if (match.test(call)) {
                        return call;
                    }
                }
                // wait(100) releases the lock so the proxy can add calls, and each round rescans
                // from the start, so the earliest matching call is returned.
                calls.wait(100);
            }
            return null;
        }
    }

    /** The data of every event emitted to JS under this name, oldest first, as plain maps. */
    public List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (List<Object> call : calls()) {
            if ("emit".equals(call.get(0)) && name.equals(call.get(1))) {
                found.add(((ReadableMap) call.get(2)).toHashMap());
            }
        }
        return found;
    }

    /** A copy of the calls made so far. */
    public List<List<Object>> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
