/*
 * A ScrollView that claims a touch gesture once its vertical travel passes the system touch slop,
 * so a vertical drag that starts over a child scrolls this view. ACTION_DOWN stores the starting
 * raw Y in touch, and each later ACTION_MOVE measures distance from that stored value. Until the
 * slop is passed, the decision is left to ScrollView's own logic.
 */
package com.daltenex.lionet.uikit.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CECRecyclerInScrollView extends ScrollView {

    private int touch;
    private int slop;

    public CECRecyclerInScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public CECRecyclerInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public CECRecyclerInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The raw screen Y is used, so the start point does not shift as this view scrolls
                // its content.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 24 px, a down at 500 and a move to 530 gives 30 >
                // 24, so the gesture is intercepted. A move to 520 (20) is not.
                if (Math.abs((int) ev.getRawY() - touch) > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        // The slop is in pixels, already scaled for the display density.
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
