/*
 * Shows PoiAddress rows in a search list, with a subtitle joined from the address fields and a
 * title that depends on the mode. With withQuery true, the first match of the current query inside
 * the name is coloured. Otherwise row 0 gets a rounded-background "定位地址" label and a highlighted
 * indicator drawable, and every other row gets the normal drawable. query is set only through
 * updateDataWithQuery. Both update methods replace the whole list and redraw every row.
 */
package com.daltenex.lionet.order.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.daltenex.lionet.amap.PoiAddress
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.common.getDrawableKt
import com.daltenex.lionet.order.R
import com.daltenex.lionet.uikit.recyclerview.adapter.CommonListAdapter
import com.daltenex.lionet.uikit.text.RoundBackgroundColorSpan

/**
 * withQuery is fixed for the adapter's lifetime. itemClick receives the item and the position
 * captured when the row was bound.
 */
class AddressAdapter(
    items: ArrayList<PoiAddress>,
    private val context: Context,
    private val withQuery: Boolean,
    private val itemClick: (PoiAddress, Int) -> Unit
) : CommonListAdapter<PoiAddress>(items) {


    /**
     * Stays null until updateDataWithQuery runs, and is read on every bind.
     */
    private var query: String? = null

    override fun itemLayoutId(): Int {
        return R.layout.list_item_search_address
    }

    override fun bindView(v: View, item: PoiAddress, position: Int) {
        // Set again on every bind because rows are recycled, so each click reports the item
        // currently shown.
        v.setOnClickListener {
            itemClick(item, position)
        }
        // A null field adds nothing, and parts join without separators: adname "A", streetname
        // null, address "B" gives "AB".
        val address = StringBuilder()
            .append(item.adname ?: "")
            .append(item.streetname ?: "")
            .append(item.address ?: "")
            .append(item.door_card ?: "")
            .toString()

        val poiAddress = v.findViewById<TextView>(R.id.tv_poi_address)
        poiAddress.text = address

        val displayTitle: CharSequence? = if (this.withQuery) {
            // A null name gives -1. A null query searches for "", which yields 0, so only the
            // emptiness check below stops the highlight.
            val index = item.name?.indexOf(query ?: "") ?: -1

            val highlighted = !TextUtils.isEmpty(query)
            // Example: name "Central Park" with query "Park" gives index 8, so characters 8 to 12
            // are coloured.
            if (highlighted && index >= 0) {
                SpannableString(item.name).apply {
                    val span = ForegroundColorSpan(getColorKt(context, R.color.color_clock))
                    // query!! holds here because highlighted requires a non-empty query.
                    setSpan(span, index, index + query!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                item.name
            }
        } else {
            if (position == 0) {
                val titleText = "${item.name}  定位地址"
                val titleFlagText = "定位地址"
                // The index is taken in the full title, so the span covers only the label after
                // the name.
                val startIndex = titleText.indexOf(titleFlagText)
                SpannableString(titleText).apply {
                    setSpan(
                        RoundBackgroundColorSpan(
                            getColorKt(context, R.color.color_FF9000_10),
                            getColorKt(context, R.color.color_FF9000),
                            context.resources.getDimension(R.dimen.map_current_location_text_size)
                        ), startIndex, startIndex + titleFlagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                item.name
            }
        }
        v.findViewById<TextView>(R.id.tv_poi_title).text = displayTitle

        if (!withQuery) {
            val normal = R.drawable.shape_circle_address_description_normal
            val highlight = R.drawable.shape_circle_address_description_highlight
            // Both branches set a drawable, so a recycled row from position 0 does not keep the
            // highlight. In query mode the indicator is left untouched.
            val background = v.findViewById<View>(R.id.tv_poi_indicator)
            // 第一个item表示定位地址，背景高亮
            val bg = if (position == 0) highlight else normal
            background.background = getDrawableKt(context, bg)
        }
    }

    /**
     * A null list returns early and leaves query unchanged as well.
     */
    fun updateDataWithQuery(_items: ArrayList<PoiAddress>?, _query: String?) {
        _items ?: return

        items = _items
        query = _query

        notifyDataSetChanged()
    }

    /**
     * Keeps the previous query, so query-mode highlights still use it.
     */
    fun updatePoiAddressList(_items: ArrayList<PoiAddress>?) {
        _items ?: return

        items = _items
        notifyDataSetChanged()
    }
}
