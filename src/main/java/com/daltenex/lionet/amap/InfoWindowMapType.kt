/*
 * Two kinds of custom info window: address selection and waybill detail.
 */
package com.daltenex.lionet.amap

/**
 * 自定义InfoWindow的类型区分的是两个的不同
 */
enum class InfoWindowMapType {
    INFO_WINDOW_SELECT_ADDRESS,INFO_WINDOW_WAYBILL_DETAIL
}
