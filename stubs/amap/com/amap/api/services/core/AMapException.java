/*
 * Stands in for the AMap (Gaode) SDK, which no registry here serves. Only the members the app calls.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
