/*
 * Item click callback that receives the RecyclerView, the clicked item view, its position and its
 * id.
 */
package com.daltenex.lionet.uikit.recyclerview.protocol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ICECOnItemClickListener {

    void onItemClick(RecyclerView parent, View view, int position, long id);
}
