/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
