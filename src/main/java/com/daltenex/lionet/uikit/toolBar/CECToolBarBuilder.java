/*
 * Builds the default Toolbar by inflating its layout in the constructor and keeping the Toolbar
 * and title view. buildToolBar returns that same Toolbar on every call. Title text and title click
 * listener go to the title view, and navigation icon and title color calls do nothing.
 */
package com.daltenex.lionet.uikit.toolBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daltenex.lionet.uikit.R;

public class CECToolBarBuilder implements ICECToolBarBuilder {

    private Toolbar mToolbar;
    private TextView mTitle;

    public CECToolBarBuilder(Context context) {
        // Fails early with a message, before inflation would fail on the null context.
        if (context == null) {
            throw new NullPointerException("context is null within CECToolBarBuilder");
        }
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_widget_cec_default_tool_bar_layout, null);
        mToolbar = (Toolbar) view.findViewById(R.id.widget_cec_tool_bar);
        mTitle = (TextView) view.findViewById(R.id.widget_cec_tool_bar_title);
    }

    @Override
    public Toolbar buildToolBar() {
        return mToolbar;
    }

    @Override
    public void setTitle(String title) {
        // Skips the update if the layout had no title view with this id.
        if (mTitle == null) {
            return;
        }
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        if (mTitle == null) {
            return;
        }
        mTitle.setText(resId);
    }

    @Override
    public void setNavigationIcon(int iconResId) {

    }

    @Override
    public void setTitleColor(int colorResId) {

    }

    @Override
    public void setTitleOnClickListener(View.OnClickListener listener) {
        if (mTitle == null) {
            return;
        }
        // Passing null removes any earlier click listener from the title.
        mTitle.setOnClickListener(listener);
    }


}
