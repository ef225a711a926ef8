/*
 * Renders the waybill status header: the translated status, a description line and one action
 * button. setData picks the button text from the raw status. That text then decides whether the
 * button or the description is shown, never both. The host gets the button through
 * buttonWaybillOperate to wire its click.
 */
package com.daltenex.lionet.order.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.bean.WaybillStatus
import com.daltenex.lionet.order.common.changeWaybillStatus

/**
 *
 * @PackageName  com.daltenex.lionet.order.widget
 * @ClassName: WaybillStatusTopView
 * @Description: 运单状态顶部栏
 */
class WaybillStatusTopView : FrameLayout {
    // Only the attribute constructor inflates the layout
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_waybill_status_top, this)
    }

    fun buttonWaybillOperate() = findViewById<TextView>(R.id.btnWaybillOperate)

    @SuppressLint("SetTextI18n")
    fun setData(waybillInfo: WaybillInfoBean) {
        // status_detail
        findViewById<TextView>(R.id.tvWaybillStatusDetail).text = waybillInfo.description ?: ""
        // status
        findViewById<TextView>(R.id.tvWaybillStatus).text = changeWaybillStatus(waybillInfo.status)


        val status = waybillInfo.status
        // Only two statuses yield an action: an init waybill offers pay now and a canceled one
        // offers order again. Any other status, including null, gives an empty string.
        val buttonText: String = if (status == WaybillStatus.WAYBILL_STATUS_INIT.status) {
            // 立即支付
            "立即支付"
        } else if (status == WaybillStatus.WAYBILL_STATUS_CANCELED.status) {
            // 再来一单
            "再来一单"
        } else {
            ""
        }

        // The text is set first because the visibility calls below treat an empty label as no
        // action: with text, the button shows and the description hides; otherwise it is the
        // reverse.
        findViewById<TextView>(com.daltenex.lionet.order.R.id.btnWaybillOperate).text = buttonText
        // 按钮(现在只有立即支付跟再来一单)
        findViewById<TextView>(R.id.btnWaybillOperate).setVisible(buttonText != "")
        // 状态详情提示
        findViewById<TextView>(R.id.tvWaybillStatusDetail).setVisible(buttonText == "")

    }
}
