package com.daltenex.lionet.order.bean

import java.io.Serializable

/**
 * No defaults: every argument, geo included, must be passed explicitly, though each may be null.
 */
data class LocationInfo(
    var address: String?,          //详细地址
    var area: String?,             //区名
    var area_code: String?,        //区编码
    var building_name: String?,    //大厦大楼名称
    var city: String?,             //市名
    var city_code: String?,        //市编码
    var geo: LocationGeo?,         //经纬度信息
    var p_code: String?,           //省编码
    var province: String?          //省名
) : Serializable
