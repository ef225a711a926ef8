/*
 * Serializable id-and-message pair; CancelWaybillBean lists these as errors.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable

data class CancelInfo(
    var id: Long,
    var message: String
) : Serializable
