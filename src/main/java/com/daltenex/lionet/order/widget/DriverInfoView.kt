/*
 * Shows the driver assigned to a waybill: name, level label, avatar, vehicle type, and whether the
 * urge button is visible. Callers fill it through setData with a WaybillInfoBean and wire clicks
 * through btnCall and btnUrgeOrder. Those two accessors look up their child view again on each
 * call.
 */
package com.daltenex.lionet.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.common.urgeButtonEnable
import com.daltenex.lionet.order.common.vehicleModeText
import com.daltenex.lionet.order.common.workerLevelName

import de.hdodenhof.circleimageview.CircleImageView

class DriverInfoView : FrameLayout {
    constructor(context: Context) : super(context)
    /**
     * This constructor is the one used when the view is inflated from XML. It adds the layout's
     * children, which setData and the button accessors look up, and paints the background white.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_driver_info, this)
        setBackgroundColor(getColorKt(context, android.R.color.white))
    }

    fun setData(waybillInfo: WaybillInfoBean) {
        val sheetType = waybillInfo.sheet_type
        val refundType = waybillInfo.refund_type
        val sheetStatus = waybillInfo.sheet_status
        val workerId = waybillInfo.worker_id

        // A null worker name shows as empty text.
        findViewById<TextView>(R.id.workerName).text = waybillInfo.worker_name ?: ""
        findViewById<TextView>(R.id.workerType).text = workerLevelName(waybillInfo.worker_level)
        // A null avatar becomes an empty path before TencentCloudStorage.src builds the load
        // source, and the default avatar is set as the placeholder.
        Glide.with(this.context).load(
            TencentCloudStorage.src(
                waybillInfo.worker_avatar ?: ""
            )
        )
            .placeholder(R.mipmap.ic_default_avatar)
            .into(findViewById<CircleImageView>(R.id.driver_avatar))
        findViewById<TextView>(R.id.tvSendType).text = vehicleModeText(waybillInfo.worker_vehicle_model ?: "")
        // Visibility depends on sheet type, status, refund type and worker id together, as decided
        // by urgeButtonEnable.
        btnUrgeOrder().setVisible(urgeButtonEnable(sheetType,sheetStatus,refundType,workerId))
    }

    fun btnCall(): ImageView = findViewById(R.id.btnCall)

    fun btnUrgeOrder(): TextView = findViewById(R.id.btnUrgeOrder)
}
