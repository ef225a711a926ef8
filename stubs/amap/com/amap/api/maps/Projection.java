/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web-Mercator-free plane: the camera target sits at the view's centre, 256 * 2^zoom px per 360 degrees. */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng p) {
        if (p == null) return null;
        CameraPosition c = map.getCameraPosition();
        double s = scale();
        int x = (int) Math.round(map.centerX() + (p.longitude - c.target.longitude) * s);
        int y = (int) Math.round(map.centerY() - (p.latitude - c.target.latitude) * s);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point pt) {
        CameraPosition c = map.getCameraPosition();
        double s = scale();
        return new LatLng(c.target.latitude - (pt.y - map.centerY()) / s,
                c.target.longitude + (pt.x - map.centerX()) / s);
    }
}
