/*
 * Carries a bus-send timing reply: an expected time string, a shift string and a boolean flag. The
 * strings are stored as given with no parsing, and flag defaults to false when never set.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class PreTimeBusSendBean implements Serializable {

    private String expectTimeStr;
    private boolean flag;
    private String shiftStr;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setExpectTimeStr(String expectTimeStr) {
        this.expectTimeStr = expectTimeStr;
    }

    public void setShiftStr(String shiftStr) {
        this.shiftStr = shiftStr;
    }

    public String getExpectTimeStr() {
        return expectTimeStr;
    }

    public String getShiftStr() {
        return shiftStr;
    }

    public boolean isFlag() {
        return flag;
    }
}
