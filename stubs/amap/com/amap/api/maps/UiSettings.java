/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButton, zoomControls = true, zoomGestures = true, tiltGestures = true,
            rotateGestures = true, scaleByMapCenter;
    private int logoBottomMargin;

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean b) { tiltGestures = b; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setRotateGesturesEnabled(boolean b) { rotateGestures = b; }
    public boolean isGestureScaleByMapCenter() { return scaleByMapCenter; }
    public void setGestureScaleByMapCenter(boolean b) { scaleByMapCenter = b; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
}
