/*
 * Decides when a newly installed bundle becomes live. addLifecycleEventListener either reloads at
 * once or registers one host lifecycle listener that calls loadBundle on resume or after a delay
 * from pause. loadBundle swaps the bundle loader inside the ReactInstanceManager by reflection and
 * recreates the React context on the main thread. The single listener field is shared state: each
 * new registration and each reload removes the previous listener, so at most one pending install
 * waits at a time. When no instance manager exists or the swap fails, the registered
 * ICodePushCallback is asked to restart the app instead.
 */
package com.velrovex.rncore.module.codepush.original;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.microsoft.codepush.react.CodePushInstallMode;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.SettingsManager;
import com.velrovex.rncore.module.codepush.CodePushManager;
import com.velrovex.rncore.module.codepush.extra.LogUtil;

import java.lang.reflect.Field;

/**
 * The native side of CodePush in a React context (the fork's CodePushNativeModule): after an
 * install it waits for the moment the install mode names and then reloads React Native on the
 * newest bundle.
 */
public class CodePushNativeProxy extends ReactContextBaseJavaModule {

    /**
     * Supplies the bundle path, the instance manager and the post-restart step that loadBundle
     * relies on.
     */
    private final OrgnCodePush mCodePush;
    /**
     * May stay null; every call on it is guarded, so without a listener a failed reload is only
     * logged or skipped.
     */
    private CodePushManager.ICodePushCallback mListener;
    /**
     * The listener currently registered with the React context, or null; kept so it can be removed
     * before another is added or once the reload runs.
     */
    private LifecycleEventListener mLifecycleEventListener;

    public CodePushNativeProxy(ReactApplicationContext reactContext, OrgnCodePush codePush,
                               OrgnCodePushUpdateManager updateManager, CodePushTelemetryManager telemetryManager,
                               SettingsManager settingsManager) {
        super(reactContext);
        mCodePush = codePush;
    }

    @Override
    public String getName() {
        return "CodePushNativeProxy";
    }

    /**
     * Receives onRestartApp when loadBundle cannot reload in place; setting it again drops the
     * previous one.
     */
    public void setListener(CodePushManager.ICodePushCallback listener) {
        mListener = listener;
    }

    /**
     * ON_NEXT_RESUME reloads when the app comes back after at least minimumBackgroundDuration
     * seconds in the background, ON_NEXT_SUSPEND when it has stayed that long in the background,
     * IMMEDIATE at once.
     */
    public void addLifecycleEventListener(final int installMode, final int minimumBackgroundDuration) {
        if (installMode == CodePushInstallMode.IMMEDIATE.getValue()) {
            loadBundle();
            return;
        }
        // Removes a listener left by an earlier install, so two pending installs cannot both
        // reload.
        clearLifecycleEventListener();
        // Bound to the main looper, so the delayed ON_NEXT_SUSPEND reload runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Kept in one variable because removeCallbacks matches by reference: the resume handler
        // can cancel exactly the runnable that pause posted.
        final Runnable reloadInBackground = this::loadBundle;
        mLifecycleEventListener = new LifecycleEventListener() {
            // Zero means no pause has been seen since registration, so a resume that comes first
            // never reloads.
            private long mPausedAt = 0;

            @Override
            public void onHostResume() {
                handler.removeCallbacks(reloadInBackground);
                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes;
                // e.g. paused at 100000 ms and resumed at 112500 ms gives 12 s, which meets a
                // minimum of 10.
                long backgroundSeconds = mPausedAt == 0 ? 0 : (SystemClock.elapsedRealtime() - mPausedAt) / 1000;
                // Under ON_NEXT_SUSPEND this test fails, so a resume only cancels the pending
                // delayed reload.
                if (installMode == CodePushInstallMode.ON_NEXT_RESUME.getValue() && mPausedAt != 0
                        && backgroundSeconds >= minimumBackgroundDuration) {
                    loadBundle();
                }
            }

            @Override
            public void onHostPause() {
                // Each pause restarts the measurement, so only the latest stretch in the
                // background counts.
                mPausedAt = SystemClock.elapsedRealtime();
                if (installMode == CodePushInstallMode.ON_NEXT_SUSPEND.getValue()) {
                    // The long factor keeps the product from overflowing an int; e.g. 600 s
                    // becomes a 600000 ms delay, and 0 reloads as soon as the main looper reaches
                    // the message.
                    handler.postDelayed(reloadInBackground, minimumBackgroundDuration * 1000L);
                }
            }

            // Nothing is removed here; the listener stays registered until loadBundle or the next
            // registration clears it.
            @Override
            public void onHostDestroy() {
            }
        };
        getReactApplicationContext().addLifecycleEventListener(mLifecycleEventListener);
    }

    private void clearLifecycleEventListener() {
        if (mLifecycleEventListener != null) {
            getReactApplicationContext().removeLifecycleEventListener(mLifecycleEventListener);
            mLifecycleEventListener = null;
        }
    }

    /**
     * Points the ReactInstanceManager at the newest bundle and recreates its context; without one
     * the listener is told that the app must restart.
     */
    void loadBundle() {
        // Cleared first, so the listener that triggered this reload cannot fire it a second time.
        clearLifecycleEventListener();
        final ReactInstanceManager instanceManager = OrgnCodePush.getReactInstanceManager();
        if (instanceManager == null) {
            if (mListener != null) {
                mListener.onRestartApp();
            }
            return;
        }
        mCodePush.clearDebugCacheIfNeeded(instanceManager);
        try {
            // A null path from getJSBundleFileInternal throws on toLowerCase and takes the catch
            // branch, like a reflection failure.
            String bundleFile = mCodePush.getJSBundleFileInternal(mCodePush.getAssetsBundleFileName());
            // The prefix test ignores case; an asset path gets the asset loader, any other path is
            // read as a file.
            JSBundleLoader loader = bundleFile.toLowerCase().startsWith("assets://")
                    ? JSBundleLoader.createAssetLoader(getReactApplicationContext(), bundleFile, false)
                    : JSBundleLoader.createFileLoader(bundleFile);
            // ReactInstanceManager has no setter for its bundle loader.
            Field bundleLoaderField = instanceManager.getClass().getDeclaredField("mBundleLoader");
            // The field is private, so access must be forced before set; if the field is not
            // found, getDeclaredField throws and the app is restarted instead.
            bundleLoaderField.setAccessible(true);
            bundleLoaderField.set(instanceManager, loader);
        } catch (Exception e) {
            LogUtil.e("loadBundle: cannot set the JS bundle, " + e);
            if (mListener != null) {
                mListener.onRestartApp();
            }
            return;
        }
        // recreateReactContextInBackground must be called on the UI thread, so both steps are
        // posted to the main looper even when loadBundle already runs there;
        // initializeUpdateAfterRestart follows in the same task, after recreation has started.
        new Handler(Looper.getMainLooper()).post(() -> {
            instanceManager.recreateReactContextInBackground();
            mCodePush.initializeUpdateAfterRestart();
        });
    }
}
