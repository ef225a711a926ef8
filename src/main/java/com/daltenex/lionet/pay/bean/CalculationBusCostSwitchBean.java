/*
 * Serializable holder for one string switch, set and read without any validation.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CalculationBusCostSwitchBean implements Serializable{
    //是否可以计算运费
    private String calcFeeSwitch;

    public String getCalcFeeSwitch() {
        // Null until the setter runs.
        return calcFeeSwitch;
    }

    public void setCalcFeeSwitch(String calcFeeSwitch) {
        this.calcFeeSwitch = calcFeeSwitch;
    }
}
