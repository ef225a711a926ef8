/*
 * Base holder with two ways to bind a row: in full, for new or replaced items, or partially, with
 * the Bundle that ICECDiffData.getChangePayload produced through CECDiffItemCallBack.
 */
package com.daltenex.lionet.uikit.recyclerview.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that binds its data in full, or only the values in a change payload.
 */
public abstract class CECViewHolder<T> extends RecyclerView.ViewHolder {

    public CECViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindDataFully(T data, int position, int itemCount);

    /**
     * payload holds the values from ICECDiffData.getChangePayload.
     */
    public abstract void bindDiffData(T data, Bundle payload, int position, int itemCount);
}
