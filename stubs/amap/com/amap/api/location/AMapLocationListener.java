/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
