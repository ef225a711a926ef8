/*
 * Carries a pre-time reply: a pre_time string and an int value named is_show_arrival_time.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class PreTimeTimelyBean implements Serializable {

    private int is_show_arrival_time;
    private String pre_time;

    public void setPreTime(String pre_time) {
        this.pre_time = pre_time;
    }

    /**
     * Despite the query-style name, this stores the given int. getIsShowArrivalTime returns it.
     */
    public void isShowArrivalTime(int is_show_arrival_time) {
        this.is_show_arrival_time = is_show_arrival_time;
    }

    public int getIsShowArrivalTime() {
        return is_show_arrival_time;
    }

    public String getPreTime() {
        return pre_time;
    }
}
