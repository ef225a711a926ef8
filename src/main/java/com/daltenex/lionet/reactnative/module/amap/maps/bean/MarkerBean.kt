/*
 * Mutable holder for one marker's title, position, time text, image resource id and title colors.
 * toString reports only the title, giving "title=null" when it is unset.
 */
package com.daltenex.lionet.reactnative.module.amap.maps.bean

import android.graphics.Color
import com.amap.api.maps.model.LatLng

class MarkerBean {
    var title: String? = null
    var position: LatLng? = null
    var timeStr: String? = null
    var imageResId = 0

    // 标题颜色 Title font color
    var titleColor = 0

    // 标题背景颜色 Title bg color
    var backgroundColor = Color.TRANSPARENT

    override fun toString(): String {
        return "title=$title"
    }
}
