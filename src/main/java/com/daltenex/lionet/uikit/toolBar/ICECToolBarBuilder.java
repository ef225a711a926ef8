/*
 * Contract for objects that own a Toolbar and let callers set its title by text or string
 * resource, its navigation icon, its title color and a title click listener.
 */
package com.daltenex.lionet.uikit.toolBar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public interface ICECToolBarBuilder {

    Toolbar buildToolBar();

    void setTitle(String title);

    void setTitle(int resId);

    void setNavigationIcon(int iconResId);

    void setTitleColor(int colorResId);

    void setTitleOnClickListener(View.OnClickListener listener);


}
