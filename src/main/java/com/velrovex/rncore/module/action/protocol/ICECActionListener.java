package com.velrovex.rncore.module.action.protocol;

import android.os.Bundle;

/**
 * 自定义action的监听器
 **/
public interface ICECActionListener {

    /**
     * 打开一个新的H5页面
     *
     * @param title    标题
     * @param url      url
     * @param query    url的query参数
     * @param animated 动画
     */
    public void onStartHtmlPage(String title, String url, String query, boolean animated);

    /**
     * Opens a React Native page chosen by module name.
     */
    public void onStartReactNativePage(String moduleName, String jsModuleName, String title, String query, boolean animated);

    /**
     * Opens a native page chosen by tag; its arguments travel in the Bundle.
     */
    public void onStartNativePage(String tag, String title, Bundle bundle, String url, boolean animated);

}
