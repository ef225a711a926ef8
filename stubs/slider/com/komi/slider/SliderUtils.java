// Stand-in for komi Slider (com.komi.slider, swipe-to-close activities; served by no registry here):
// wraps the activity's content in a panel that follows a drag and closes the activity when the drag
// goes far enough (down or up for VERTICAL, right for LEFT).
package com.komi.slider;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.komi.slider.position.SliderPosition;

public class SliderUtils {

    public static void attachActivity(Activity activity, SliderConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SliderPanel panel = new SliderPanel(activity, content, config);
        decor.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static class SliderPanel extends FrameLayout {
        private final Activity activity;
        private final View content;
        private final SliderConfig config;
        private final int touchSlop;
        private float downX, downY;

        SliderPanel(Activity activity, View content, SliderConfig config) {
            super(activity);
            this.activity = activity;
            this.content = content;
            this.config = config;
            this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            addView(content);
        }

        private float drag(MotionEvent ev) {
            return config.position == SliderPosition.VERTICAL ? ev.getRawY() - downY : ev.getRawX() - downX;
        }

        private boolean isSlide(MotionEvent ev) {
            float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
            if (config.position == SliderPosition.VERTICAL) {
                return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx);
            }
            return dx > touchSlop && dx > Math.abs(dy);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
                return false;
            }
            return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && isSlide(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            float d = drag(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (config.position == SliderPosition.VERTICAL) {
                        content.setTranslationY(d);
                    } else {
                        content.setTranslationX(Math.max(0, d));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int size = config.position == SliderPosition.VERTICAL ? getHeight() : getWidth();
                    float threshold = Math.max(touchSlop * 4, size * Math.max(0.1f, config.sensitivity));
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(d) > threshold) {
                        activity.finish();
                    } else {
                        content.animate().translationX(0).translationY(0).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
