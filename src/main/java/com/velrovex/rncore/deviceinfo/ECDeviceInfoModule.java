/*
 * Exposes a fixed set of device, locale and app values to React Native JavaScript as module
 * constants under the name "ECDeviceInfo". getConstants assembles them in one pass from
 * android.os.Build fields, the app's resource configuration, the secure ANDROID_ID setting and the
 * app's own PackageInfo. Each value comes from a private reader, and each reader works on its own
 * without shared state.
 */
package com.velrovex.rncore.deviceinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class ECDeviceInfoModule extends ReactContextBaseJavaModule {
    /**
     * These key strings become the property names that JavaScript reads on the module's constants
     * object, so renaming one changes the JS-visible API.
     */
    private static final String SYSTEM_NAME = "systemName";
    private static final String SYSTEM_VERSION = "systemVersion";
    private static final String MODEL = "model";
    private static final String DEVICE_LOCALE = "deviceLocale";
    private static final String DEVICE_COUNTRY = "deviceCountry";
    private static final String DEVICE_ID = "deviceId";
    private static final String DEVICE_NAME = "deviceName";
    private static final String APP_NAME = "appName";
    private static final String APP_VERSION = "appVersion";
    private static final String BUILD_NUMBER = "buildNumber";

    public ECDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        // A new map is built on every call, so the values reflect the configuration and package
        // state at that moment.
        Map<String, Object> constants = new HashMap<>();
        // systemName is filled from Build.BRAND, and both model and deviceName take Build.MODEL.
        constants.put(SYSTEM_NAME, android.os.Build.BRAND);
        constants.put(SYSTEM_VERSION, android.os.Build.VERSION.RELEASE);
        constants.put(MODEL, android.os.Build.MODEL);
        constants.put(DEVICE_LOCALE, getSystemLanguage());
        constants.put(DEVICE_COUNTRY, getDeviceCountry());
        constants.put(DEVICE_ID, getDeviceId());
        constants.put(DEVICE_NAME, android.os.Build.MODEL);
        constants.put(APP_NAME, getAPPName());
        constants.put(APP_VERSION, getAPPVersion());
        constants.put(BUILD_NUMBER, "0");
        return constants;
    }

    /**
     * Reads the language code of the configuration's locale. Any exception is logged under the
     * class name, and the Uri.EMPTY string is returned as the fallback.
     */
    private String getSystemLanguage() {
        String systemLanguage = Uri.EMPTY.toString();
        try {
            Locale locale = getReactApplicationContext().getResources().getConfiguration().locale;
            systemLanguage = locale.getLanguage();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
        return systemLanguage;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the app context's ContentResolver and returns it
     * unchanged, with no fallback or error handling.
     */
    private String getDeviceId() {
        String androidId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Looks up this app's own PackageInfo with flags 0 and returns its packageName field. If
     * NameNotFoundException is thrown, it prints the stack trace and returns the Uri.EMPTY string.
     */
    private String getAPPName() {
        String appName = Uri.EMPTY.toString();
        try {
            PackageInfo packageInfo = getReactApplicationContext().getPackageManager()
                    .getPackageInfo(getReactApplicationContext()
                            .getPackageName(), 0);
            appName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Uses the same PackageInfo lookup as getAPPName but returns versionName. On
     * NameNotFoundException it falls back to the Uri.EMPTY string.
     */
    private String getAPPVersion() {
        String appName = Uri.EMPTY.toString();
        try {
            PackageInfo packageInfo = getReactApplicationContext().getPackageManager()
                    .getPackageInfo(getReactApplicationContext()
                            .getPackageName(), 0);
            appName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Unlike getSystemLanguage, this has no try/catch, so any exception here passes straight out
     * of getConstants.
     */
    private String getDeviceCountry() {
        Locale locale = getReactApplicationContext().getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return country;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public String getName() {
        return "ECDeviceInfo";
    }
}
