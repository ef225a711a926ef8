/*
 * Holds one receiving-address record as an immutable data class covering region codes, contact
 * details, a location, and usage counts, and makes it Java-serializable.
 */
package com.daltenex.lionet.pay.bean

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor property, including both bindingId and
 * binding_id. Serializing an instance also serializes location and the Any-typed values, so each
 * must be serializable at runtime.
 */
data class RecvAddressExt(
    val adcode: String,
    val address: String,
    val addressType: Int,
    val adname: String,
    val bindingId: Int,
    val binding_id: Int,
    val citycode: String,
    val cityname: String,
    val contactName: String,
    val create_time: String,
    val distance: Int,
    val door_card: String,
    val id: Int,
    val isConfirm: Int,
    val is_default: Boolean,
    val is_deleted: Int,
    val lastUseTime: Any,
    val location: Location,
    val merchant_code: String,
    val name: String,
    val pcode: String,
    val phone: String,
    val phoneType: String,
    val pname: String,
    val realName: Any,
    val source: String,
    val streetName: String,
    val streetNameCode: String,
    val subdistrict: String,
    val tel: String,
    val title: String,
    val update_time: String,
    val useTimes: Int,
    val warehouse_code: Any
): Serializable
