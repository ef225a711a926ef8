/*
 * String constants for page routing, grouped into nested classes so callers write
 * RouterPath.Group.NAME. Nothing here navigates; the values are only data for whatever router
 * reads them.
 */
package com.daltenex.lionet.base.route.path

/**
 * description:统一的页面路由地址
 *    Rn页面与native页面分开定义
 */

object RouterPath {
    /**
     * Native paths begin with a slash and a group segment that matches the enclosing class, e.g.
     * /main/home.
     */
    class MainPage{
        companion object {
            //主页
            const val HOME = "/main/home"
            //闪屏页
            const val PATH_SPLASH = "/main/splash"
            // 切换环境
            const val SWITCH_HOST = "/main/switchHost"
        }
    }

    /**
     * These values are bare names with no slash, unlike the path groups. HOME exists in both
     * MainPage and RNPage, so callers must name the enclosing class.
     */
    class RNPage{
        companion object {
            const val HOME = "HomePage"
            const val CUSTOM_SERVICE = "CustomService"
            const val LOGIN = "Login"
            const val EVALUATE = "WaybillEvaluate"
            const val PAY_RESULT = "PayResult"
            const val REFUND = "Refund"
            const val EDIT_CHARGE_DETAIL = "ChargeDetail"
            const val NEW_EDIT_CHARGE_DETAIL = "NewChargeDetail"
            const val WAYBILL_DETAIL = "WaybillDetail"
            const val EDIT_AGENCY_FUND = "EditAgencyFund"
            const val SELECT_ADDRESS = "SelectAddress"
        }
    }

    class Common{
        companion object {
            //二维码扫码
            const val COMMON_SCANNER_PAGE = "/common/scannerPage"
        }
    }

    class OrderPage{
        companion object {
            // 订单详情
            const val PATH_ORDER_DETAIL = "/order/detail"
            // 选择地址
            const val PATH_ADDRESS_SELECT = "/order/selectAddress"
        }
    }

    class PayPage{
        companion object {
            const val PATH_PAYMENT = "/pay/payment"
        }
    }

    class Print{
        companion object {
            const val PRINTER_MANAGE = "/print/printerManage"
        }
    }
}
