package com.daltenex.lionet.amap.bean

import com.amap.api.services.core.LatLonPoint

/** A map point with its address text. */
data class AddressInfo(var geo: LatLonPoint?, var address: String)
