/*
 * Singleton front to CodePush. init stores the application context, deployment key and server URL.
 * checkForUpdate describes the running package and asks AcquisitionManager, while downloadUpdate
 * and installUpdate pass straight to OrgnCodePush. state is set separately through setState and is
 * null until then.
 */
package com.velrovex.rncore.module.codepush;

import android.content.Context;

import com.velrovex.rncore.module.codepush.original.OrgnCodePush;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to CodePush: holds the deployment key and update server that OrgnCodePush is
 * built with (set once at app start), and runs the update steps: check, download, install.
 */
public class CodePushManager {

    /**
     * Told when an update is being installed, and when the app must restart to run it.
     */
    public interface ICodePushCallback {
        void onInstall();

        void onRestartApp();
    }

    /**
     * Told the label number of the bundle in use (0 for the bundled one).
     */
    public interface ICodePushState {
        void label(int label);
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CodePushManager INSTANCE = new CodePushManager();

    private Context context;
    private String codepushKey;
    private String url;
    private ICodePushState state;

    private CodePushManager() {
    }

    public static CodePushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String codepushKey, String url) {
        // The application context is kept rather than the one passed in, since the singleton lives
        // as long as the process.
        this.context = context.getApplicationContext();
        this.codepushKey = codepushKey;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getCodepushKey() {
        return codepushKey;
    }

    public String getUrl() {
        return url;
    }

    public ICodePushState getState() {
        return state;
    }

    public void setState(ICodePushState state) {
        this.state = state;
    }

    /**
     * Asks the update server what it offers for the bundle in use: a package to download
     * (success with its map), a newer app version (success with updateAppVersion) or nothing.
     */
    public void checkForUpdate(ICallback callback) {
        OrgnCodePush codePush = OrgnCodePush.getInstance();
        Map<String, Object> config = codePush.getConfig();
        Map<String, Object> currentPackage = new HashMap<>();
        // The package description always carries appVersion from the config.
        currentPackage.put("appVersion", config.get("appVersion"));
        Map<String, Object> installed = codePush.getUpdateMetadata(com.microsoft.codepush.react.CodePushUpdateState.RUNNING.getValue());
        // When metadata for the running package exists, its hash and label are sent; otherwise the
        // config's packageHash is used and no label is sent.
        if (installed != null) {
            currentPackage.put("packageHash", installed.get("packageHash"));
            currentPackage.put("label", installed.get("label"));
        } else {
            currentPackage.put("packageHash", config.get("packageHash"));
        }
        // A new RequestFetchAdapter, and with it a new OkHttpClient, is made for every check.
        new AcquisitionManager(new RequestFetchAdapter(), config).queryUpdateWithCurrentPackage(currentPackage, callback);
    }

    public void downloadUpdate(Map<String, Object> update, ICallback progressCallback, ICallback callback) {
        OrgnCodePush.getInstance().downloadUpdate(update, progressCallback, callback);
    }

    public void installUpdate(Map<String, Object> update, int installMode, int minimumBackgroundDuration,
                              ICodePushCallback listener, ICallback callback) {
        OrgnCodePush.getInstance().installUpdate(update, installMode, minimumBackgroundDuration, listener, callback);
    }
}
