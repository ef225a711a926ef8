/*
 * Holds order cost figures as plain int fields: coupon, delivery fee, distance, final fee, freight
 * and overtime freight. Values are only stored and returned. No field is derived from another
 * here, so whoever fills the bean decides how finalFee relates to the rest.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CalculationCostBean implements Serializable {

    private int couponFee;
    private int deliverFee;
    private int distance;
    private int finalFee; //订单最时价格
    private int freight;//运费
    private int overtimeFreight;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(int couponFee) {
        this.couponFee = couponFee;
    }

    public int getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(int deliverFee) {
        this.deliverFee = deliverFee;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getOvertimeFreight() {
        return overtimeFreight;
    }

    public void setOvertimeFreight(int overtimeFreight) {
        this.overtimeFreight = overtimeFreight;
    }

    public int getFinalFee() {
        return finalFee;
    }

    public void setFinalFee(int finalFee) {
        this.finalFee = finalFee;
    }

    @Override
    public String toString() {
        // Builds a one-line text from distance, couponFee, deliverFee, freight and
        // overtimeFreight. The labels coupon_fee and deliver_fee use snake_case, and finalFee is
        // not part of the text.
        return "CalculationCostBean{" +
                "distance=" + distance +
                ", coupon_fee=" + couponFee +
                ", deliver_fee=" + deliverFee +
                ", freight=" + freight +
                ", overtimeFreight=" + overtimeFreight +
                '}';
    }
}
