/*
 * ViewPager that lets its intercept logic see multi-finger events even after a child asked it not
 * to intercept, while single-finger events still respect the child's request.
 */
package com.velrovex.imagepreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last disallow request, since ViewGroup keeps its own flag private.
     */
    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean isDisallowIntercept) {
        mIsDisallowIntercept = isDisallowIntercept;
        super.requestDisallowInterceptTouchEvent(isDisallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // Clears the flag only for this dispatch so onInterceptTouchEvent is consulted, then
            // restores it so the child's request still holds.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

}
