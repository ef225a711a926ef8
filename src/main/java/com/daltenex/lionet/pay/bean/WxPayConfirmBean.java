/*
 * Holds an int balance and a pay code from a payment confirmation. The constructor and every
 * accessor are private, so outside code, short of reflection, sees the values only through
 * toString.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

/**
 * 微信确认支付请求结果实体类
 */

public class WxPayConfirmBean implements Serializable {
    private int balance ;//余额
    private String pay_code ;//支付流水号

    private WxPayConfirmBean(int balance, String pay_code) {
        this.balance = balance;
        this.pay_code = pay_code;
    }

    private int getBalance() {
        return balance;
    }

    private void setBalance(int balance) {
        this.balance = balance;
    }

    private String getPay_code() {
        return pay_code;
    }

    private void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Produces text such as WxPayConfirmBean{balance=5, pay_code='P1'}; a null code prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "WxPayConfirmBean{" +
                "balance=" + balance +
                ", pay_code='" + pay_code + '\'' +
                '}';
    }
}
