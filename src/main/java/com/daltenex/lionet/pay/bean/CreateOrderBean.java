/*
 * Serializable order record whose ids and amounts are ints and whose status, pay type and times
 * are strings. Each field has its own setter and getter, with no validation or cross-field checks,
 * so callers keep the values consistent.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CreateOrderBean implements Serializable{
    //订单号
    private String code;
    //id
    private int id;
    //商家id
    private int merchant_id;
    //会员id
    private int member_id;
    //运单编号
    private int waybill_id;
    //订单状态
    private String status;
    //创建时间
    private String create_time;
    //更新时间
    private String update_time;
    //支付费用
    private int final_price;
    //支付类型
    private String pay_type;
    //代收货款金额
    private int coll_fee;

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setColl_fee(int coll_fee) {
        this.coll_fee = coll_fee;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Times are kept as strings with no format enforced, so parsing and formatting are left to
     * callers.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * As an int, the amount has no fractional part, so a decimal price must be converted before it
     * is set.
     */
    public void setFinal_price(int final_price) {
        this.final_price = final_price;
    }

    /**
     * Takes an int, unlike the string waybill id in CreateBusOrderBean, so a non-numeric waybill
     * number cannot be stored here.
     */
    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMember_id() {
        return member_id;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit zero amount.
     */
    public int getColl_fee() {
        return coll_fee;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCode() {
        return code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFinal_price() {
        return final_price;
    }

    public int getWaybill_id() {
        return waybill_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getId() {
        return id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public String getStatus() {
        return status;
    }
}
