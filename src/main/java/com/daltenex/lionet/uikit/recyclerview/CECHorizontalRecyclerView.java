/*
 * A recycler view that keeps its parent from intercepting touches unless a move is clearly
 * vertical, so horizontal swipes inside a scrolling parent stay with it.
 */
package com.daltenex.lionet.uikit.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CECHorizontalRecyclerView extends CECRecyclerView {
    private float xLast;
    private float yLast;

    public CECHorizontalRecyclerView(Context context) {
        super(context);
    }

    public CECHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CECHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is released to the parent only when vertical travel exceeds
                // horizontal travel by more than 50 px since the last move. For example, dx 10 and
                // dy 70 release it, while dx 30 and dy 70 keep it. xLast and yLast are not reset
                // on DOWN, so the first move compares against the previous gesture's last point.
                if (Math.abs(x - xLast) + 50 < Math.abs(y - yLast)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                xLast = x;
                yLast = y;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
