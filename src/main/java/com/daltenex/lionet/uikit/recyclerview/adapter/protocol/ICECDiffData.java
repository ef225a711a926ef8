/*
 * Data items implement these checks so CECDiffItemCallBack can diff lists of any item type, each
 * item deciding against the new one.
 */
package com.daltenex.lionet.uikit.recyclerview.adapter.protocol;

import android.os.Bundle;

/**
 * List data that compares itself for CECDiffItemCallBack: each method is called on the old item
 * with the new one.
 */
public interface ICECDiffData {

    /**
     * True when newData stands for the same entry, so DiffUtil updates or moves the row instead of
     * removing it and inserting a new one.
     */
    boolean areItemsTheSame(ICECDiffData newData);

    boolean areContentsTheSame(ICECDiffData newData);

    /**
     * The changed values, for a partial rebind (CECViewHolder.bindDiffData); null or empty
     * rebinds nothing partially.
     */
    Bundle getChangePayload(ICECDiffData newData);
}
