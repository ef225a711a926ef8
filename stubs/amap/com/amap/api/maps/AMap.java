/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps;

import android.view.View;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * The map's state as the app sets it: camera, overlays, style, location source and listeners.
 * Camera moves apply at once and report onCameraChange then onCameraChangeFinish, as the SDK does
 * when a move ends.
 */
public final class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private AMapGestureListener gestureListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private CustomMapStyleOptions customMapStyle;
    private Integer pointToCenterX, pointToCenterY;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) { applyCamera(update); }

    public void animateCamera(CameraUpdate update) { applyCamera(update); }

    private void applyCamera(CameraUpdate u) {
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (u.bounds != null) {
            LatLngBounds b = u.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            double span = Math.max(b.northeast.latitude - b.southwest.latitude,
                    b.northeast.longitude - b.southwest.longitude);
            double px = Math.max(1, Math.min(view.getWidth(), view.getHeight()) - 2 * u.padding);
            // Flat scale, unlike the SDK's Mercator fit: a 1-degree span in a 400x800 view with
            // padding 50 gives log2(300*360/256) ≈ 8.7, clamped to 3..19.
            if (span > 0) zoom = (float) Math.min(19, Math.max(3, Math.log(px * 360 / (256 * span)) / Math.log(2)));
        }
        if (u.target != null) target = u.target;
        if (u.zoom != null) zoom = u.zoom;
        // Tilt and bearing are always reset to 0 in this stub, unlike the SDK, which keeps them
        // across moves.
        camera = new CameraPosition(target, zoom, 0f, 0f);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Projection getProjection() { return new Projection(this); }

    int centerX() { return pointToCenterX != null ? pointToCenterX : view.getWidth() / 2; }

    int centerY() { return pointToCenterY != null ? pointToCenterY : view.getHeight() / 2; }

    /** Makes the given screen point the one the camera target is drawn at. */
    public void setPointToCenter(int x, int y) {
        pointToCenterX = x;
        pointToCenterY = y;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        polylines.add(p);
        return p;
    }

    /** Called by Marker.remove and Polyline.remove. */
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
    }

    /**
     * Returns every marker, on screen or not, unlike the SDK, which returns only those in the
     * visible area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    /** Not in the SDK: the polylines on the map, for a test to read. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null) locationSource.deactivate();
        locationSource = source;
    }

    public LocationSource getLocationSource() { return locationSource; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            // This listener drops the source's fixes, so no location is drawn, unlike the SDK,
            // which shows it on the map.
            locationSource.activate(location -> { });
        } else {
            locationSource.deactivate();
        }
    }

    public void setAMapGestureListener(AMapGestureListener l) { gestureListener = l; }

    public AMapGestureListener getAMapGestureListener() { return gestureListener; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }

    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

    public void setCustomMapStyle(CustomMapStyleOptions options) { customMapStyle = options; }

    public CustomMapStyleOptions getCustomMapStyle() { return customMapStyle; }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
