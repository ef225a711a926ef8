/*
 * Carries the result of creating an order: an int id and a string waybill id, each stored and read
 * through plain accessors.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CreateOrderResultBean implements Serializable {

    private int id;
    private String waybillId;

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public int getId() {
        return id;
    }
}
