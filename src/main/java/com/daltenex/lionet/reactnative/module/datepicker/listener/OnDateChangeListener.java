/*
 * Callback that receives the year, the 1-based month and the day whenever the picked date changes.
 */
package com.daltenex.lionet.reactnative.module.datepicker.listener;

/**
 * Description：日期发生改变时回调
 */
public interface OnDateChangeListener {
    void dateChange(int year, int month, int day);
}
