/*
 * Gson fills this from the notification's EXTRA JSON: code selects speech, waybill fields drive
 * navigation.
 */
package com.daltenex.lionet.merchant.receiver

import java.io.Serializable

data class PushExtra(val code: Int,
                     val jpush_record_id: Int,
                     val waybill_code: String,
                     val waybill_id: Int,
                     val content: String): Serializable
