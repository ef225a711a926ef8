/*
 * Holds four integer edge insets, each defaulting to zero.
 */
package com.daltenex.lionet.reactnative.module.amap.maps.bean

data class EdgeInBean(
    val top: Int = 0,
    val left: Int = 0,
    val bottom: Int = 0,
    val right: Int = 0)
