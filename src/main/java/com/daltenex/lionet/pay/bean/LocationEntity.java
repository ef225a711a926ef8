/*
 * Holds one coordinate pair with plain getters and setters; being Serializable, it can be put into
 * a Bundle or an Intent extra.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

/**
 * A point as the backend and the pages send it: JSON {"lat": .., "lng": ..}.
 */
public class LocationEntity implements Serializable {

    /**
     * Primitive doubles: a value never set reads 0.0, never null.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
