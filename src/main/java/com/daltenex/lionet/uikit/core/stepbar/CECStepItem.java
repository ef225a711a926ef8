/*
 * Draws one step of a horizontal step bar: a numbered icon, a title, lines to its left and right,
 * and a divider. setUp picks the look from the step's one-based number, the total count and a
 * Status. The constructor calls setUp once after inflating, and the step view calls it again to
 * restyle the same item. Completed and current steps use the covered color and future steps the
 * uncovered color; the current step is drawn with a larger icon and a bold, larger title. At most
 * seven steps are styled, matching the seven icons in each image array.
 */
package com.daltenex.lionet.uikit.core.stepbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daltenex.lionet.uikit.R;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

class CECStepItem extends ConstraintLayout {

    private View mLeftLine;

    private View mRightLine;

    private ImageView mStepImage;

    private TextView mText;
    private TextView mDividerText;

    /**
     * Both numbered icon arrays are indexed by step number minus one, so their length caps how
     * many steps setUp will style.
     */
    private final int[] mFutureStepImages = new int[]{
            R.drawable.icon_cec_order_process_one_normal,
            R.drawable.icon_cec_order_process_two_normal,
            R.drawable.icon_cec_order_process_three_normal,
            R.drawable.icon_cec_order_process_four_normal,
            R.drawable.icon_cec_order_process_five_normal,
            R.drawable.icon_cec_order_process_six_normal,
            R.drawable.icon_cec_order_process_seven_normal
    };

    private final int[] mCurrentStepImages = new int[]{R.drawable.icon_cec_order_process_one_select,
            R.drawable.icon_cec_order_process_two_select,
            R.drawable.icon_cec_order_process_three_select,
            R.drawable.icon_cec_order_process_four_select,
            R.drawable.icon_cec_order_process_five_select,
            R.drawable.icon_cec_order_process_six_select,
            R.drawable.icon_cec_order_process_seven_select};

    private int mCompletedStepImage = R.drawable.uikit_step_completed;

    private final int mCoveredColor = Color.parseColor("#43C62C");

    private final int mUncoveredColor = Color.parseColor("#CBCBCB");

    /**
     * Icon sizes in pixels: 20dp for the current step and 18dp for every other step.
     */
    private final int mCurrentImageSize;

    private final int mOtherImageSize;

    private ConstraintLayout mRootView;


    public CECStepItem(Context context) {
        this(context, 1, 1, Status.FUTURE, "");
    }

    public CECStepItem(Context context, int nowTime, int count, Status status, String title) {
        super(context);
        // Converts dp to px with rounding. At density 3, 20dp gives (int) 60.5 = 60px and 18dp
        // gives 54px.
        float density = getResources().getDisplayMetrics().density;
        mCurrentImageSize = (int) (20 * density + 0.5);
        mOtherImageSize = (int) (18 * density + 0.5);
        init(nowTime, count, status, title);
    }

    private void init(int nowTime, int count, Status status, String title) {
        // Inflated into this item with attach, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uikit_widget_cec_step_item, this);
        mLeftLine = view.findViewById(R.id.step_item_left_line);
        mRightLine = view.findViewById(R.id.step_item_right_line);
        mStepImage = view.findViewById(R.id.step_item_step_image);
        mText = view.findViewById(R.id.step_item_step_text);
        mDividerText = view.findViewById(R.id.step_item_step_divider);
        mRootView = view.findViewById(R.id.step_item_root_view);
        setUp(nowTime, count, status, title);
    }

    /**
     * 初始化步骤项
     *
     * @param nowTime 本步骤项的序号（从1开始）
     * @param count   总共的状态数量
     * @param status  本步骤项的状态
     * @param title   步骤标题
     */
    void setUp(int nowTime, int count, Status status, String title) {
        // Steps numbered past the count or past the seventh icon are left untouched, which also
        // keeps the array lookups below in range. nowTime must be at least 1, because it indexes
        // nowTime - 1.
        if (nowTime > count || nowTime > mFutureStepImages.length) {
            return;
        }
        // The first step has no left line, and the last step has neither a right line nor a
        // divider. A single step (1 of 1) hides all three. This method only hides these views and
        // never sets them back to visible.
        if (nowTime == 1) {
            mLeftLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mLeftLine, View.INVISIBLE);
        }
        if (nowTime == count) {
            mRightLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mRightLine, View.INVISIBLE);
            mDividerText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mDividerText, View.GONE);
        }

        mText.setText(title);
        switch (status) {
            case FUTURE:
                setFutureStepLook(nowTime);
                break;
            case COMPLETED:
                setCompletedStepLook();
                break;
            case CURRENT:
                setCurrentStepLook(nowTime);
                break;
            default:
                // nothing
                break;
        }
    }

    /**
     * Every completed step shares one completed icon instead of a numbered one.
     */
    private void setCompletedStepLook() {
        mLeftLine.setBackgroundColor(mCoveredColor);
        mRightLine.setBackgroundColor(mCoveredColor);
        mText.setTextColor(mCoveredColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Paint paint = mText.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(false);
        }
        // Fresh layout params are set on each call, so restyling between states also resizes the
        // icon.
        FlexboxLayout.LayoutParams imageLayoutParams = new FlexboxLayout.LayoutParams(mOtherImageSize, mOtherImageSize);
        mStepImage.setLayoutParams(imageLayoutParams);
        mStepImage.setImageResource(mCompletedStepImage);
    }

    private void setCurrentStepLook(int nowTime) {
        mLeftLine.setBackgroundColor(mCoveredColor);
        mRightLine.setBackgroundColor(mCoveredColor);
        mText.setTextColor(mCoveredColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        Paint paint = mText.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(true);
        }
        FlexboxLayout.LayoutParams imageLayoutParams = new FlexboxLayout.LayoutParams(mCurrentImageSize, mCurrentImageSize);
        mStepImage.setLayoutParams(imageLayoutParams);
        // setUp has already checked that nowTime is within the array length.
        mStepImage.setImageResource(mCurrentStepImages[nowTime - 1]);
    }

    private void setFutureStepLook(int nowTime) {
        mLeftLine.setBackgroundColor(mUncoveredColor);
        mRightLine.setBackgroundColor(mUncoveredColor);
        mText.setTextColor(mUncoveredColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Paint paint = mText.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(false);
        }
        FlexboxLayout.LayoutParams imageLayoutParams = new FlexboxLayout.LayoutParams(mOtherImageSize, mOtherImageSize);
        mStepImage.setLayoutParams(imageLayoutParams);
        mStepImage.setImageResource(mFutureStepImages[nowTime - 1]);
    }

    /**
     * Sets the root view to the given width in pixels and a fixed height of 83dp. At density 2 the
     * height is 83 * 2 + 0.5 = 166.5, truncated to 166px.
     */
    void setViewWidth(int width){
        int height = (int) (83 * getResources().getDisplayMetrics().density + 0.5);
        LayoutParams viewLayoutParams = new LayoutParams(width, height);
        mRootView.setLayoutParams(viewLayoutParams);
    }

    /**
     * The step view assigns COMPLETED to steps before the current one, CURRENT to the current step
     * and FUTURE to the steps after it.
     */
    enum Status {
        COMPLETED,
        CURRENT,
        FUTURE
    }
}
