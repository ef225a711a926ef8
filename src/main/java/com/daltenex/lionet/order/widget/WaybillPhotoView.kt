/*
 * A container for a waybill's photo section. The two-argument constructor inflates a layout
 * holding a title, a RecyclerView and an empty-state label. Callers fill these through the
 * accessors, which look up the view on each call.
 */
package com.daltenex.lionet.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltenex.lionet.order.R

class WaybillPhotoView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_lion_waybill_photos, this)
    }
    fun photoRecyclerView(): RecyclerView = findViewById(R.id.photo_recycler_view)
    fun tvTitle(): TextView = findViewById(R.id.tv_order_detail_image_title)
    fun tvEmptyImage(): TextView = findViewById(R.id.tv_empty)

}
