/*
 * Long-press callback taking the same arguments as the click callback and returning a boolean.
 */
package com.daltenex.lionet.uikit.recyclerview.protocol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ICECOnItemLongClickListener {

    boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
}
