/*
 * Base paged RecyclerView adapter whose items are ICECDiffData and whose holders bind either the
 * full item or only the fields that changed. Full binds call `bindDataFully`, and payload binds
 * pass the first payload Bundle to `bindDiffData`. The adapter keeps the RecyclerView it is
 * attached to so that `scrollToEnd` can reach its layout manager. It also keeps one LayoutInflater
 * for all the holders that subclasses create.
 */
package com.velrovex.uikit.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.lionet.uikit.recyclerview.adapter.CECDiffItemCallBack
import com.daltenex.lionet.uikit.recyclerview.adapter.CECViewHolder
import com.daltenex.lionet.uikit.recyclerview.adapter.protocol.ICECDiffData

abstract class CECBasePageListAdapter<T : ICECDiffData, VH : CECViewHolder<T>>
    : PagedListAdapter<T, VH> {

    protected var targetRecyclerView: RecyclerView? = null
    private var mLayoutInflater: LayoutInflater? = null

    protected constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback) {}
    protected constructor(config: AsyncDifferConfig<T>) : super(config) {}
    /**
     * The no-arg form uses CECDiffItemCallBack through an unchecked cast to the item type.
     */
    constructor() : super(CECDiffItemCallBack() as DiffUtil.ItemCallback<T>) {
    }
    /**
     * A non-empty payload list means a partial update, and only its first element is read, as a
     * Bundle.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        //局部刷新
        val payload = payloads[0] as Bundle
        // An empty Bundle means nothing changed, so the holder keeps its current content and is
        // not rebound.
        if (payload.isEmpty) {
            return
        }
        // A PagedList with placeholders returns null for items not yet loaded, and such positions
        // are left unbound.
        val data = getItem(position)
        if (null != data) {
            holder.bindDiffData(data, payload, position, itemCount)
        }
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = getItem(position)
        if (null != data) {
            holder.bindDataFully(data, position, itemCount)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that `scrollToEnd` has a target, and cleared on detach so that the adapter holds
        // no reference to a detached list.
        targetRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        targetRecyclerView = null
    }

    /**
     * The inflater comes from the first parent's context and is reused for every later call.
     */
    protected fun getLayoutInflater(parent: ViewGroup): LayoutInflater {
        if (null == mLayoutInflater) {
            mLayoutInflater = LayoutInflater.from(parent.context)
        }
        return mLayoutInflater!!
    }

    /**
     * Does nothing if there are no items, if no RecyclerView is attached, or if it has no layout
     * manager.
     */
    fun scrollToEnd() {
        val datas = currentList as? MutableList<out T?>
        if (datas.isNullOrEmpty()) {
            return
        }
        val recyclerView = targetRecyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        // The list is not empty at this point, so the last index is always at least 0. For 5 items
        // it is 4, and 4 % 5 stays 4.
        var scrollToIndex = datas.size - 1

        scrollToIndex = if (scrollToIndex <= 0) 0 else scrollToIndex

        if (layoutManager is LinearLayoutManager) {
            val childView = layoutManager.findViewByPosition(scrollToIndex)
            // The offset is minus the item's measured height, so a laid-out 200px item gives -200.
            // If the last item is not attached, findViewByPosition returns null and the fallback
            // height is used instead.
            val itemHeight = childView?.measuredHeight ?: 1000000
            layoutManager.scrollToPositionWithOffset(
                scrollToIndex % datas.size,
                -itemHeight
            )
        } else {
            layoutManager.scrollToPosition(scrollToIndex % datas.size)
        }
    }
}
