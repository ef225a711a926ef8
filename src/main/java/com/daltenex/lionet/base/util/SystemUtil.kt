/*
 * Helpers that hand work to Android system services: placing a phone call behind a permission
 * check, opening the app's details settings page, and reading location provider state.
 */
package com.daltenex.lionet.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings

object SystemUtil {
    /**
     * 拨打电话
     * @param context 上下文
     * @param phoneNumber 手机号码
     */
    fun call(context: Activity?, phoneNumber: String?) {
        context?.let {
            // The dialing code is passed to PermissionManager.checkSingle as a trailing lambda
            // with the permission and a label, and a null activity skips everything silently.
            PermissionManager.checkSingle(
                it,
                Manifest.permission.CALL_PHONE,
                "电话"
            ) {
                // Here `it` is the phone number, which shadows the outer activity. That is why the
                // activity is reached through context.
                phoneNumber?.let {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:${phoneNumber}")
                    context.startActivity(intent)
                } ?: ToastUtil.showToast("电话号码不能为空")
            }
        }
    }

    /**
     * 打开应用详情设置页
     * @param activity 上下文
     */
    @JvmStatic
    fun openSettingsLocationService(activity: Activity?) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        // If activity is null, the URI text contains "null", but the safe call below then starts
        // nothing.
        intent.data = Uri.parse("package:${activity?.packageName}")
        activity?.startActivity(intent);
    }

    /**
     * 判断定位服务是否开启
     * @param context
     * @return true 表示开启
     */
    fun isLocServiceEnable(context: Context?): Boolean {
        // The nullable cast lets a null context give a null manager instead of throwing.
        val locationManager: LocationManager? = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        val gps = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        val network = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
        // True when either provider is enabled; a null context or manager counts as both disabled,
        // giving false.
        return gps || network
    }
}
