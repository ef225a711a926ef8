/*
 * Carries inputs for a bus-send timing request: start and end LocationEntity values, a station id
 * and a boolean flag. Each location stays null until its setter is called. stationId defaults to
 * 0.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class PreTimeBusSendBody implements Serializable {

    private LocationEntity endLocation;
    /**
     * Written through setFlag. This class declares no getter for it.
     */
    private boolean flag;
    private LocationEntity startLocation;
    private int stationId;

    public void setEndLocation(LocationEntity endLocation) {
        this.endLocation = endLocation;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getStationId() {
        return stationId;
    }

    public LocationEntity getEndLocation() {
        return endLocation;
    }

    public LocationEntity getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(LocationEntity startLocation) {
        this.startLocation = startLocation;
    }
}
