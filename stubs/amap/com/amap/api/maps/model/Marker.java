/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A marker the map keeps; removing it takes it off the map's list. */
public final class Marker {
    private final AMap map;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private final float zIndex;
    private final boolean infoWindowEnable;
    private boolean infoWindowShown;

    /**
     * The anchor in the options is not kept, so the icon is not offset from the position; the SDK
     * uses the anchor to place the icon.
     */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.infoWindowEnable = options.infoWindowEnable;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getZIndex() { return zIndex; }

    public void showInfoWindow() {
        infoWindowShown = infoWindowEnable;
        if (infoWindowShown && map.getInfoWindowAdapter() != null) {
            map.getInfoWindowAdapter().getInfoWindow(this);
        }
    }

    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    /** Pins the marker to a screen point: its position becomes the map point under that pixel. */
    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new android.graphics.Point(x, y));
    }

    public boolean isRemoved() { return !map.getMapScreenMarkers().contains(this); }

    public void remove() { map.removeOverlay(this); }
}
