/*
 * Holds four int cost values for a bus delivery: service fee, total fee, freight fee and distance.
 * It can be built fully through the four-argument constructor, or built empty and filled through
 * setters. Nothing is computed or checked between the fields.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CalculationBusCostBean implements Serializable {

    private int serviceFee;
    private int totalFee;
    private int freightFee;//运费
    private int distance;

    /**
     * Arguments are stored in declaration order. Because all four are int, swapping serviceFee and
     * totalFee at a call site still compiles.
     */
    public CalculationBusCostBean(int serviceFee, int totalFee, int freightFee, int distance) {
        this.serviceFee = serviceFee;
        this.totalFee = totalFee;
        this.freightFee = freightFee;
        this.distance = distance;
    }

    public CalculationBusCostBean() {
        super();
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setFreightFee(int freightFee) {
        this.freightFee = freightFee;
    }

    /**
     * Returns the int field widened to double, so a stored 150 is read back as 150.0.
     */
    public double getServiceFee() {
        return serviceFee;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getFreightFee() {
        return freightFee;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
