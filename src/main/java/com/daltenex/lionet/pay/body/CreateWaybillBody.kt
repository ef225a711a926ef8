/*
 * Groups an Int waybill id with sys, model and mer strings; unlike its siblings, it is not a data
 * class.
 */
package com.daltenex.lionet.pay.body

class CreateWaybillBody(
    val sys_type: String,
    val sys_release: String,
    val model: String,
    val waybill_id: Int,
    val mer_sdk: String,
    val mer_release: String
)
