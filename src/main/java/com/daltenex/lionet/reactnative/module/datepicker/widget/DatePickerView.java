/*
 * A composite view that inflates a layout holding a title, a confirm button, a close button and
 * three DateWheelViews for year, month and day. One Calendar holds the selected date. set() and
 * setYears() only store values in that Calendar and in the year range. initDateContent, reached
 * through onFinishInflate or apply(), fills the wheels from them and installs listeners. Each
 * listener writes the chosen wheel value back into the Calendar, resizes the day wheel to the
 * month's length and then reports the full date to the OnDateChangeListener. Values given to set()
 * or setYears() reach the wheels only on the next apply().
 */
package com.daltenex.lionet.reactnative.module.datepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daltenex.lionet.base.util.CECDateHelper;
import com.daltenex.lionet.react_native.R;
import com.daltenex.lionet.reactnative.module.datepicker.listener.OnDateChangeListener;

import java.util.Calendar;

public class DatePickerView extends RelativeLayout {

    /**
     * The lowest year on the year wheel; index 0 of that wheel maps to this year.
     */
    private int startYear = 1999;
    /**
     * Zero means "up to the Calendar's year"; initDateContent replaces it with that year the first
     * time it runs.
     */
    private int endYear = 0;
    /**
     * Holds the selected date and is read by the getters. It is created by set() or
     * initDateContent, whichever runs first, so the getters need one of them to have run.
     */
    private Calendar calendar;

    private @Nullable
    AppCompatTextView datePickerTitle;        // 日期选择器标题
    private @Nullable
    AppCompatButton datePickerOk;             // 日期选择器确认按钮
    private @Nullable
    AppCompatImageView datePickerClose;       // 日期选择器关闭按钮
    private @Nullable
    DateWheelView datePickerYear;             // 日期选择器年份
    private @Nullable
    DateWheelView datePickerMonth;            // 日期选择器月份
    private @Nullable
    DateWheelView datePickerDay;              // 日期选择器天

    private @Nullable
    OnDateChangeListener dateChangeListener;

    public DatePickerView(Context context) {
        super(context);
        inflateContentViewWithContext(context);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContentViewWithContext(context);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentViewWithContext(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for a picker inflated from XML; one made in code builds its wheels in apply().
        initDateContent();
    }

    /**
     * The wheels show the Calendar's date, so this must run after set() and setYears() for their
     * values to appear. For example, a Calendar on 15 March with startYear 1999 and a year of 2020
     * gives a year wheel of 22 entries with index 21 selected, and a month wheel with index 2
     * selected. Calendar.MONTH is zero-based, so it gets +1 here to match the 1-based month the
     * wheels take.
     */
    private void initDateContent() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int initDate      = calendar.get(Calendar.YEAR);
        int initMonth     = calendar.get(Calendar.MONTH) + 1;
        int initDay       = calendar.get(Calendar.DATE);
        if (endYear == 0) {
            endYear = initDate;
        }
        // The selected index is initDate - startYear, so the Calendar's year must lie within
        // startYear..endYear.
        datePickerYear.setYear(startYear, endYear, initDate);
        datePickerMonth.setMonth(initMonth);
        datePickerDay.setDay(CECDateHelper.getDaysOfMonth(initDate, initMonth), initDay);

        // The position is an index into the year list, so the year is position + startYear. The
        // day is clamped to the new month length before YEAR changes, so a day the new year's
        // month lacks does not roll the lenient Calendar into the next month.
        datePickerYear.setWheelViewSelectListener(position -> {
            int day = CECDateHelper.getDaysOfMonth(position + startYear,
                calendar.get(Calendar.MONTH) + 1);
            if (calendar.get(Calendar.DAY_OF_MONTH) > day) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }
            // This rebuilds the day wheel with the new month length and keeps the clamped day
            // selected.
            datePickerDay.setDay(day, calendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.YEAR, position + startYear);
            if (dateChangeListener != null) {
                dateChangeListener.dateChange(getYear(), getMonth(), getDay());
            }
        });

        // The position equals the zero-based Calendar.MONTH. The steps run in this order so that,
        // for example, 31 March moved to a 30-day April is first set to 30 March and then to 30
        // April, not rolled into May.
        datePickerMonth.setWheelViewSelectListener(position -> {
            int day = CECDateHelper.getDaysOfMonth(calendar.get(Calendar.YEAR), position + 1);
            if (calendar.get(Calendar.DAY_OF_MONTH) > day) {
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }
            datePickerDay.setDay(day, calendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MONTH, position);
            datePickerDay.setDay(
                CECDateHelper.getDaysOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH));
            if (dateChangeListener != null) {
                dateChangeListener.dateChange(getYear(), getMonth(), getDay());
            }
        });

        // Day entries are 1-based, so index 0 means day 1. The wheel lists only days that exist in
        // the month, so no clamp is needed here.
        datePickerDay.setWheelViewSelectListener(position -> {
            calendar.set(Calendar.DAY_OF_MONTH, position + 1);
            if (dateChangeListener != null) {
                dateChangeListener.dateChange(getYear(), getMonth(), getDay());
            }
        });
    }

    /**
     * 设置日期选择器年的范围
     *
     * @param startYear DatePicker年的起始值
     * @param endYear   DatePicker年的结束值
     */

    public void setYears(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear   = endYear;
    }

    /**
     * The month is 1-based, and a zero in any argument keeps that part of the current Calendar
     * value. An explicit day is passed to Calendar unchecked.
     */
    public void set(int year, int month, int valueOfDay) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (year == 0) {
            year = calendar.get(Calendar.YEAR);
        }
        if (month == 0) {
            // Calendar already stores the month zero-based, so the kept value needs no conversion,
            // while a given 1-based month has 1 taken off. For example, set(2021, 3, 10) stores
            // Calendar month 2.
            month = calendar.get(Calendar.MONTH);
        } else {
            month -= 1;
        }
        if (valueOfDay == 0) {
            // The kept day is clamped to the new month, so Jan 31 moved to February stays in it.
            valueOfDay = Math.min(calendar.get(Calendar.DATE), CECDateHelper.getDaysOfMonth(year, month + 1));
        }
        calendar.set(year, month, valueOfDay);
    }

    /**
     * Rebuilds all three wheels and their listeners from the current Calendar and year range. A
     * picker built in code needs this after set() or setYears().
     */
    public void apply() {
        initDateContent();
    }

    public void setOnDateChangeListener(@Nullable OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    public void setTitle(CharSequence title) {
        datePickerTitle.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        datePickerTitle.setText(titleId);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        datePickerClose.setOnClickListener(listener);
    }

    /**
     * The picker only forwards this click; the chosen date can be read through getYear, getMonth
     * and getDay.
     */
    public void setOnSelectClickListener(View.OnClickListener listener) {
        datePickerOk.setOnClickListener(listener);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so +1 gives the 1-based month that set() and the listener use.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DATE);
    }

    /**
     * Runs in every constructor, before onFinishInflate. It attaches the layout's children to this
     * view and caches them, and a child whose id the layout lacks is left null.
     */
    private void inflateContentViewWithContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null within DatePickerView");
        }
        View.inflate(context, R.layout.date_picker_view, this);
        datePickerTitle = findViewById(R.id.date_picker_title);
        datePickerOk = findViewById(R.id.date_picker_ok);
        datePickerClose = findViewById(R.id.date_picker_close);
        datePickerYear = findViewById(R.id.date_picker_year);
        datePickerMonth = findViewById(R.id.date_picker_month);
        datePickerDay = findViewById(R.id.date_picker_day);
    }
}
