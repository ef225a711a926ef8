/*
 * Builds a search-style Toolbar by inflating a layout once in the constructor and keeping its
 * toolbar, title text view and clear button. Callers take the Toolbar from buildToolBar and set
 * the title or hint here. Setting a String title also shows the clear button when the title is
 * non-empty and hides it otherwise. Navigation icon, title color and title click calls do nothing
 * in this builder.
 */
package com.daltenex.lionet.uikit.toolBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.daltenex.lionet.uikit.R;

public class CECSearchToolBarBuilder implements ICECToolBarBuilder {

    private Toolbar mToolbar;
    private TextView mTitle;
    private ImageButton mClear;

    public CECSearchToolBarBuilder(Context context) {
        // Fails at once with a message, before inflation would fail on the null context.
        if (context == null) {
            throw new NullPointerException("context is null within CECSearchToolBarBuilder");
        }
        // Inflated with no parent, so the views are not attached anywhere until the caller adds
        // the returned Toolbar.
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_widget_cec_search_tool_bar_layout, null);
        mClear = (ImageButton) view.findViewById(R.id.widget_cec_search_tool_bar_clear);
        mTitle = (TextView) view.findViewById(R.id.widget_cec_search_tool_bar_title);
        mToolbar = (Toolbar) view.findViewById(R.id.widget_cec_search_tool_bar);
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
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift as it
        // appears.
        mClear.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setTitle(int resId) {
        if (mTitle == null) {
            return;
        }
        // Unlike the String overload, this leaves the clear button's visibility unchanged.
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

    }

    /**
     * The hint shows while the title text is empty.
     */
    public void setHint(@StringRes int resId) {
        if (mTitle == null) {
            return;
        }
        mTitle.setHint(resId);
    }

    /**
     * Exposes the button so the caller can attach the clear action.
     */
    public ImageButton getClear() {
        return mClear;
    }
}
