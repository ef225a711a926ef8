/*
 * Holds one waybill's goods counts by size, start and end nodes and fees as an immutable,
 * serializable data class.
 */
package com.daltenex.lionet.pay.bean

import java.io.Serializable

/**
 * Java serialization fails at runtime if a value held in an Any-typed field is not itself
 * serializable.
 */
data class WaybillExtDTO(
    val bigGoodsNum: Int,
    val endNodeCode: String,
    val endNodeName: String,
    val expectTimeStr: Any,
    val freightFee: Int,
    val isConfirmCollect: Any,
    val lineId: Any,
    val lineName: Any,
    val middleGoodsNum: Int,
    val receiveId: Int,
    val recvLandLine: String,
    val serviceFee: Int,
    val shiftStr: Any,
    val shipperType: String,
    val smallGoodsNum: Int,
    val startNodeCode: String,
    val startNodeName: String,
    val superBigGoodsNum: Int,
    val totalFee: Int
) : Serializable{
}
