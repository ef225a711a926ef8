/*
 * Top-level helpers that turn waybill fields (status codes, order and refund types, fees in fen,
 * coordinate strings) into display text, icons and show/hide decisions for an order detail screen.
 * Status rules compare against the status strings of WaybillStatus entries, and several button
 * rules reuse isBusOrder and isEndDelivery, so changing those two also changes the return,
 * cancel-return and urge logic. All functions are stateless except editCollEnable, which reads the
 * logged-in user from CECUserInfoHelper. Unknown or null input falls back to "", false, -1 or
 * LatLng(0.0, 0.0) instead of throwing.
 */
package com.daltenex.lionet.order.common

import com.amap.api.maps.model.LatLng
import com.daltenex.lionet.amap.isNumeric
import com.daltenex.lionet.base.core.CECUserInfoHelper
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.bean.WaybillStatus.*

/**
 * 转成空格分割的字符串
 */
fun ArrayList<String>?.toSpaceStr(): String {
    if (this.isNullOrEmpty()) return ""
    // Only exactly empty strings are dropped, so whitespace-only items stay; a space follows every
    // item except the last, e.g. ["a", "", "b"] gives "a b".
    return this.filter { it != "" }.let { list -> list.foldIndexed("") { index, acc, str -> acc + str + if (index == list.size - 1) "" else " " } }
}

/**
 *  转写成XX:XX 时间样式，参数（秒）
 */
fun Long.setMinuteSecondTimeStr(): String {
    val minuteStr: String
    // Input is seconds and minutes are not capped at 59, e.g. 125 gives "02:05" and 3725 gives
    // "62:05".
    var minute = (this / 60).toInt()
    val secondStr: String
    var second = (this % 60).toInt()
    minuteStr = if (minute < 10) {
        "0$minute"
    } else {
        minute.toString()
    }
    secondStr = if (second < 10) {
        "0$second"
    } else {
        second.toString()
    }

    return "$minuteStr:$secondStr"
}

/**
 * 转换字符串变成空格隔开的形式
 */
fun String?.changeSpaceStr(): String {
    val list = this?.split("\n")
    // Null returns "" and a single line returns the text unchanged; multi-line text such as
    // "a\n\nb" goes through toSpaceStr and becomes "a b".
    return if (list.isNullOrEmpty() || list.size == 1) {
        return if (this == null) "" else this
    } else {
        (list as ArrayList<String>).toSpaceStr()
    }
}

/**
 * 通过分隔符截取字符串,返回第一个
 */
fun String?.subtractSymbols(symbols: String): String {
    if (this.isNullOrEmpty()) return ""
    // split always yields at least one element, so the result is the text before the first symbol,
    // e.g. "12:30" with ":" gives "12", or the whole string when the symbol is absent.
    return this.split(symbols).let {
        if (it.isNotEmpty()) {
            return@let it[0]
        } else {
            return@let ""
        }
    }
}

/**
 * 根据订单状态变更描述
 */
fun changeWaybillStatus(status: String?): String {
    // Null or unknown status codes give "".
    return when (status) {
        WAYBILL_STATUS_INIT.status -> {
            WAYBILL_STATUS_INIT.desc
        }
        WAYBILL_STATUS_PAID.status -> {
            WAYBILL_STATUS_PAID.desc
        }
        WAYBILL_STATUS_DELIVERYING.status -> {
            WAYBILL_STATUS_DELIVERYING.desc
        }
        WAYBILL_STATUS_PACKAGED.status -> {
            WAYBILL_STATUS_PACKAGED.desc
        }
        WAYBILL_STATUS_SIGNED.status -> {
            WAYBILL_STATUS_SIGNED.desc
        }
        WAYBILL_STATUS_REJECT_SINGED.status -> {
            WAYBILL_STATUS_REJECT_SINGED.desc
        }
        WAYBILL_STATUS_CLOSED.status -> {
            WAYBILL_STATUS_CLOSED.desc
        }
        WAYBILL_STATUS_CANCELED.status -> {
            WAYBILL_STATUS_CANCELED.desc
        }
        WAYBILL_STATUS_USER_DELETED.status -> {
            WAYBILL_STATUS_USER_DELETED.desc
        }
        else -> ""
    }
}

/**
 * 格式化金额（分转元）
 */
fun safeToFee(fee: Int = 0): String {
    // Fee is in fen; 1999 gives "19.99".
    return String.format("%.2f", fee / 100.0)
}

/**
 * 经纬度字符串转坐标
 */
fun safeToLocation(location: String?): LatLng {

    // The string is "longitude,latitude" while LatLng takes latitude first, so "116.4,39.9"
    // becomes LatLng(39.9, 116.4); parts beyond the second are ignored and non-numeric parts
    // become 0.0.
    return location?.split(",")?.let {
        if (it.size >= 2) {
            LatLng(it[1].safeToDouble(), it[0].safeToDouble())
        } else {
            LatLng(0.0, 0.0)
        }
    } ?: LatLng(0.0, 0.0)
}

/**
 * 安全转Double
 */
fun String?.safeToDouble(): Double {
    // Only text that passes isNumeric is parsed; anything else, including null, gives 0.0.
    return if (this != null && this.isNumeric()) {
        this.toDouble()
    } else {
        0.0
    }
}


/**
 * 返回车型，汉字描述
 */
fun vehicleModeText(mode: String?): String {
    // Any value other than "electric", null included, gets the second label.
    return if (mode == "electric") {
        "电"
    } else {
        "面"
    }
}

/**
 * 返回订单配送类型
 */
fun waybillDeliveryType(type: String?): String {
    // Both bus types share one label; unknown types give "".
    return when (type) {
        "instant" -> {
            "专送"
        }
        "downwind" -> {
            "拼单送"
        }
        "bus_direct" -> {
            "班车送"
        }
        "bus_non_direct" -> {
            "班车送"
        }
        else -> ""
    }
}

/**
 * 返回骑手级别文字表示
 */
fun workerLevelName(level: String?): String {
    // Unknown or null levels give "".
    return when (level) {
        "driver_level1" -> {
            "小狮弟"
        }
        "driver_level2" -> {
            "小狮哥"
        }
        "driver_level3" -> {
            "小狮傅"
        }
        "driver_level4" -> {
            "小狮王"
        }
        else -> ""
    }
}

/**
 * 是否班车订单
 */
fun isBusOrder(type: String?): Boolean {
    // Only the two bus_ types return true; null and unknown types count as non-bus.
    return when (type) {
        "instant" -> {
            false
        }
        "downwind" -> {
            false
        }
        "bus_direct" -> {
            true
        }
        "bus_non_direct" -> {
            true
        }
        else -> false
    }
}

/**
 * 订单状态为：已关闭、已用户删单、已签收、已拒签状态时，地图隐藏
 */
fun isShowMapByWaybillStatus(status: String?): Boolean {
    // A null status is not in the hidden set, so the map is shown.
    return (status != WAYBILL_STATUS_CLOSED.status
            && status != WAYBILL_STATUS_SIGNED.status
            && status != WAYBILL_STATUS_USER_DELETED.status
            && status != WAYBILL_STATUS_REJECT_SINGED.status)
}

/**
 * 判断是否可以退货
 */
fun returnEnable(refundType: String?, startTime: String?, status: String?, orderType: String?): Boolean {
    // Return is offered only before any refund exists, after a start time is set, for non-bus
    // orders still delivering.
    return refundType.isNullOrEmpty() && !startTime.isNullOrEmpty() && !isBusOrder(orderType) && status == WAYBILL_STATUS_DELIVERYING.status
}

/**
 * 判断是否可以取消退货
 */
fun cancelReturnEnable(refundType: String?, status: String?, orderType: String?): Boolean {
    //退货产生，非班车单，订单派送状态为派送中，用户端显示退货取消
    return !refundType.isNullOrEmpty() && !isBusOrder(orderType) && status == WAYBILL_STATUS_DELIVERYING.status
}

/**
 * 判断是否可以修改到付件代收
 */
fun editCollEnable(isMain: Boolean, supplierId: String, collPaid: Boolean, status: String?): Boolean {
    // Needs user info to be loaded, since unionid is compared with supplierId below.
    val userInfo = CECUserInfoHelper.getUserInfo().userInfo
    //主联或者发货联显示，否则隐藏修改代收款项
    if (isMain || userInfo.unionid == supplierId) {
        return !(status == WAYBILL_STATUS_SIGNED.status
                || status == WAYBILL_STATUS_REJECT_SINGED.status
                ||
                //状态已签收，已拒签，订单取消状态隐藏
                status == WAYBILL_STATUS_CANCELED.status
                ||
                //代收驶入已付款不展示代收款
                collPaid)
    }

    return false
}

/**
 * 判断是否可以评价
 */
fun evaluateEnable(workerId: String?, isContentValidTime: Boolean, isHaveContent: Boolean, status: String?): Boolean {
    // A null workerId blocks evaluation, but an empty string passes.
    return ((status == WAYBILL_STATUS_SIGNED.status || status == WAYBILL_STATUS_REJECT_SINGED.status)
            && workerId != null && !isHaveContent && isContentValidTime)
}

/**
 * 催派件按钮显示
 */
fun urgeButtonEnable(sheetType: String?, sheetStatus: String?, refundType: String?, workerId: String? = ""): Boolean {
    // The default "" hides the button while null passes the check; refund type "part" still allows
    // urging, only "all" hides it.
    return (workerId != "" && refundType != "all" && isEndDelivery(sheetType, sheetStatus))
}

/**
 * 分享按钮显示
 */
fun shareButtonEnable(waybill: WaybillInfoBean): Boolean {
    // Unpaid init orders are never shareable; is_show_arrival_time == 1 then overrides the bus and
    // start-time checks.
    if (waybill.status == WAYBILL_STATUS_INIT.status) {
        return false
    }
    return if (waybill.is_show_arrival_time == 1) {
        true
    } else {
        !isBusOrder(waybill.order_type) && waybill.start_time != null
    }
}

/**
 * 投保按钮显示
 */
fun insuredButtonEnable(insuranceStatus: Boolean?): Boolean {
    // A null insurance status counts as not insured.
    return insuranceStatus ?: false
}


/**
 *  退货图片标记
 */
fun returnGoodsMarker(refundType: String?): Int {
    // -1 means no marker, so callers must check it before using it as a resource id.
    return when (refundType) {
        "part" -> {
            R.mipmap.ic_mark_return_goods_part
        }
        "all" -> {
            R.mipmap.ic_mark_return_goods_all
        }
        else -> -1
    }
}

/**
 * 显示infoWindow内容
 */
fun Int.showMapInfoWindow(distance: Long): String {

    // The receiver is a state code; code 3 shows the raw distance number and unlisted codes give
    // "".
    return when (this) {
        2 -> "小狮哥正在向您飞奔而来"
        3 -> "$distance"
        4 -> "货物正在交接"
        else -> ""
    }
}

/**
 * 显示工人路径
 */
fun isShowWorkerRoute(orderStatus: String?): Boolean {
    //只有订单状态已付款、派送中、打包中时，才需要显示司机位置信息
    return (orderStatus == WAYBILL_STATUS_PAID.status
            || orderStatus == WAYBILL_STATUS_DELIVERYING.status
            || orderStatus == WAYBILL_STATUS_PACKAGED.status)
}


/**
 * 判断派送最后一段
 */
fun isEndDelivery(sheetType: String?, sheetStatus: String?): Boolean {

    // True only on the "end" leg while that sheet is delivering, which urgeButtonEnable relies on.
    return sheetType == "end" && sheetStatus == WAYBILL_STATUS_DELIVERYING.status
}
