/*
 * Base RecyclerView adapter that shows a list with a single item layout. Subclasses supply the
 * layout id and fill each inflated row in bindView. The helper methods change the backing list and
 * send the matching change notification, so the RecyclerView stays in step with the data.
 */
package com.daltenex.lionet.uikit.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

/**
 * The list is held by reference and is not copied. Changes made to it elsewhere reach the screen
 * only after one of the notify calls.
 */
abstract class CommonListAdapter<T>(var items: ArrayList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(itemLayoutId(), parent, false)
        return ItemViewHolder(v)
    }

    abstract fun itemLayoutId(): Int

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView
        bindView(v, item, position)
    }

    abstract fun bindView(v: View, item:T, position: Int)

    fun updateData(_items:ArrayList<T>?){
        if(_items == null) return
        this.items = _items
        this.notifyDataSetChanged()
    }

    fun appendData(_newItems:ArrayList<T>?){
        if(_newItems== null || _newItems.isEmpty()) return
        val previousDataSize = items.size
        this.items.addAll(_newItems)
        // New rows start at the old size. With 10 items and 3 appended, rows 10 to 12 are reported
        // as inserted.
        this.notifyItemRangeInserted(previousDataSize,  _newItems.size)
    }

    fun removeAllItem(){
        this.items.clear()
        this.notifyDataSetChanged()
    }

    fun removeItem(position:Int){
        // removeAt throws for a position outside 0 until size, and in that case no notification is
        // sent.
        this.items.removeAt(position)
        this.notifyItemRemoved(position)
    }

    class ItemViewHolder(v: View):RecyclerView.ViewHolder(v){

    }
}
