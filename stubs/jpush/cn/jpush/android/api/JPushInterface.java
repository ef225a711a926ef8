/*
 * Stands in for JPush's cn.jpush.android.api.JPushInterface, whose Android SDK Maven Central does not
 * serve. Push is a server that commands the device: this stand-in connects to none, so no
 * registration id, message or notification ever arrives from it. init reads the app key from the
 * manifest meta-data JPUSH_APPKEY, where the real SDK looks for it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static String appKey;

    private JPushInterface() {
    }

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
        Log.i(TAG, "init: no push server in this build, app key " + (appKey == null || appKey.isEmpty() ? "missing" : "set"));
    }
}
