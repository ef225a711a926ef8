/*
 * Stands in for the AMap (Gaode) search SDK, which no registry here serves: its answers come from
 * AMap's servers. Only the members the app calls.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class RideStep {
    private final List<LatLonPoint> polyline;

    public RideStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() { return polyline; }
}
