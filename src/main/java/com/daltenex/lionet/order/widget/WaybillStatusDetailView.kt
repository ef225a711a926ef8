/*
 * Renders a waybill's detail card: the translated status, the delivery vehicle mode, the rider's
 * name, level and avatar, and a comment button whose label and style depend on whether a comment
 * already exists. setData reads a WaybillInfoBean and turns null fields into empty strings or
 * false. Those values then set each child's visibility and content. The accessors return the call
 * button, the more-waybills link and the comment button so the host can attach click listeners.
 * Like setData, they find children by id in the layout inflated by the two-argument constructor.
 */
package com.daltenex.lionet.order.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.common.getDrawableKt
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.bean.WaybillStatus
import com.daltenex.lionet.order.common.changeWaybillStatus
import com.daltenex.lionet.order.common.evaluateEnable
import com.daltenex.lionet.order.common.vehicleModeText
import com.daltenex.lionet.order.common.workerLevelName

import de.hdodenhof.circleimageview.CircleImageView

/**
 *
 * @PackageName  com.daltenex.lionet.order.widget
 * @ClassName: WaybillStatusDetailView
 * @Description: 运单状态详情
 */
class WaybillStatusDetailView : FrameLayout {
    // Only the attribute constructor inflates the layout
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_waybill_status, this)
    }

    fun btnCall() = findViewById<ImageView>(R.id.btnCall)

    fun tvMoreWaybill() = findViewById<TextView>(R.id.tvMoreWaybill)

    fun tvCheckComment() = findViewById<TextView>(R.id.tvCheckComment)

    @SuppressLint("SetTextI18n")
    fun setData(waybillInfo: WaybillInfoBean) {
        // worker_id stays nullable because the rider block below is shown only when it is
        // non-null; the other fields fall back to an empty string or false.
        val workerId = waybillInfo.worker_id
        val status = waybillInfo.status ?: ""
        val workerLevel = waybillInfo.worker_level ?: ""
        val workerAvatar = waybillInfo.worker_avatar ?: ""
        val workerName = waybillInfo.worker_name ?: ""
        val vehicleMode = waybillInfo.worker_vehicle_model ?: ""
        val isShowRider = waybillInfo.is_show_rider ?: false
        val isHaveComment = waybillInfo.is_have_content ?: false
        val isContentValidTime = waybillInfo.is_content_valid_time ?: false

        // A closed waybill hides the whole card; every other status keeps it visible, including
        // the empty string that a null status becomes.
        setVisible(status != WaybillStatus.WAYBILL_STATUS_CLOSED.status)

        // 运单状态
        val changeWaybillStatus = changeWaybillStatus(status)

        // 判断是否能评价 或 查看评价
        val evaluateEnable = evaluateEnable(workerId, isContentValidTime, isHaveComment, status)

        // Both conditions must hold: if is_show_rider is null (read as false) or there is no
        // worker id, the rider block is hidden.
        findViewById<ConstraintLayout>(R.id.driverInfoLayout).setVisible(isShowRider && workerId != null)
        // The comment button and its spacer share one condition, so they show or hide together
        // whenever a comment can be written or already exists.
        findViewById<TextView>(R.id.tvCheckComment).setVisible(evaluateEnable || isHaveComment)
        findViewById<Space>(R.id.space).setVisible(evaluateEnable || isHaveComment)

        // 查看评价or写评价相关
        findViewById<TextView>(R.id.tvCheckComment).text = if (isHaveComment) "查看评价" else "评价"
        // An existing comment gets the stroked background and grey text for viewing it; otherwise
        // the button uses the highlighted background and orange text to invite a new comment.
        findViewById<TextView>(R.id.tvCheckComment).background = getDrawableKt(context, if (isHaveComment) R.drawable.uikit_shape_common_stroke_normal else R.drawable.uikit_shape_bg_urge_order_selected)
        findViewById<TextView>(R.id.tvCheckComment).setTextColor(getColorKt(context, if (isHaveComment) R.color.color_cec_grey_999999 else R.color.color_cec_orange_f39e63))

        // 是否显示分割线
        findViewById<View>(R.id.splitLine).visibility = if (isShowRider) VISIBLE else INVISIBLE

        // status
        findViewById<TextView>(R.id.tvStatus).text = changeWaybillStatus
        findViewById<TextView>(R.id.tvSendType).text = vehicleModeText(vehicleMode)
        // 司机相关信息
        findViewById<TextView>(R.id.workerName).text = workerName
        findViewById<TextView>(R.id.workerType).text = workerLevelName(workerLevel)
        // TencentCloudStorage.src turns the stored avatar path into the source that Glide loads,
        // and the default avatar shows as placeholder until loading completes.
        Glide.with(context)
            .load(TencentCloudStorage.src(workerAvatar))
            .placeholder(R.mipmap.ic_default_avatar)
            .into(findViewById<CircleImageView>(R.id.driver_avatar))
    }

}
