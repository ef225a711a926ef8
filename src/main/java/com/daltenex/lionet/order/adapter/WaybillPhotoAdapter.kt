/*
 * Shows waybill photos as thumbnails loaded with Glide, and reports taps with the row view, the
 * position and the photo string.
 */
package com.daltenex.lionet.order.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.order.R
import com.daltenex.lionet.uikit.recyclerview.adapter.CommonListAdapter

class WaybillPhotoAdapter(photos: ArrayList<String>, val itemClick: (View, Int, String) -> Unit) :
    CommonListAdapter<String>(photos) {
    override fun itemLayoutId(): Int {
        return R.layout.list_item_waybill_photo
    }

    override fun bindView(v: View, photo: String, position: Int) {
        // Glide loads whatever TencentCloudStorage.src returns for the photo string, using the row
        // view's context.
        Glide.with(v.context).load(TencentCloudStorage.src(photo)).into(v.findViewById<ImageView>(R.id.iv_waybill_photo))

        // The callback gets the row view v, not the tapped ImageView.
        v.findViewById<ImageView>(R.id.iv_waybill_photo).setOnClickListener {
            itemClick(v, position, photo)
        }
    }
}
