/*
 * Serializable bundle of a time description, goods counts per size, a collection type and a
 * service fee, all defaulting to empty or zero.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable

data class ExtraInfo(
    var expectTimeStr: String = "",       //期望时间描述
    var superBigGoodsNum: Int = 0,       //超大件数量
    var bigGoodsNum: Int = 0,             //大件数量
    var middleGoodsNum: Int = 0,          //中件数量
    var smallGoodsNum: Int = 0,           //小件数量
    var collectType: Int = 0,             //代收类型
    var serviceFee: Int = 0,              //服务金额
    var receiveId: Int = 0
) : Serializable
