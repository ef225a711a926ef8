package com.daltenex.lionet.order.protocol

import com.daltenex.lionet.order.bean.LocationGeo

/** The backend POI search: city, keywords and the point to search around ((-1, -1) for none). */
data class AiAddressSearchBody(val cityCode: String, val keyWords: String, val location: LocationGeo?) {
    /** The point as the search endpoint takes it, "lng,lat" like PoiAddress.location; "" without one. */
    fun locationText(): String = location?.let { "${it.lng},${it.lat}" } ?: ""
}
