package com.velrovex.route.face;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extending IProvider lets the router look implementations up as services.
 */
public interface ICTProvider extends IProvider {
    /**
     * 调用Provider方法
     *
     * @param methodName
     * @param args
     * @return
     */
    Object call(String methodName, Object... args);
}
