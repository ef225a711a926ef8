/*
 * Serializable address record with every field nullable and defaulting to null, so it can be built
 * from any subset of values. Being a data class, it compares and copies by all fields.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable

/**
 * location is written by Java serialization too, so a non-Serializable LocationGeo would throw
 * NotSerializableException.
 */
data class AddressInfo(

        var adcode: String?=null,
        var address: String?=null,
        var adname: String?=null,
        var citycode: String?=null,

        var cityname: String?=null,
        var contactName: String?=null,
        var create_time: String?=null,
        var distance: Long? = null,

        var door_card: String?=null,
        var id: Long?=null,
        var location: LocationGeo?=null,
        var merchant_id: Long?=null,
        var merchant_code:  String?=null,

        var name: String?=null,
        var pcode: String?=null,
        var phone: String?=null,
        var pname: String?=null,
        var title: String?=null,

        var update_time: String?=null
):Serializable
