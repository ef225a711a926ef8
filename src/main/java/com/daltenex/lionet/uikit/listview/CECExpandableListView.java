/*
 * An ExpandableListView whose three constructors pass their arguments straight to the platform
 * ones and add no behaviour; the load-more list view builds on it.
 */
package com.daltenex.lionet.uikit.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CECExpandableListView extends ExpandableListView {

    public CECExpandableListView(Context context) {
        super(context);
    }

    public CECExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CECExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
