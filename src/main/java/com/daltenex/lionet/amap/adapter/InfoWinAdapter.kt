/*
 * Builds the AMap info window for a marker. getInfoWindow copies the marker's position and title
 * into fields, then inflates a new title view on each call, so initData must run before initView.
 * For waybill-detail windows with a numeric title, the text becomes a fixed label followed by the
 * formatted length, with the label in grey and the length in orange. Any other title is shown as
 * is in textColor.
 */
package com.daltenex.lionet.amap.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.daltenex.lionet.amap.InfoWindowMapType
import com.daltenex.lionet.amap.R
import com.daltenex.lionet.amap.getFriendlyLength
import com.daltenex.lionet.amap.isNumeric
import com.daltenex.lionet.base.common.getColorKt

class InfoWinAdapter(
    var context: Context,
    var textColor: Int = context.getColorKt(R.color.color_cec_orange_FF4201),
    var infoWindowMapType: InfoWindowMapType = InfoWindowMapType.INFO_WINDOW_WAYBILL_DETAIL
):AMap.InfoWindowAdapter{
    private var latLng : LatLng? = null
    private var title : String? = ""
    override fun getInfoWindow(marker: Marker?): View {
        initData(marker)
        return initView()
    }

    private fun initData(marker: Marker?){
        latLng = marker?.position
        title = marker?.title
    }

    private fun initView(): View{
        val windowMapInfo = LayoutInflater.from(context).inflate(R.layout.window_map_title_info, null)
        windowMapInfo.findViewById<TextView>(R.id.tv_window_title).setBackgroundResource(R.mipmap.shap_bg_info_window)
        var titleText : CharSequence? = ""
        // Both conditions must hold; a numeric title on any other map type falls through to the
        // plain branch.
        if (title.isNumeric() && infoWindowMapType == InfoWindowMapType.INFO_WINDOW_WAYBILL_DETAIL){
            val friendlyLength = title?.getFriendlyLength() ?: ""
            val text = "${"距离目的地"}${friendlyLength}"
            val spannableString = SpannableString(text)
            // The label is five characters long, so for a seven-character length the grey span
            // covers 0 to 5 and the orange span covers 5 to 12.
            val indexOf = text.indexOf(friendlyLength)
            spannableString.setSpan(
                ForegroundColorSpan(
                    context.getColorKt(
                        R.color.color_cec_grey_666666
                    )
                ), 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(
                    context.getColorKt(
                        R.color.color_FF9000
                    )
                ), indexOf, indexOf + friendlyLength.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleText = spannableString
        }else{
            windowMapInfo.findViewById<TextView>(R.id.tv_window_title).setTextColor(textColor)
            titleText = title
        }
        windowMapInfo.findViewById<TextView>(R.id.tv_window_title).text = titleText
        return windowMapInfo
    }
    /**
     * No separate contents view is supplied; the whole window comes from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
