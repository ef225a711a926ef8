/*
 * Small helpers for the map screens: they pick a route mode or marker icon from a mode string,
 * check numeric strings before formatting a length, turn a coordinate pair into a LatLng or null,
 * choose a LoadMapType from that point and a keyword, and read two raw style resources as bytes.
 */
package com.daltenex.lionet.amap

import android.content.Context
import android.text.TextUtils
import com.amap.api.maps.model.LatLng
import java.util.regex.Pattern

val String.routeMode: String
    get() = if (this == "electric") "ride" else "drive"

/**
 * Unlike the String.routeMode property, a bus type forces drive even for electric, and a null
 * vehicle also gives drive.
 */
fun routeMode(vehicle: String?, isBusType: Boolean): String =
        if (vehicle == "electric" && !isBusType) "ride" else "drive"

fun String?.isNumeric(): Boolean {
    if (this?.isEmpty() != false) {
        return false
    }
    // The pattern needs at least one digit after an optional dot, so "12", "3.5" and ".5" match
    // but "5." and "-1" do not; null or empty input has already returned false.
    val pattern = Pattern.compile("[0-9]*\\.?[0-9]+")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String?.getFriendlyLength(): String {
    if (!this.isNumeric()) return ""
    // isNumeric also accepts decimals, so parse as a double before truncating
    return AMapUtil.getFriendlyLength(this?.toDouble()?.toInt() ?: 0)
}

fun String?.getMyMarkerType(): Int {
    return if (this == "drive") {
        R.mipmap.ic_map_driver_car
    } else {
        R.mipmap.ic_map_driver
    }
}

fun String?.getSmoothMarkerType(): Int {
    return if (this == "drive") {
        R.mipmap.ic_map_driver_bus_up
    } else {
        R.mipmap.ic_map_driver_up
    }
}

fun changeLatLng(latitude: Double, longitude: Double): LatLng? {
    // Either coordinate exactly 0.0 counts as unset and gives null, so a real point on the equator
    // or prime meridian is also treated as missing.
    return if (latitude != 0.0 && longitude != 0.0) {
        LatLng(latitude, longitude)
    } else {
        null
    }
}

//获取当前地图类型
fun getLoadMapType(keyword: String?, latitude: Double, longitude: Double): LoadMapType {
    return when {
        // Order matters: a set coordinate wins even when a keyword is present.
        changeLatLng(latitude, longitude) != null -> LoadMapType.EDIT_ADDRESS//编辑地图

        TextUtils.isEmpty(keyword) -> LoadMapType.ADD_ADDRESS_WITHOUT_KEYWORD //添加地址并不携带关键词搜索

        else -> LoadMapType.ADD_ADDRESS_WITH_KEYWORD//添加地址携带关键词搜索
    } //1.添加地址地图 地址有关键字就搜索

}

fun Context.getStyleData(): ByteArray? {
    return try {

        // Any failure to open or read the resource is printed and turned into null, so callers
        // must cope with a missing style.
        resources.openRawResource(R.raw.style).readBytes()
    } catch (e: Exception) {

        e.printStackTrace()
        null
    }
}

fun Context.getStyleExtraData(): ByteArray? {

    return try {
        resources.openRawResource(R.raw.style_extra).readBytes()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
