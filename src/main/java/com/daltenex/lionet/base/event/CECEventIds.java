/*
 * Holds the string identifiers for app-wide events: token refresh, notification-bar clicks,
 * returning to the desktop, a login button, network status, scan results, order refresh, reorder
 * and reset, address and city selection, location results, and update-alert visibility. Every
 * value is a distinct string, so no two events share an identifier.
 */
package com.daltenex.lionet.base.event;

public class CECEventIds {


    /**
     * 更新token
     */
    public static final String ID_REFRESH_TOKEN = "refreshToken";

    /**
     * 点击通知栏消息事件
     */
    public static final String ID_CLICK_NOTIFICATION_BAR = "clickNotificationBar";


    /**
     * 返回桌面
     */
    public static final String ID_BACK_DESKTOP = "backDesktop";


    /**
     * 点击了微信登录按钮
     */
    public static final String ID_CLICK_WECHAT_LOGIN = "clickThirdLogin";


    /**
     * 网络状态改变
     */
    public static final String ID_CASS_NETWORK_STATUS_CHANGE = "cassNetworkStatusChange";


    /**
     * 扫码结果
     */
    public static final String ID_SCANNER_RESULT = "scannerResult";

    /**
     * 刷新订单详情
     */
    public static final String ID_REFRESH_ORDER_DETAIL = "refreshOrderDetail";


    /**
     * 重新下单
     */
    public static final String ID_ORDER_AGAIN = "reOrder";


    /**
     * 将订单恢复到初始状态
     */
    public static final String ID_RESET_ORDER = "resetOrder";


    /**
     * 地址选择
     */
    public static final String ID_SELECTED_ADDRESS = "selectedAddress";

    /**
     * 城市选择
     */
    public static final String ID_SELECTED_CITY = "selectedCity";

    /**
     * 定位结果
     */
    public static final String ID_LOCATION_STATUS = "locationStatus";

    /**
     * 收起更新弹框
     */
    public static final String ID_HIDE_UPDATE_ALERT = "hideUpdateAlert";

    /**
     * 更新弹框状态
     */
    public static final String ID_UPDATE_ALERT_STATUS = "updateAlertStatus";


    /**
     * The private constructor stops the class from being instantiated, so it only ever serves as a
     * constant holder.
     */
    private CECEventIds() {

    }
}
