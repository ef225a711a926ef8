/*
 * Serializable holder of two strings, a location and a bind name, filled through setters after the
 * implicit no-argument constructor and returned unchanged by its getters.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class WarehouseSelfBean implements Serializable {
    private String location;
    private String bindName;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getLocation() {
        return location;
    }

    public String getBindName() {
        return bindName;
    }
}
