/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls;
 * see MapView for what the stand-in keeps so that a test can read it.
 */
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData, styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) { this.enable = enable; return this; }
    public CustomMapStyleOptions setStyleData(byte[] data) { styleData = data; return this; }
    public CustomMapStyleOptions setStyleExtraData(byte[] data) { styleExtraData = data; return this; }
    public boolean isEnable() { return enable; }
    public byte[] getStyleData() { return styleData; }
    public byte[] getStyleExtraData() { return styleExtraData; }
}
