package com.velrovex.route.face;

/**
 * Navigation callback.
 * 路由回调
 */
public interface CTNavigationCallback {
    /**
     * Callback when find the target.
     * 当找到目标后的回调
     *
     * @param postcard route metas
     */
    void onFound(ICTPostcard postcard);

    /**
     * Callback when lost your way.
     * 找不到目标的时候调用
     *
     * @param postcard route metas
     */
    void onLost(ICTPostcard postcard);

    /**
     * Callback when navigation done.
     * 页面跳转完成后
     *
     * @param postcard route meta
     */
    void onArrival(ICTPostcard postcard);

    /**
     * Callback when navigation interrupted.
     * 跳转中发生错误的时候
     *
     * @param postcard route meta
     */
    void onInterrupt(ICTPostcard postcard);
}
