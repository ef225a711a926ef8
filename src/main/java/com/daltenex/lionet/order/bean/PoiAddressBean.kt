/*
 * Serializable pairing of a search id with its list of PoiAddress items.
 */
package com.daltenex.lionet.order.bean

import com.daltenex.lionet.amap.PoiAddress
import java.io.Serializable
import java.util.ArrayList

data class PoiAddressBean(
    var search_id: Long,
    var items: ArrayList<PoiAddress>
) : Serializable
