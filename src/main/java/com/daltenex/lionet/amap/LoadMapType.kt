/*
 * Three ways the map loads, chosen by getLoadMapType in AMapExt.
 */
package com.daltenex.lionet.amap

/**
 *  区分是编辑地图还是正常的添加时候的不同
 * =============================================*/
enum class LoadMapType {
    EDIT_ADDRESS, ADD_ADDRESS_WITH_KEYWORD, ADD_ADDRESS_WITHOUT_KEYWORD
}
