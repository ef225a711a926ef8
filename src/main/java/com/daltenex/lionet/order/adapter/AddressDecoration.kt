/*
 * Reserves one pixel under each row and paints a line in the order divider colour into that gap.
 */
package com.daltenex.lionet.order.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.order.R

/** A one-pixel divider under every address row but the last. */
class AddressDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = context.getColorKt(R.color.order_color_divider) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row gets the pixel, the last one too, so the last row keeps an unpainted one-pixel
        // gap.
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Counts attached children only: with 3 on screen, lines go under the first two; with 0 or
        // 1, nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
        }
    }
}
