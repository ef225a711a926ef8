/*
 * Hosts a RecyclerView of steps whose scroll direction follows this LinearLayout's orientation. It
 * carries text sizes and colors read from XML attributes over to a StepAdapter. The constructor
 * first reads every attribute, then inflates the layout and sets up the layout manager. setAdapter
 * copies all eleven stored values onto the adapter before attaching it, so the adapter already
 * holds its styling by the time the RecyclerView starts binding items.
 */
package com.daltenex.lionet.uikit.core.stepbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daltenex.lionet.uikit.R;
import com.daltenex.lionet.uikit.recyclerview.CECRecyclerView;

public class CECStepBar extends LinearLayout {


    /**
     * Field initializers run after the LinearLayout constructor has applied any orientation from
     * attrs, so this holds the XML orientation, which is horizontal by default. LinearLayout and
     * LinearLayoutManager use the same values for horizontal and vertical, so the value is passed
     * on unchanged.
     */
    private int mOrientation = getOrientation();

    private float mEnableTitleTextSize;

    private int mEnableTitleTextColor;

    private float mDisableTitleTextSize;

    private int mDisableTitleTextColor;

    private float mEnableInfoTextSize;

    private int mEnableInfoTextColor;

    private float mDisableInfoTextSize;

    private int mDisableInfoTextColor;

    private int mEnableLineColor;

    private int mDisableLineColor;

    private int mFinishLineColor;

    private CECRecyclerView mRecyclerView;

    private StepAdapter mAdapter;

    public CECStepBar(Context context) {
        this(context, null);
    }

    public CECStepBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CECStepBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each size defaults to 12 when its attribute is absent, and each color falls back to a
        // library color resource. Sizes are read with getFloat, so they arrive as plain numbers
        // rather than as dimensions converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.uikit_StepBar);
        mEnableTitleTextSize = typedArray.getFloat(R.styleable.uikit_StepBar_uikit_enable_title_text_size, 12);
        mEnableTitleTextColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_enable_title_text_color,
                getResources().getColor(R.color.color_cec_grey_e8e8e8));

        mDisableTitleTextSize = typedArray.getFloat(R.styleable.uikit_StepBar_uikit_disable_title_text_size, 12);
        mDisableTitleTextColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_disable_title_text_color,
                getResources().getColor(R.color.color_cec_grey_666666));

        mEnableInfoTextSize = typedArray.getFloat(R.styleable.uikit_StepBar_uikit_enable_info_text_size, 12);
        mEnableInfoTextColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_enable_info_text_color,
                getResources().getColor(R.color.color_cec_grey_e8e8e8));

        mDisableInfoTextSize = typedArray.getFloat(R.styleable.uikit_StepBar_uikit_disable_info_text_size, 12);
        mDisableInfoTextColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_disable_info_text_color,
                getResources().getColor(R.color.color_cec_grey_666666));

        mEnableLineColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_enable_line_color,
                getResources().getColor(R.color.color_cec_green_43c62c));

        mDisableLineColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_disable_line_color,
                getResources().getColor(R.color.color_cec_grey_666666));

        mFinishLineColor = typedArray.getColor(R.styleable.uikit_StepBar_uikit_finish_line_color,
                getResources().getColor(R.color.color_cec_grey_666666));

        // Recycled before inflation, because every value needed has already been copied into a
        // field.
        typedArray.recycle();
        inflateContentViewWithContext(context);
    }

    private void inflateContentViewWithContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null with CECStepBar");
        }
        LayoutInflater.from(context).inflate(R.layout.uikit_widget_cec_stepbar, this, true);

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Gives the list this bar's XML orientation, so a vertical CECStepBar lays out and scrolls
        // its steps vertically.
        layoutManager.setOrientation(mOrientation);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The adapter must be non-null, because it is dereferenced right away. Values are copied once,
     * at this call. Calling setAdapter again copies them onto the new adapter and replaces the old
     * one in the RecyclerView.
     */
    public void setAdapter(StepAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setEnableTitleTextSize(mEnableTitleTextSize);
        mAdapter.setEnableTitleTextColor(mEnableTitleTextColor);
        mAdapter.setEnableInfoTextSize(mEnableInfoTextSize);
        mAdapter.setEnableInfoTextColor(mEnableInfoTextColor);
        mAdapter.setDisableTitleTextColor(mDisableTitleTextColor);
        mAdapter.setDisableTitleTextSize(mDisableTitleTextSize);
        mAdapter.setDisableInfoTextColor(mDisableInfoTextColor);
        mAdapter.setDisableInfoTextSize(mDisableInfoTextSize);
        mAdapter.setEnableLineColor(mEnableLineColor);
        mAdapter.setDisableLineColor(mDisableLineColor);
        mAdapter.setFinishLineColor(mFinishLineColor);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Delegates to the RecyclerView, so position is a zero-based adapter position.
     */
    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }
}
