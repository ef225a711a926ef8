/*
 * A RecyclerView that lays out images in a four-column grid on a light grey background, using the
 * picker's spacing decoration. setData builds the adapter on its first call and hands each later
 * list to that same adapter.
 */
package com.velrovex.imagepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrovex.imagepicker.adapter.CECImagePickerAdapter;
import com.velrovex.imagepicker.adapter.listen.ICECImageSelectListener;
import com.velrovex.imagepicker.bean.CECImagePickerBean;
import com.velrovex.imagepicker.extend.CECImagePickerItemDecoration;

import java.util.List;

public class CECImagePickerView extends RecyclerView {

    private CECImagePickerAdapter mImagePickerAdapter;

    public CECImagePickerView(@NonNull Context context) {
        super(context);
        initRecyclerViewWithContext(context);
    }

    public CECImagePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerViewWithContext(context);
    }

    public CECImagePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerViewWithContext(context);
    }

    private void initRecyclerViewWithContext(Context context) {

        setBackgroundColor(Color.rgb(241,242,243));
        // The decoration's left gaps are computed for exactly four columns, which matches the span
        // count set below.
        addItemDecoration(new CECImagePickerItemDecoration(context));
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void setData(List<CECImagePickerBean> data, ICECImageSelectListener selectListener) {
        // Only the first call creates the adapter, so a listener given on a later call is not
        // used.
        if(mImagePickerAdapter == null) {
            mImagePickerAdapter = new CECImagePickerAdapter(selectListener);
            setAdapter(mImagePickerAdapter);
        }

        mImagePickerAdapter.submitList(data);
    }
}
