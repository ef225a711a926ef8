/*
 * Specializes WheelView into the year, month and day wheels. Each setter builds a list of numbered
 * labels with a resource suffix, turns the 1-based value to select into an index, and passes both
 * to setSource. setSource applies the same styling to every wheel and ends with apply().
 */
package com.daltenex.lionet.reactnative.module.datepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.daltenex.lionet.base.util.CECUnitHelper;
import com.daltenex.lionet.react_native.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：基于WheelView封装的滚轮选择器
 */
public class DateWheelView extends WheelView {

    public DateWheelView(Context context) {
        super(context);
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unselected rows are 13sp grey and 40dp tall, and the selected row is 16sp, darker and 44dp
     * tall. Five lines are shown, with the selection on the second row. The padding pair only
     * insets WheelView's divider lines. apply() has to come last because it builds the paints and
     * the scroll offset from the values set before it.
     */
    private void setSource(final List<String> source, final int selectPosition,
                           final int leftPadding, final int rightPadding) {
        super.setSource(source)
            .setShowLines(5, 2)
            .setSelectPosition(selectPosition)
            .setTextAttribute(new TextAttribute(CECUnitHelper.sp2px(getContext(), 13),
                getResources().getColor(R.color.color_cec_grey_999999), CECUnitHelper.dp2px(getContext(), 40)))
            .setSelectTextAttribute(new TextAttribute(CECUnitHelper.sp2px(getContext(), 16),
                getResources().getColor(R.color.color_cec_black_222222), CECUnitHelper.dp2px(getContext(), 44)))
            .setPadding(leftPadding, rightPadding)
            .apply();
    }

    /**
     * Lists endYear - startYear + 1 years. For 1999..2024 that gives 26 entries, and selecting
     * 2020 gives index 21. The dividers are inset 15dp on the left.
     */
    public void setYear(int startYear, int endYear, int selectYear) {
        List<String> source = new ArrayList<>(endYear - startYear + 1);
        for (int i = 0; i < endYear - startYear + 1; i++) {
            source.add(i + startYear + getContext().getString(R.string.year));
        }
        setSource(source, selectYear - startYear, (int) CECUnitHelper.dp2px(getContext(), 15), 0);
    }

    /**
     * Always twelve entries; the 1-based month becomes index month - 1.
     */
    public void setMonth(int month) {
        List<String> source = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            source.add((i + 1) + getContext().getString(R.string.month));
        }
        setSource(source, month - 1, 0, 0);
    }

    /**
     * Lists dayOfMonth entries, with selectDay - 1 as the index. The dividers are inset 15dp on
     * the right.
     */
    public void setDay(int dayOfMonth, int selectDay) {
        List<String> source = new ArrayList<>(dayOfMonth);
        for (int i = 0; i < dayOfMonth; i++) {
            source.add((i + 1) + getContext().getString(R.string.day));
        }
        setSource(source, selectDay - 1, 0, (int) CECUnitHelper.dp2px(getContext(), 15));
    }
}
