/*
 * Adds spacing around the cells of a four-column image grid, using the screen width left over
 * after 336dp. Every item gets the same bottom gap and the first row also gets a top gap. The left
 * gap shrinks column by column, taking four, three, two and one twentieths of that leftover width.
 */
package com.velrovex.imagepicker.extend;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrovex.imagepicker.base.CECImageProvider;
import com.daltenex.lionet.base.util.CECUnitHelper;

public class CECImagePickerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Left gaps for columns 0 to 3, set once in the constructor and read for every item.
     */
    private int column0Left;
    private int column1Left;
    private int column2Left;
    private int column3Left;

    public CECImagePickerItemDecoration(Context context) {

        if(context == null) {
            context = CECImageProvider.imageContext;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // On a 1080px-wide screen at density 3, 336dp is 1008px, which leaves 72px; the gaps below
        // then come to 14, 10, 7 and 3 pixels.
        int itemWidth = (int) (displayMetrics.widthPixels - CECUnitHelper.dp2px(context, 336));

        column0Left = (itemWidth / 5);
        column1Left = (itemWidth * 3) / 20;
        column2Left = (itemWidth * 2) / 20;
        column3Left = (itemWidth / 20);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if(parent.getAdapter() == null) { return; }

        int position = parent.getChildAdapterPosition(view);

        outRect.bottom = column0Left;

        // Positions 0 to 3 form the first row, so only they receive a top gap.
        if(position <= 3) {
            outRect.top = column0Left;
        }

        // A view without an adapter position gives -1 here, which matches no branch and leaves the
        // left gap unset.
        int columnIndex = position % 4;

        if(columnIndex == 0) {
            outRect.left = column0Left;

        } else if (columnIndex == 1) {

            outRect.left = column1Left;

        } else if(columnIndex == 2) {

            outRect.left = column2Left;

        } else if(columnIndex == 3) {

            outRect.left = column3Left;

        }

    }
}
