/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private List<LatLng> points;
    private float width, zIndex;
    private int color;
    private boolean geodesic, dotted;

    /**
     * Only points, width, zIndex, color, geodesic and dotted are copied; the options' colorValues
     * and gradient flag are dropped, though the SDK draws with them.
     */
    public Polyline(AMap map, PolylineOptions o) {
        this.map = map;
        points = new ArrayList<>(o.points);
        width = o.width;
        zIndex = o.zIndex;
        color = o.color;
        geodesic = o.geodesic;
        dotted = o.dotted;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isGeodesic() { return geodesic; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
    public boolean isDottedLine() { return dotted; }
    public void setDottedLine(boolean dotted) { this.dotted = dotted; }
    public void remove() { map.removeOverlay(this); }
}
