/*
 * Gives JS one location fix per call. getLocation subscribes to LocationHelper's stream on the
 * main thread, keeps only the first item or error, and settles the promise once. The result always
 * holds latitude, longitude and accuracy; the address and place fields are added only when the fix
 * is an AMapLocation. Every failure is rejected with the same code, E_LOCATION_FAILED, together
 * with the error's message.
 */
package com.daltenex.lionet.reactnative.module.location

import com.amap.api.location.AMapLocation
import com.daltenex.lionet.amap.LocationHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * AMap location for JS: one fix per call through LocationHelper (permission check, timeout, SDK
 * error codes), resolved as {latitude, longitude, accuracy, and the place names}; any failure rejects.
 */
class XmAMapLocateManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "XmAMapLocateManager"

    @ReactMethod
    fun getLocation(promise: Promise) {
        // The permission request and the location client run on the main thread.
        LocationHelper.getLocationRx()
            .subscribeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .subscribe({ location ->
                val map = Arguments.createMap()
                map.putDouble("latitude", location.latitude)
                map.putDouble("longitude", location.longitude)
                // accuracy is a Float on the fix and is widened to fit the map's double value.
                map.putDouble("accuracy", location.accuracy.toDouble())
                // A fix that is not an AMapLocation resolves without address, province, city,
                // cityCode and district, so JS must treat those keys as optional.
                if (location is AMapLocation) {
                    map.putString("address", location.address)
                    map.putString("province", location.province)
                    map.putString("city", location.city)
                    map.putString("cityCode", location.cityCode)
                    map.putString("district", location.district)
                }
                // firstOrError ends the subscription after this first fix. If the stream completes
                // empty, the error branch runs with RxJava's NoSuchElementException.
                promise.resolve(map)
            }, { error ->
                promise.reject(E_LOCATION_FAILED, error.message, error)
            })
    }

    companion object {
        /**
         * The code JS sees in error.code for every failure, including an empty location stream.
         */
        const val E_LOCATION_FAILED = "E_LOCATION_FAILED"
    }
}
