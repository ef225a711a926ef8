package com.velrovex.rncore.common;

import android.app.Activity;

import com.velrovex.rncore.module.navigation.CECRNPageNavigation;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * description ：ReactActivity相关接口
 */
public interface IECReactActivityDelegateProvider extends DefaultHardwareBackBtnHandler {


    /**
     * 当前页面的相关Uri
     *
     * @return uri String
     */
    public String getProtocolUri();

    /**
     * @return 当前Activity
     */
    public Activity getHostActivity();


    /**
     * 目前react moduleName
     *
     * @return moduleName
     */
    public String getModuleName();

    /**
     * 设置当前页面标题
     */
    public void setPageTitle(String title);

    /**
     * 设置当前navigation
     */
    public void setPageNavigation(CECRNPageNavigation pageNavigation);


}
