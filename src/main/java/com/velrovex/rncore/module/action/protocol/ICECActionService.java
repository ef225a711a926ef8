/*
 * Declares the navigation service that React Native code calls to open pages from a URI, either
 * pushed or replacing the current page, to pop pages, and to inspect the activity stack. The
 * constants name the parts of such a URI: the "event" and "route" hosts, the native/rn/h5 path
 * prefixes, and the query keys.
 */
package com.velrovex.rncore.module.action.protocol;

import android.app.Activity;

import com.velrovex.rncore.module.action.CECStackInfo;

import java.util.List;

/**
 * 定义在rn端调用的action
 **/
public interface ICECActionService {

    public static final String EVENT_HOST = "event";

    public static final String ROUTER_HOST = "route";

    public static final String NATIVE_PATH_PREFIX = "native";

    public static final String RN_PATH_PREFIX = "rn";

    public static final String H5_PATH_PREFIX = "h5";

    public static final String QUERY_KEY = "query";

    /**
     * The value under this query key is compared against ANIMATED_ON ("1") and ANIMATED_OFF ("0")
     * rather than a boolean literal.
     */
    public static final String ANIMATED_KEY = "animate";

    /**
     * H5 pages take their target address and title from these two query keys.
     */
    public static final String H5_QUERY_URL = "url";

    public static final String H5_QUERY_TITLE = "title";

    public static final String ANIMATED_ON = "1";

    public static final String ANIMATED_OFF = "0";

    /**
     * 打开一个新的页面
     *
     * @param uri
     */
    public void performWithUri(String uri);

    /**
     * 打开一个新的页面且替换当前页面
     *
     * @param uri
     */
    public void replaceWithUri(String uri);

    /**
     * pop到栈顶view
     */
    public void popToTop();

    public void pop(Integer level, boolean animated);

    public int getStackLength();

    public int getLastestStackIndex(String bundle);

    public Activity findActivityWithIndex(int index);

    public List<CECStackInfo> getStacks();

    public Activity getTopActivity();
}
