/*
 * Gives all four navigation callbacks empty bodies, so a subclass overrides only the events it
 * needs and silently ignores the rest.
 */
package com.velrovex.route.face;

/**
 * CTRouter navigation result.
 * 路由结果
 */
public abstract class CTNavCallback implements CTNavigationCallback {
    @Override
    public void onFound(ICTPostcard postcard) {
    }

    @Override
    public void onLost(ICTPostcard postcard) {
    }

    @Override
    public void onArrival(ICTPostcard postcard) {
    }

    @Override
    public void onInterrupt(ICTPostcard postcard) {
    }
}
