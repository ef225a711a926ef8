/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
