/*
 * A ViewPager that keeps handling multi-finger gestures while a child has asked it not to
 * intercept touches. It records the last disallow request and lifts that request for the length of
 * each multi-pointer dispatch.
 */
package com.velrovex.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public MultiTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        // Remembered here because the framework keeps its own flag privately; dispatchTouchEvent
        // reads this copy.
        mIsDisallowIntercept = disallowIntercept;

        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //触摸点数大于1 并且禁止事件分发,允许父控件拦截事件，执行完该方法后，再禁止父控件事件拦截，使子控件可以正常拦截处理
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Going through the override also sets the field back to true, so the next event sees
            // the restored state.
            requestDisallowInterceptTouchEvent(true);
            return handled;

        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
