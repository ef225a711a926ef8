/*
 * Default ICECFootView, which CECLoadMoreAdapter builds when no footer was set. It inflates its
 * layout into itself and switches between two states: in the loading state the progress view shows
 * with the loading text, and in the complete state the progress view is gone and the stored
 * complete text shows.
 */
package com.daltenex.lionet.uikit.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenex.lionet.uikit.R;

/**
 * The default load-more footer: a spinner with "加载中..." while more data may come, the complete
 * text alone once there is none.
 */
public class CECFootView extends LinearLayout implements ICECFootView {

    private final View mProgress;
    private final TextView mText;
    private String mCompleteText;

    public CECFootView(Context context) {
        super(context);
        // Centres the inflated content both horizontally and vertically inside this LinearLayout.
        setGravity(Gravity.CENTER);
        // With attachToRoot true, the layout's views become children of this view, which lets
        // findViewById below find them.
        LayoutInflater.from(context).inflate(R.layout.uikit_widget_cec_foot_view, this, true);
        mProgress = findViewById(R.id.uikit_foot_progress);
        mText = findViewById(R.id.uikit_foot_text);
        // The default complete text, used until setCompleteText replaces it.
        mCompleteText = context.getString(R.string.uikit_foot_no_more_data);
    }

    @Override
    public View getFootView() {
        return this;
    }

    @Override
    public void setCompleteOrLoading(boolean hasMoreData) {
        mProgress.setVisibility(hasMoreData ? VISIBLE : GONE);
        mText.setText(hasMoreData ? getContext().getString(R.string.uikit_foot_loading) : mCompleteText);
    }

    @Override
    public void setCompleteText(String text) {
        // Only stored; the text on screen changes at the next setCompleteOrLoading(false), which
        // is why CECLoadMoreAdapter calls that right after.
        mCompleteText = text;
    }
}
