/*
 * Serializable pair of a string and an int id, passed through plain setters and getters without
 * checks.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class CreateBusOrderBean implements Serializable{
    //运单号
    private String waybillId;
    //id
    private int id;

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
        // Zero if setId never ran.
        return id;
    }
}
