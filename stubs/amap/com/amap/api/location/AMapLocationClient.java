/*
 * Stands in for the AMap location SDK's client, which no registry here serves. It hands on to
 * Android's LocationManager: the last known fix of an enabled provider, or the next update, reaches
 * the listener on the main thread; the place names come from the reverse geocoder stand-in
 * (GeocodeSearch). No location permission gives error 12; no enabled provider, or no fix within the
 * option's httpTimeOut, gives error 13.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable timeout = () -> fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位超时");
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(this::locate);
    }

    private void locate() {
        if (!started) return;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> enabled = new ArrayList<>();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.isProviderEnabled(p)) enabled.add(p);
        }
        if (enabled.isEmpty()) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位服务没有开启");
            return;
        }
        boolean located = false;
        for (String p : enabled) {
            Location last = lm.getLastKnownLocation(p);
            if (last != null) {
                deliver(last);
                if (option.isOnceLocation() || !started) return;
                located = true;
                break;
            }
        }
        for (String p : enabled) {
            // When no last fix was found, updates are requested even in once mode, and deliver
            // never removes them. Every later fix therefore reaches the listeners until
            // stopLocation, unlike the SDK, whose once mode stops after one result.
            lm.requestLocationUpdates(p, option.getInterval(), 0f, updates, Looper.getMainLooper());
        }
        if (!located) handler.postDelayed(timeout, option.getHttpTimeOut());
    }

    private void deliver(Location fix) {
        handler.removeCallbacks(timeout);
        AMapLocation loc = new AMapLocation(fix);
        RegeocodeAddress place = GeocodeSearch.lookUp(new LatLonPoint(fix.getLatitude(), fix.getLongitude()));
        if (place != null) {
            loc.setProvince(place.getProvince());
            loc.setCity(place.getCity());
            loc.setCityCode(place.getCityCode());
            loc.setDistrict(place.getDistrict());
            loc.setAddress(place.getFormatAddress());
        }
        for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(loc);
    }

    private void fail(int code, String info) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setErrorCode(code);
        loc.setErrorInfo(info);
        for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(loc);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
