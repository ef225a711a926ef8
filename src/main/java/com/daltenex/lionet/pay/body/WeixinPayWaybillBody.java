/*
 * Holds a waybill order id, a waybill id and an integer use_balance set by the constructor, plus a
 * code field preset to "10".
 */
package com.daltenex.lionet.pay.body;

public class WeixinPayWaybillBody {

    /**
     * The constructor never assigns this field, so each new instance keeps the initializer value.
     */
    String code="10";

    public WeixinPayWaybillBody(int waybill_order_id, String waybill_id, int use_balance) {
        this.waybill_order_id=waybill_order_id;
        this.waybill_id=waybill_id;
        this.use_balance=use_balance;
    }

    int waybill_order_id;
    String waybill_id;
    int use_balance;


}
