/*
 * Holds one address record as immutable constructor properties; being a data class, it gets
 * equals, hashCode, toString and copy built from every property.
 */
package com.daltenex.lionet.pay.bean

import java.io.Serializable

/**
 * Serializable allows Java object serialization, which succeeds only if the location value and
 * whatever the Any-typed properties hold at runtime are serializable too.
 */
data class WareAddressExt(
    val adcode: String,
    val address: String,
    val addressType: Any,
    val adname: String,
    val bindingId: Any,
    val binding_id: Any,
    val citycode: String,
    val cityname: String,
    val contactName: String,
    val create_time: String,
    val distance: Int,
    val door_card: String,
    val id: Int,
    val isConfirm: Any,
    val is_default: Boolean,
    val is_deleted: Int,
    val lastUseTime: Any,
    val location: LocationX,
    val merchant_code: Any,
    val name: String,
    val pcode: String,
    val phone: String,
    val phoneType: Any,
    val pname: String,
    val realName: Any,
    val source: Any,
    val streetName: Any,
    val streetNameCode: Any,
    val subdistrict: Any,
    val tel: Any,
    val title: String,
    val update_time: String,
    val useTimes: Any,
    val warehouse_code: Any
):Serializable
