/*
 * Stands in for the AMap (Gaode) search SDK, which no registry here serves: its answers come from
 * AMap's servers. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

/**
 * Reverse geocoding. The answer is the address a test hands with setStandInAnswer (not in the SDK),
 * otherwise an empty address; it arrives on the main thread after the call, as the SDK's does.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static RegeocodeAddress standInAnswer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public static void setStandInAnswer(RegeocodeAddress address) {
        standInAnswer = address;
    }

    /** The address for a point, or null when none was handed; the location client stand-in reads it too. */
    public static RegeocodeAddress lookUp(LatLonPoint point) {
        // Ignores the point: every query gets the same address, unlike the SDK.
        return standInAnswer;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress found = lookUp(query.getPoint());
        RegeocodeResult result = new RegeocodeResult(query, found != null ? found : new RegeocodeAddress());
        handler.post(() -> {
            // The code is always success, unlike the SDK, which reports failures by code.
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
