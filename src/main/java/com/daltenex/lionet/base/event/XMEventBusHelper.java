/*
 * Wraps one static EventBus shared across the process, so callers register, unregister and post
 * XMEvent objects through null-checked static methods.
 */
package com.daltenex.lionet.base.event;

import org.greenrobot.eventbus.EventBus;

public class XMEventBusHelper {

    /**
     * This bus is built with new EventBus() rather than the library default, so it reaches only
     * the objects registered through this helper.
     */
    private static EventBus mEventBus = new EventBus();

    public static void register(Object object) {
        if (null == object) {
            return;
        }
        // Skipping objects that are already registered avoids the exception EventBus throws on
        // double registration.
        if (mEventBus.isRegistered(object)) {
            return;
        }
        mEventBus.register(object);
    }

    public static void unRegister(Object object) {
        if (null == object) {
            return;
        }
        if (!mEventBus.isRegistered(object)) {
            return;
        }
        mEventBus.unregister(object);
    }

    public static void post(XMEvent event) {
        if (null == event) {
            return;
        }
        mEventBus.post(event);
    }


    private XMEventBusHelper() {

    }
}
