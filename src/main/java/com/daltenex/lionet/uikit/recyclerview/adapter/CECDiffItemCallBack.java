/*
 * DiffUtil item callback for lists of ICECDiffData. All three questions are answered by the old
 * item, given the new one, so the comparison rules live in the data classes. The returned Bundle
 * becomes the change payload, which reaches onBindViewHolder's payloads for a partial rebind.
 */
package com.daltenex.lionet.uikit.recyclerview.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.daltenex.lionet.uikit.recyclerview.adapter.protocol.ICECDiffData;

/**
 * Lets the items compare themselves; the change payload is the Bundle the old item gives.
 */
public class CECDiffItemCallBack extends DiffUtil.ItemCallback<ICECDiffData> {

    @Override
    public boolean areItemsTheSame(@NonNull ICECDiffData oldItem, @NonNull ICECDiffData newItem) {
        return oldItem.areItemsTheSame(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ICECDiffData oldItem, @NonNull ICECDiffData newItem) {
        // DiffUtil asks this only for pairs that areItemsTheSame matched.
        return oldItem.areContentsTheSame(newItem);
    }

    @Override
    public Bundle getChangePayload(@NonNull ICECDiffData oldItem, @NonNull ICECDiffData newItem) {
        // Asked only for matched items whose contents differ; a null Bundle makes RecyclerView
        // rebind the row in full.
        return oldItem.getChangePayload(newItem);
    }
}
