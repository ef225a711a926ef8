/*
 * Holds a waybill order id and a waybill id set by the constructor, in package-private fields with
 * no accessors.
 */
package com.daltenex.lionet.pay.body;

public class PayWaybillBody {
    public PayWaybillBody(int waybill_order_id, String waybill_id) {
        this.waybill_order_id=waybill_order_id;
        this.waybill_id=waybill_id;
    }

    int waybill_order_id;
    String waybill_id;

}
