/*
 * Wraps a single LocationEntity so it can be passed as one serializable object. The field stays
 * null until setLocation is called.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class LocationEntityBody implements Serializable {

    private LocationEntity location;


    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public LocationEntity getLocation() {
        return location;
    }
}
