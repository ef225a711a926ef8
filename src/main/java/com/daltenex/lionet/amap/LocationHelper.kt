/*
 * Wraps the AMap location client: a LocationHelper builds a client lazily on start, forwards each
 * fix to its callback, and in once mode tears the client down after the first fix. stopLocation
 * releases the client, so the next start builds a fresh one with options chosen from the providers
 * enabled at that moment. getLocationRx turns a single fix into an Observable: it asks for
 * location permissions, starts a once helper, and races the fix against a main-thread timeout,
 * with the emitter's cancellable stopping both. isOk is the matching success test for a fix.
 */
package com.daltenex.lionet.amap

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.daltenex.lionet.base.common.RxErrorException
import com.daltenex.lionet.base.common.mainHandler
import com.daltenex.lionet.base.util.ContextUtil
import com.daltenex.lionet.base.util.PermissionManager
import io.reactivex.Observable

/**
 * wrap high-frequency use AMap SDK's location
 */
class LocationHelper(private val callback: AMapLocationListener, private val once: Boolean = false) {

    /**
     * Forwarding happens before stopLocation, so a once helper delivers one fix and then destroys
     * its client; a later startLocation creates a new client.
     */
    private val mLocationListener = AMapLocationListener {
        callback.onLocationChanged(it)
        if (once) stopLocation()
    }

    private fun ensureLocationClient() {
        if (mLocationClient == null) {
            val context = ContextUtil.getContext()
            mLocationClient = AMapLocationClient(context)
            val option = AMapLocationClientOption()
            //设置定位模式
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
                    as LocationManager
            // An enabled GPS provider picks high accuracy, otherwise an enabled network provider
            // picks battery saving, otherwise device sensors; the choice is fixed for the life of
            // each client.
            val isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetWorking = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (isGps) {
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            } else if (isNetWorking) {
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
            } else {
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors
            }
            option.isLocationCacheEnable = true
            option.isOnceLocationLatest = true
            // 3000 + 5000 gives an 8000 ms HTTP timeout, longer than the 3000 ms timeout that
            // getLocationRx posts, so the Rx timeout normally fires first.
            option.httpTimeOut = (LOCATION_TIME_OUT + 5000).toLong()
            //设置定位监听
            mLocationClient!!.setLocationOption(option)
            mLocationClient!!.setLocationListener(mLocationListener)
        }
    }

    fun startLocation() {
        _startLocation()
    }

    private var mLocationClient: AMapLocationClient? = null
    private var mPendingStart = false

    private fun _startLocation() {
        ensureLocationClient()
        mLocationClient?.startLocation()
    }

    fun stopLocation() {
        mPendingStart = false
        mLocationClient?.let {
            it.apply {
                unRegisterLocationListener(mLocationListener)
                stopLocation()
                onDestroy()
            }
        }
        mLocationClient = null
    }

    companion object {

        private const val LOCATION_TIME_OUT = 3000L
        @JvmStatic
        private val TAG = LocationHelper::class.java.simpleName

        fun getLocationRx(): Observable<Location> {
            return Observable.create<Location> { emitter ->
                val timeOut = Runnable {
                    // This is posted on mainHandler only after permission is granted; when it
                    // fires, the error runs the cancellable, which stops the helper.
                    emitter.onError(RxErrorException("定位超时"))
                }
                val mLocationHelper = LocationHelper(AMapLocationListener { loc ->
                    mainHandler.removeCallbacks(timeOut)
                    if (loc != null) {
                        // Error code 0 means success; the helper was built with once = true, so
                        // onNext followed by onComplete is emitted at most once.
                        if (loc.errorCode == 0) {
                            emitter.onNext(loc)
                            emitter.onComplete()
                        } else {
                            //定位失败
                            emitter.onError(RxErrorException(loc.errorInfo))
                        }
                    } else {
                        emitter.onError(RxErrorException("location is null"))
                    }
                }, true)
                // An error, the result or a dispose stops the client and drops the timeout.
                emitter.setCancellable {
                    mainHandler.removeCallbacks(timeOut)
                    mLocationHelper.stopLocation()
                }
                // On denial the Observable errors without starting the client or posting the
                // timeout.
                PermissionManager.checkMulti(ContextUtil.getCurrentActivity(),
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), false,
                        deny = { emitter.onError(RxErrorException("没有定位权限")) },
                        onGranted = {
                            mLocationHelper.startLocation()
                            mainHandler.postDelayed(timeOut, LOCATION_TIME_OUT)
                        })
            }
        }
    }

}

/**
 * A null fix or any nonzero errorCode counts as failure.
 */
fun AMapLocation?.isOk(): Boolean {
    return (this != null && errorCode == 0)
}
