/*
 * Shows cancellation reasons as toggleable chips with multi-select. Each bind reads
 * selectedReasons to restore the colour and selected state. Each click changes that same list and
 * then passes it to onSelected.
 */
package com.daltenex.lionet.order.adapter

import android.view.View
import android.widget.TextView
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.order.R
import com.daltenex.lionet.uikit.recyclerview.adapter.CommonListAdapter

/**
 * The list given to onSelected is this adapter's own instance, so later toggles also change what
 * the caller holds.
 */
class ReasonAdapter(
    var selectedReasons: ArrayList<String> = ArrayList(),
    reasons: ArrayList<String>,
    val onSelected: (ArrayList<String>) -> Unit
) : CommonListAdapter<String>(reasons) {
    override fun itemLayoutId(): Int {
        return R.layout.list_item_waybill_cancel_reason
    }

    override fun bindView(v: View, reason: String, position: Int) {
        // 是否被选中
        var isSelected = selectedReasons.contains(reason)
        // isSelected is a local captured by the click lambda, so it tracks toggles on this row
        // until the next bind reads the list again.
        val tvReason = v.findViewById<TextView>(R.id.tvReason)
        with(v) {
            tvReason.text = reason
            tvReason.setTextColor(
                getColorKt(
                    context,
                    if (isSelected) R.color.white else R.color.color_cec_grey_999999
                )
            )
            // The view's selected state lets a selector background follow the text colour.
            tvReason.isSelected = isSelected

            tvReason.setOnClickListener {
                // 点击理由，切换选中状态
                isSelected = !isSelected
                tvReason.isSelected = isSelected
                tvReason.setTextColor(
                    getColorKt(
                        context,
                        if (isSelected) R.color.white else R.color.color_cec_grey_999999
                    )
                )
                // 选中添加 未选中移除
                if (isSelected) selectedReasons.add(reason) else selectedReasons.remove(reason)
                // Runs after the add or remove with the whole current list. Selecting "A" then "B"
                // passes [A, B].
                onSelected(selectedReasons)
            }
        }
    }
}
