/*
 * Adds mDivider pixels below each item, computed once from the context.
 */
package com.velrovex.imagepicker.extend;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenex.lionet.base.util.CECUnitHelper;

/**
 * A 1dp gap under each folder row.
 */
public class CECImagePickerFolderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDivider;

    public CECImagePickerFolderItemDecoration(Context context) {
        // At least 1 px. At a density of 0.75, dp2px gives 0.75, the cast makes it 0 and max lifts
        // it to 1. A null context also gives 1.
        mDivider = context == null ? 1 : Math.max(1, (int) CECUnitHelper.dp2px(context, 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set; the other sides keep what outRect already held.
        outRect.bottom = mDivider;
    }
}
