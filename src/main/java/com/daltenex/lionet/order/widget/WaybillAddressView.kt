/*
 * Renders the send side (warehouse) and the receive side of a waybill. Each side gets a contact
 * line, a title and a full address assembled from several fields, and the view also has a share
 * button. setData reads child views that the two-argument constructor inflates. The share callback
 * is attached to the share button through OnceClickStrategy.
 */
package com.daltenex.lionet.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.util.OnceClickStrategy
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.common.shareButtonEnable

class WaybillAddressView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_waybill_address, this)
        setBackgroundColor(getColorKt(context, android.R.color.white))
    }

    fun setData(waybillInfo: WaybillInfoBean, share: () -> Unit) {
        // Every field falls back to an empty string when warehouse, recv_address_ext or the field
        // itself is null, so the texts never show null.
        val sendWarehouseName = waybillInfo.warehouse?.title ?: ""
        val sendPhone = waybillInfo.warehouse?.phone ?: ""
        val sendName = waybillInfo.warehouse?.adname ?: ""
        val sendAddress = waybillInfo.warehouse?.address ?: ""
        val sendCityName = waybillInfo.warehouse?.cityname ?: ""
        val sendContactName = waybillInfo.warehouse?.contactName ?: ""

        val receiveName = waybillInfo.recv_address_ext?.name ?: ""
        val receiveAdname = waybillInfo.recv_address_ext?.adname ?: ""
        val receiveDoorCard = waybillInfo.recv_address_ext?.door_card ?: ""
        val receivePhone = waybillInfo.recv_address_ext?.phone ?: ""
        val receiveContactName = waybillInfo.recv_address_ext?.contactName ?: ""

        // The receive title comes from recv_address_ext, while the send title comes from
        // warehouse.title.
        val recv_address_ext_title =  waybillInfo.recv_address_ext?.title ?: ""

        // Parts are joined with single spaces even when some are empty. For example, city "A",
        // empty adname and address "B" give "A  B".
        val sendFullAddress = "$sendCityName $sendName $sendAddress"
        val receiveFullAddress = "$receiveAdname $receiveName $receiveDoorCard"

        // The separating space is added only when a contact name exists. Name "X" and phone "123"
        // give "X 123", while an empty name gives just "123".
        findViewById<TextView>(R.id.tv_send_name_and_phone).text =
            "$sendContactName${if (sendContactName.isNotEmpty()) " " else ""}$sendPhone"
        findViewById<TextView>(R.id.tv_receive_name_and_phone).text =
            "$receiveContactName${if (receiveContactName.isNotEmpty()) " " else ""}$receivePhone"


        findViewById<TextView>(R.id.tv_send_warehouse_address).text = sendFullAddress
        findViewById<TextView>(R.id.tv_send_warehouse_title).text = sendWarehouseName

        findViewById<TextView>(R.id.tv_receive_shop_title).text = recv_address_ext_title
        findViewById<TextView>(R.id.tv_receive_address).text = receiveFullAddress

        // Visibility is recomputed on every setData call from the whole waybill. The click handler
        // below is attached whether or not the button is visible.
        findViewById<ImageView>(R.id.btnShare).setVisible(shareButtonEnable(waybillInfo))

        // The share lambda is wrapped by OnceClickStrategy and registered again on every setData
        // call.
        OnceClickStrategy.onceClick(findViewById<ImageView>(R.id.btnShare)) {
            share()
        }

    }
}
