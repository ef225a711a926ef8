/*
 * Pairs each waybill status code string with a Chinese label. No lookup from code to constant is
 * defined, so matching a raw status string is up to the caller.
 */
package com.daltenex.lionet.order.bean

enum class WaybillStatus(val status: String, val desc: String) {
    WAYBILL_STATUS_INIT("init", "待支付"),
    WAYBILL_STATUS_PAID("paid", "待揽收"),
    WAYBILL_STATUS_PACKAGED("packaged", "已揽收"),
    WAYBILL_STATUS_DELIVERYING("deliverying", "配送中"),
    WAYBILL_STATUS_SIGNED("signed", "已签收"),
    WAYBILL_STATUS_CLOSED("closed", "已关闭"),
    WAYBILL_STATUS_CANCELED("canceled", "已取消"),
    WAYBILL_STATUS_USER_DELETED("user_deleted", "已删除"),
    WAYBILL_STATUS_REJECT_SINGED("reject_singed", "已拒收");
}
