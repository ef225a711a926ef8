/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps.utils.overlay;

import android.os.SystemClock;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * A marker that moves along the points over the total duration once started; its position is
 * worked out from the time passed since the start.
 */
public class SmoothMoveMarker {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private long durationMs = 10000;
    private long startedAt = -1;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> pts) {
        points.clear();
        points.addAll(pts);
        if (points.isEmpty()) return;
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        durationMs = seconds * 1000L;
    }

    public void startSmoothMove() {
        startedAt = SystemClock.uptimeMillis();
    }

    public void stopMove() {
        startedAt = -1;
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * Splits the duration evenly over the segments, whatever their lengths, and moves the marker
     * only when this is called; the SDK moves it on its own timer at a pace set by distance.
     */
    public LatLng getPosition() {
        if (points.isEmpty()) return null;
        LatLng p = points.get(0);
        if (startedAt >= 0 && points.size() > 1) {
            double f = Math.min(1.0, (SystemClock.uptimeMillis() - startedAt) / (double) Math.max(1, durationMs));
            double at = f * (points.size() - 1);
            int i = Math.min((int) at, points.size() - 2);
            double t = at - i;
            LatLng a = points.get(i), b = points.get(i + 1);
            p = new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
        }
        if (marker != null) marker.setPosition(p);
        return p;
    }
}
