package com.daltenex.lionet.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the search SDK's points and the map's, and distance text.
 */
public class AMapUtil {

    /** Metres as "850米" below a kilometre, else kilometres with one decimal, "1.5公里". */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return String.format(java.util.Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }

    /** A null point gives (0, 0). */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return new LatLng(0.0, 0.0);
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLng convertToLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }
}
