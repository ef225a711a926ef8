/*
 * Shows a horizontally scrollable row of numbered step items built from a list of titles. Each
 * item is marked completed, current or future relative to a one-based current step. setData
 * rebuilds the row, while setCurrentStep restyles the existing items in place. Either method can
 * center the current item by scrolling. getStatus reads the stored title list and current step for
 * each item.
 */
package com.daltenex.lionet.uikit.core.stepbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class CECHorizontalStepView extends HorizontalScrollView {

    private FlexboxLayout mChildContainer;

    private int mCurrentStep;

    private List<String> mSteps;


    public CECHorizontalStepView(Context context) {
        this(context, null);
    }

    public CECHorizontalStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CECHorizontalStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * HorizontalScrollView takes a single child, so one non-wrapping flex row holds all the step
     * items.
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mChildContainer = new FlexboxLayout(getContext());
        mChildContainer.setLayoutParams(layoutParams);
        mChildContainer.setFlexDirection(FlexDirection.ROW);
        mChildContainer.setFlexWrap(FlexWrap.NOWRAP);
        addView(mChildContainer);
    }

    /**
     * Removes any previous items first. Items created here get their default width, so call
     * setItemWidth after setData, not before.
     */
    public void setData(List<String> mStepItemTitles ,int currentStep, boolean isCenter){
        this.mSteps = mStepItemTitles;
        mCurrentStep = currentStep;
        mChildContainer.removeAllViews();
        int totalSteps = mSteps.size();
        for(int i = 0; i < totalSteps; i++){
            CECStepItem stepItemView = new CECStepItem(getContext(), i + 1, totalSteps, getStatus(i + 1), mSteps.get(i));
            mChildContainer.addView(stepItemView);
        }
        if(isCenter){
            smoothScrollToPosition();
        }
    }

    public void setItemWidth(int itemWidth){
        for(int i = 0; i < mChildContainer.getChildCount(); i++){
            View view = mChildContainer.getChildAt(i);
            if(view instanceof CECStepItem){
                ((CECStepItem) view).setViewWidth(itemWidth);
            }
        }
    }

    /**
     * Does nothing before setData has been called. It reuses the existing children and pairs child
     * i with title i, so the list given to setData must still match them.
     */
    public void setCurrentStep(int currentStep, boolean isCenter) {
        if(mSteps == null){
            return;
        }

        mCurrentStep = currentStep;

        int totalSteps = mSteps.size();
        for(int i = 0; i < mChildContainer.getChildCount(); i++){
            View view = mChildContainer.getChildAt(i);
            if(view instanceof CECStepItem){
                ((CECStepItem) view).setUp(i + 1, totalSteps, getStatus(i + 1), mSteps.get(i));
            }
        }

        if(isCenter){
            smoothScrollToPosition();
        }
    }

    /**
     * Compares one-based numbers. With current step 3, steps 1 and 2 are COMPLETED, step 3 is
     * CURRENT and steps 4 onward are FUTURE.
     */
    private CECStepItem.Status getStatus(int step) {
        CECStepItem.Status status = CECStepItem.Status.CURRENT;
        if (mCurrentStep > step) {
            status = CECStepItem.Status.COMPLETED;
        } else if (mCurrentStep < step) {
            status = CECStepItem.Status.FUTURE;
        }
        return status;
    }

    private void smoothScrollToPosition(){
        // Posted, so the widths are read after this call returns rather than while the children
        // are still being replaced.
        post(() -> {
            int screenWidth = getMeasuredWidth();
            float chileWidth = mChildContainer.getMeasuredWidth();
            // Scrolls only when the row is wider than this view, and assumes the items share the
            // row evenly. A 1000px row of 5 items gives 200px each, so step 3's center is 100 +
            // 2*200 = 500, and a 600px view scrolls to 500 - 300 = 200.
            if(chileWidth > screenWidth){
                int currentStepItemWidth = (int) (chileWidth/mChildContainer.getChildCount());
                //当前步骤项的中心位置
                int startScrollPosition = currentStepItemWidth/2 + (mCurrentStep -1) * currentStepItemWidth;
                smoothScrollTo(startScrollPosition - screenWidth/2, 0);
            }
        });
    }
}
