package com.daltenex.lionet.amap

import java.io.Serializable

/**
 * isSelected is the only mutable field and defaults to false. Every other field is nullable and
 * fixed once built.
 */
data class PoiAddress(
        val id: Int?,//id
        val rank: Any?,//等级
        val name: String?,//详细信息名称
        val pcode: String?,//省code
        val pname: String?,//省名字
        val adname: String?,//区县名字
        val adcode: String?,//区县code
        val address: String?,//详细地址
        val resource: String?,//地点的类型
        val location: String?,//location
        val citycode: String?,//cityCode
        val cityname: String?,//城市名字
        val streetcode: String?,//街code
        val streetname: String?,//街名字
        val door_card: String?,//门牌号
        var isSelected: Boolean? = false//是否选中
) : Serializable
