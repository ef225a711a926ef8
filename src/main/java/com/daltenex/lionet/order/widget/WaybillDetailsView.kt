/*
 * Renders one waybill's details inside a FrameLayout. The two-argument constructor inflates the
 * layout and sets a white background. setData then finds each child view by id and sets its text,
 * visibility and click handlers from a WaybillInfoBean, calling back to the caller through the
 * lambdas it receives. The photo-view and edit-button accessors hand child views to callers, who
 * fill or restyle them separately. Every lookup assumes the layout was inflated, and only the
 * (Context, AttributeSet) constructor does that; the single-argument constructor adds no children.
 */
package com.daltenex.lionet.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.util.CECClipboardHelper
import com.daltenex.lionet.base.util.OnceClickStrategy
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.bean.WaybillStatus
import com.daltenex.lionet.order.common.cancelReturnEnable
import com.daltenex.lionet.order.common.changeSpaceStr
import com.daltenex.lionet.order.common.changeWaybillStatus
import com.daltenex.lionet.order.common.insuredButtonEnable
import com.daltenex.lionet.order.common.isBusOrder
import com.daltenex.lionet.order.common.returnEnable
import com.daltenex.lionet.order.common.returnGoodsMarker
import com.daltenex.lionet.order.common.safeToFee
import com.daltenex.lionet.order.common.waybillDeliveryType

class WaybillDetailsView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_waybill_detail, this)
        setBackgroundColor(getColorKt(context, android.R.color.white))
    }

    /**
     * Each accessor runs a fresh findViewById and caches nothing, so it works only after
     * inflation.
     */
    fun editCollButton(): TextView = findViewById(R.id.btnEditColl)
    fun signPhotoView(): WaybillPhotoView = findViewById(R.id.sign_photo_view)
    fun packagePhotoView(): WaybillPhotoView = findViewById(R.id.package_photo_view)

    /**
     * Can be called again for another waybill, because every shown visibility is recomputed from
     * the new bean. The lambdas are only stored in click handlers, so none of them runs during
     * this call.
     */
    fun setData(
        waybillInfo: WaybillInfoBean,
        onEdit: () -> Unit,
        onCancel: () -> Unit,
        onReturn: () -> Unit,
        onCancelReturn: () -> Unit,
        onInsured: () -> Unit
    ) {
        val remark = waybillInfo.remark
        val coll_fee = waybillInfo.coll_fee //代收货款
        val status = waybillInfo.status //状态
        val order_type = waybillInfo.order_type //运单类型
        val coll_charge = waybillInfo.coll_charge //代收手续费
        val all_waybill_fee = waybillInfo.all_waybill_fee //运费
        val insurance_amount = waybillInfo.insurance_amount //保价费用
        val goods_total = waybillInfo.goods_total //货物总数
        val refund_type = waybillInfo.refund_type //是否退货
        val confirm_code = waybillInfo.confirm_code
        val exc_goods_num = waybillInfo.exc_goods_num //配送异常货物数量
        val bus_exc_reason = waybillInfo.bus_exc_reason //配送异常原因
        val is_coll_change = waybillInfo.is_coll_change //是否转单
        val reject_sign_reason = waybillInfo.reject_sign_reason //拒收原因
        // A null waybill number, rider phone, rider name or create time becomes an empty string,
        // so the text views get "" rather than null.
        val code = waybillInfo.code ?: "" //运单号
        val package_imgs = waybillInfo.package_imgs //打包照
        val sign_imgs = waybillInfo.sign_imgs //签收照
        val workerPhone = waybillInfo.worker_phone ?: "" //骑手电话
        val workerName = waybillInfo.worker_name ?: "" //骑手名称
        // When extra_info is null, every size count falls back to 0, which hides all four size
        // rows below.
        val bigGoodsNum = waybillInfo.extra_info?.bigGoodsNum ?: 0 //大件货数量
        val smallGoodsNum = waybillInfo.extra_info?.smallGoodsNum ?: 0 //小件货数量
        val middleGoodsNum = waybillInfo.extra_info?.middleGoodsNum ?: 0 //中件货数量
        val superBigGoodsNum = waybillInfo.extra_info?.superBigGoodsNum ?: 0 //巨型货数量
        val start_time = waybillInfo.start_time  //退货时间与退货截止时间
        val cancel_time = waybillInfo.cancel_time //取消时间
        val create_time = waybillInfo.create_time ?: "" //下单时间
        val sign_time = waybillInfo.sign_time//签收时间
        val reject_sign_time = waybillInfo.reject_sign_time //拒签时间
        val insurance_status = waybillInfo.insurance_status //保价状态
        // Only an explicit true shows rider info; null counts as false.
        val areEqual = waybillInfo.is_show_rider == true //是否展示骑手信息
        val showCancelTime = cancel_time.isNullOrEmpty().not() || sign_time.isNullOrEmpty().not() || reject_sign_time.isNullOrEmpty().not()
        //取消，签收，拒签
        val cancelTimeTitle = when {
            // Priority is cancel, then sign, then reject. For example, a waybill with both
            // sign_time and reject_sign_time set gets the sign-time title, and the value below
            // follows the same order.
            cancel_time.isNullOrEmpty().not() -> "取消时间"
            sign_time.isNullOrEmpty().not() -> "签收时间"
            reject_sign_time.isNullOrEmpty().not() -> "拒收时间"
            else -> ""
        }

        //数据赋值
        this.findViewById<TextView>(R.id.tv_collection_on_delivery_cost).text = "${safeToFee(coll_fee)}元"
        // The collection-charge row appears only when coll_fee is above 0, but the collection cost
        // text is filled either way.
        this.findViewById<TextView>(R.id.tv_coll_charge_title).setVisible(coll_fee > 0)
        this.findViewById<TextView>(R.id.tv_coll_charge).setVisible(coll_fee > 0)
        this.findViewById<TextView>(R.id.tv_coll_charge).text = "${safeToFee(coll_charge)}元"
        this.findViewById<TextView>(R.id.tv_deliver_fee).text = "${safeToFee(all_waybill_fee)}元"
        this.findViewById<TextView>(R.id.tv_waybill_number).text = code
        this.findViewById<TextView>(R.id.tv_waybill_status).text = changeWaybillStatus(status)
        // isBusOrder gates the whole goods breakdown. Each size row also needs its own count above
        // 0, so a bus order with smallGoodsNum 0 still hides the small-goods rows.
        val isNeedShow = isBusOrder(order_type)
        this.findViewById<TextView>(R.id.tv_goods_total_title).setVisible(isNeedShow)
        this.findViewById<TextView>(R.id.tv_small_goods_num_title).setVisible(isNeedShow && smallGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_middle_goods_num_title).setVisible(isNeedShow && middleGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_big_goods_num_title).setVisible(isNeedShow && bigGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_super_big_goods_num_title).setVisible(isNeedShow && superBigGoodsNum > 0)

        this.findViewById<TextView>(R.id.tv_goods_total).setVisible(isNeedShow)
        this.findViewById<TextView>(R.id.tv_small_goods_num).setVisible(isNeedShow && smallGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_middle_goods_num).setVisible(isNeedShow && middleGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_big_goods_num).setVisible(isNeedShow && bigGoodsNum > 0)
        this.findViewById<TextView>(R.id.tv_super_big_goods_num).setVisible(isNeedShow && superBigGoodsNum > 0)
        // Delivered count is total minus exception goods. For example, goods_total 10 and
        // exc_goods_num 2 shows "8件".
        this.findViewById<TextView>(R.id.tv_deliver_num).text = "${goods_total - exc_goods_num}件"
        this.findViewById<TextView>(R.id.tv_small_goods_num).text = "${smallGoodsNum}件"
        this.findViewById<TextView>(R.id.tv_middle_goods_num).text = "${middleGoodsNum}件"
        this.findViewById<TextView>(R.id.tv_big_goods_num).text = "${bigGoodsNum}件"
        this.findViewById<TextView>(R.id.tv_super_big_goods_num).text = "${superBigGoodsNum}件"
        this.findViewById<TextView>(R.id.tv_goods_total).text = "${goods_total}件"
        // Confirm-code rows are hidden while the status equals the INIT status, although their
        // text is still set further down.
        this.findViewById<TextView>(R.id.tv_confirm_code_title).setVisible(status != WaybillStatus.WAYBILL_STATUS_INIT.status)
        this.findViewById<TextView>(R.id.tv_confirm_code).setVisible(status != WaybillStatus.WAYBILL_STATUS_INIT.status)
        this.findViewById<WaybillPhotoView>(R.id.package_photo_view).setVisible(!package_imgs.isNullOrEmpty())
        this.findViewById<WaybillPhotoView>(R.id.sign_photo_view).setVisible(!sign_imgs.isNullOrEmpty())
        this.findViewById<TextView>(R.id.tv_package_error_reason).text = bus_exc_reason ?: ""
        this.findViewById<TextView>(R.id.tv_error_num).text = "${exc_goods_num}件"
        // When rider info is shown, name and phone are joined by a space; otherwise the text is
        // "无" and the copy button is hidden too.
        this.findViewById<TextView>(R.id.tv_lion_driver_info).text =
            if (areEqual) "$workerName $workerPhone" else "无"
        this.findViewById<TextView>(R.id.tv_create_time).text = create_time
        this.findViewById<TextView>(R.id.btnCopy).setVisible(areEqual)
        // The listener captures workerPhone from this call, and the toast shows only when the
        // clipboard helper returns true.
        this.findViewById<TextView>(R.id.btnCopy).setOnClickListener {
            if (CECClipboardHelper.copy2ClipboardWithContext(context, workerPhone)) {
                ToastUtil.showToast("复制成功")
            }
        }
        this.findViewById<TextView>(R.id.tv_cancel_time_title).setVisible(showCancelTime)
        this.findViewById<TextView>(R.id.tv_cancel_time).setVisible(showCancelTime)
        this.findViewById<TextView>(R.id.tv_cancel_time_title).text = cancelTimeTitle
        // Pick the same non-empty time that the title was chosen for
        this.findViewById<TextView>(R.id.tv_cancel_time).text = when {
            !cancel_time.isNullOrEmpty() -> cancel_time
            !sign_time.isNullOrEmpty() -> sign_time
            !reject_sign_time.isNullOrEmpty() -> reject_sign_time
            else -> ""
        }
        this.findViewById<TextView>(R.id.tv_delivery_type).text = waybillDeliveryType(order_type)
        this.findViewById<TextView>(R.id.tv_confirm_code).text = confirm_code
        this.findViewById<TextView>(R.id.tv_remark).text = remark.changeSpaceStr()
        this.findViewById<TextView>(R.id.tv_reject_sign_reason_title)
            .setVisible(reject_sign_reason.isNullOrEmpty().not())
        this.findViewById<TextView>(R.id.tv_reject_sign_reason).setVisible(reject_sign_reason.isNullOrEmpty().not())
        this.findViewById<TextView>(R.id.tv_reject_sign_reason).text = reject_sign_reason

        //运单编辑
        //运单取消判断，退货(判断时间)，取消退货
        val cancelWaybillEnable = waybillInfo.is_can_cancel ?: false
        // Return eligibility also depends on start_time, unlike cancel-return, which uses only
        // refund type, status and order type.
        val returnGoodsEnable = returnEnable(refund_type, start_time, status, order_type)
        val cancelReturnGoodsEnable = cancelReturnEnable(refund_type, status, order_type)
        // One button serves three actions, so it shows when any one of them is allowed.
        this.findViewById<TextView>(R.id.btnOperate)
            .setVisible(cancelWaybillEnable || returnGoodsEnable || cancelReturnGoodsEnable)
        // Label priority is return, then cancel waybill, then cancel return. The click handler
        // below checks in the same order, so the label always matches the action. For example,
        // when both return and cancel are allowed, the button reads 退货 and calls onReturn.
        this.findViewById<TextView>(R.id.btnOperate).text = when {
            returnGoodsEnable -> "退货"
            cancelWaybillEnable -> "取消运单"
            cancelReturnGoodsEnable -> "取消退货"
            else -> ""
        }
        OnceClickStrategy.onceClick(findViewById<TextView>(R.id.btnOperate)) {
            // There is no else branch, so a click with no flag set does nothing; the button is
            // hidden in that case anyway.
            when {
                returnGoodsEnable -> onReturn()
                cancelWaybillEnable -> onCancel()
                cancelReturnGoodsEnable -> onCancelReturn()
            }
        }

        // The edit button's visibility is not set here; callers control it through editCollButton.
        OnceClickStrategy.onceClick(findViewById<TextView>(R.id.btnEditColl)) {
            onEdit()
        }

        //转单与退货标记
        this.findViewById<ImageView>(R.id.iv_change_waybill).setVisible(is_coll_change)
        // returnGoodsMarker returns -1 when there is no marker and otherwise an image resource id.
        // The marker is shown and given its image only in the second case; it is computed three
        // times from the same refund_type.
        this.findViewById<ImageView>(R.id.iv_return_goods)
            .setVisible(returnGoodsMarker(refund_type) != -1).also {
                if (returnGoodsMarker(refund_type) != -1) {
                    this.findViewById<ImageView>(R.id.iv_return_goods).setImageResource(returnGoodsMarker(refund_type))
                }
            }

        // Insured-button visibility comes from insurance_status alone. The insured price rows
        // depend separately on insurance_amount being above 0, so either can show without the
        // other.
        val btnInsuredEnable = insuredButtonEnable(insurance_status)
        this.findViewById<TextView>(R.id.btnInsured).setVisible(btnInsuredEnable)
        this.findViewById<TextView>(R.id.tv_insured_price_cost).setVisible(insurance_amount > 0)
        this.findViewById<TextView>(R.id.tv_insured_price_title).setVisible(insurance_amount > 0)
        this.findViewById<TextView>(R.id.tv_insured_price_cost).text = "${safeToFee(insurance_amount)}元"
        // onInsured is attached even when the insured button is hidden, so it only fires once the
        // button is visible and clicked.
        OnceClickStrategy.onceClick(findViewById<TextView>(R.id.btnInsured)) {
            onInsured()
        }
    }
}
