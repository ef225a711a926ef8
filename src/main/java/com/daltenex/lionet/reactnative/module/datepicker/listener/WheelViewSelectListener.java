/*
 * Callback that receives the zero-based index a wheel settles on.
 */
package com.daltenex.lionet.reactnative.module.datepicker.listener;

/**
 * Description：滚轮选择回调
 */
public interface WheelViewSelectListener {
    void wheelSelect(int position);
}
