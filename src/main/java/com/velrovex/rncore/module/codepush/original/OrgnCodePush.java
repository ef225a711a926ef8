/*
 * Chooses which React Native JS bundle the app loads: the copy in the APK assets or a downloaded
 * CodePush package. It also runs the download, install and rollback cycle for those packages. A
 * lazily built shared instance holds an update manager for package files, a SettingsManager for
 * pending and failed update records, and a telemetry manager, and hands all three to the native
 * proxy module it creates for React. On construction it reads the app version and binary hash,
 * then inspects the pending-update record to detect a fresh update or roll back one that never
 * reported ready. Downloads and installs run on the AsyncTask thread pool and answer through
 * ICallback, while notifyApplicationReady and setIsLoading steer what the next start decides.
 */
package com.velrovex.rncore.module.codepush.original;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.velrovex.rncore.module.codepush.CodePushManager;
import com.velrovex.rncore.module.codepush.ICallback;
import com.daltenex.lionet.base.storage.CTPrefsUtil;
import com.velrovex.rncore.module.codepush.extra.LogUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.ViewManager;
import com.microsoft.codepush.react.CodePushDialog;
import com.microsoft.codepush.react.CodePushInstallMode;
import com.microsoft.codepush.react.CodePushInvalidUpdateException;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.CodePushUpdateState;
import com.microsoft.codepush.react.CodePushUpdateUtils;
import com.microsoft.codepush.react.CodePushUtils;
import com.microsoft.codepush.react.ReactInstanceHolder;
import com.microsoft.codepush.react.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with React as a package, so createNativeModules can give its managers to the native
 * proxy; the flags that must be read through static accessors are static fields.
 */
public class OrgnCodePush implements ReactPackage {

    /**
     * True when getJSBundleFileInternal last chose the assets bundle; getUpdateMetadata uses it to
     * flag a package that is on disk but not running.
     */
    private static boolean sIsRunningBinaryVersion = false;
    /**
     * Set when initializeUpdateAfterRestart rolls back a package that was still loading; read
     * through needToReportRollback and cleared through setNeedToReportRollback.
     */
    private static boolean sNeedToReportRollback = false;
    /**
     * When true, isPackageBundleLatest ignores the app version and compares only the binary build
     * time.
     */
    private static boolean sTestConfigurationFlag = false;
    // Config properties.
    private String mDeploymentKey;
    /**
     * Static, so the value from whichever constructor set it last is shared; getPublicKey hands it
     * to downloadPackage.
     */
    private static String mPublicKey;
    /**
     * Replaced by the serverUrl given to the holder's constructor, and reported to JS through
     * getConfig.
     */
    private static String mServerUrl = "https://codepush.azurewebsites.net/";

    private Context mContext;
    private final boolean mIsDebugMode;
    /**
     * Set through setReactInstanceHolder; until then getReactInstanceManager returns null.
     */
    private static ReactInstanceHolder mReactInstanceHolder;
    /**
     * Filled once from the package versionName unless overrideAppVersion set it first; compared
     * with each package's appVersion.
     */
    private static String sAppVersion = null;
    private CodePushTelemetryManager mTelemetryManager;
    private OrgnCodePushUpdateManager mUpdateManager;
    private SettingsManager mSettingsManager;
    /**
     * Hash of the binary contents computed at construction; getConfig reports a packageHash only
     * when this is non-null.
     */
    private String mBinaryContentsHash = null;
    /**
     * Captured in createNativeModules and null until React has built the modules, which decides
     * how installUpdate asks for a restart.
     */
    private CodePushNativeProxy mNativeProxy;

    /**
     * Static flag that is only read and written through its getter and setter.
     */
    private static boolean mHasDoneInstallWithSilenceUpdate = false;

    /**
     * Overwritten by each getJSBundleFileInternal call, and used as the bundle name inside
     * downloaded packages.
     */
    private String mAssetsBundleFileName = "index.android.bundle";

    /**
     * True while a freshly installed package is on its first run; reset at the start of
     * initializeUpdateAfterRestart and when getJSBundleFileInternal falls back to the binary.
     */
    private boolean mDidUpdate = false;


    /**
     * Base constructor that the other constructors chain to; it keeps the application context
     * rather than the context passed in.
     */
    private OrgnCodePush(String deploymentKey, Context context, boolean isDebugMode) {
        mContext = context.getApplicationContext();

        // Packages are kept under the app's private files directory.
        mUpdateManager = new OrgnCodePushUpdateManager(context.getFilesDir().getAbsolutePath());
        mTelemetryManager = new CodePushTelemetryManager(mContext);
        mDeploymentKey = deploymentKey;
        mIsDebugMode = isDebugMode;
        mSettingsManager = new SettingsManager(mContext);

        // The field is static, so the version is read once per process, and a value from
        // overrideAppVersion set before the first instance is kept.
        if (sAppVersion == null) {
            try {
                PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                sAppVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package should always be found, so failure becomes an unchecked
                // exception rather than a default version.
                throw new OrgnCodePushUnknownException("Unable to get package info for " + mContext.getPackageName(), e);
            }
        }

        mBinaryContentsHash = CodePushUpdateUtils.getHashForBinaryContents(mContext, mIsDebugMode);
        // Called with null here, so only the debug-cache deletion part can act.
        clearDebugCacheIfNeeded(null);

        // Runs inside the base constructor, before the longer constructors assign mServerUrl or
        // mPublicKey.
        initializeUpdateAfterRestart();
    }

    /**
     * The instance is built on the first getInstance call and reads key, context and URL from
     * CodePushManager, so that manager must be set up first; an exception in the constructor
     * surfaces as a class initialization error.
     */
    private static class CodePushHolder {
        /**
         * Not final, so invalidateCurrentInstance can set it to null; the holder class is
         * initialized only once, so it then stays null.
         */
        private static OrgnCodePush mCurrentInstance =
                new OrgnCodePush(CodePushManager.getInstance().getCodepushKey(),
                CodePushManager.getInstance().getContext(), false, CodePushManager.getInstance().getUrl());
    }

    /**
     * Returns the default until a constructor taking serverUrl has run.
     */
    public static String getServiceUrl() {
        return mServerUrl;
    }

    /**
     * Returns the single shared instance.
     */

    public static OrgnCodePush getInstance() {
        return CodePushHolder.mCurrentInstance;
    }

    private OrgnCodePush(String deploymentKey, Context context) {
        this(deploymentKey, context, false);
    }
    /**
     * Used by the holder to build the shared instance.
     */
    private OrgnCodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl) {
        this(deploymentKey, context, isDebugMode);
        mServerUrl = serverUrl;
    }
    private OrgnCodePush(String deploymentKey, Context context, boolean isDebugMode, int publicKeyResourceDescriptor) {
        this(deploymentKey, context, isDebugMode);
        mPublicKey = getPublicKeyByResourceDescriptor(publicKeyResourceDescriptor);
    }

    /**
     * Like the serverUrl constructor, but a null resource id leaves mPublicKey unchanged.
     */
    private OrgnCodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl, Integer publicKeyResourceDescriptor) {
        this(deploymentKey, context, isDebugMode);
        if (publicKeyResourceDescriptor != null) {
            mPublicKey = getPublicKeyByResourceDescriptor(publicKeyResourceDescriptor);
        }
        mServerUrl = serverUrl;
    }

    /**
     * Reads the key from a string resource; a missing resource or an empty string throws, so a bad
     * setup fails while the instance is built rather than during a download.
     */
    private String getPublicKeyByResourceDescriptor(int publicKeyResourceDescriptor) {
        String publicKey;
        try {
            publicKey = mContext.getString(publicKeyResourceDescriptor);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException("Unable to get public key, related resource descriptor " +
                    publicKeyResourceDescriptor + " can not be found", e);
        }
        if (publicKey.isEmpty()) {
            throw new RuntimeException("Specified public key is empty");
        }
        return publicKey;
    }

    public static boolean isHasDoneInstallWithSilenceUpdate() {
        return mHasDoneInstallWithSilenceUpdate;
    }

    public static void setHasDoneInstallWithSilenceUpdate(boolean mHasDoneInstallWithSilenceUpdate) {
        OrgnCodePush.mHasDoneInstallWithSilenceUpdate = mHasDoneInstallWithSilenceUpdate;
    }

    /**
     * Deletes the cached dev bundle only in debug mode and only while an update is pending;
     * passing null asks about a pending update of any hash.
     */
    void clearDebugCacheIfNeeded(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager != null) {
            DevSupportManager devSupportManager = reactInstanceManager.getDevSupportManager();
            if (devSupportManager != null) {
                DevInternalSettings devSettings = (DevInternalSettings) devSupportManager.getDevSettings();
            }
        }

        // Dev mode is enabled.
        if (mIsDebugMode && mSettingsManager.isPendingUpdate(null)) {
            String cachedDevBundleFileName = "ReactNativeDevBundle.js";
            // Check if a cached JS bundle has been downloaded via CodePush, and delete it so that it won't be used.
            File cachedDevBundle = new File(mContext.getFilesDir(), cachedDevBundleFileName);
            if (cachedDevBundle.exists()) {
                boolean deleteResult = cachedDevBundle.delete();
                LogUtil.d("cachedDevBundle:" + cachedDevBundle.getPath() + "   deleteResult:" + deleteResult);
            }
        }
    }

    boolean didUpdate() {
        return mDidUpdate;
    }

    String getAppVersion() {
        return sAppVersion;
    }

    String getAssetsBundleFileName() {
        return mAssetsBundleFileName;
    }

    String getPublicKey() {
        return mPublicKey;
    }


    // get the binary resources' modified time from the CODE_PUSH_APK_BUILD_TIME string resource
    private long getBinaryResourcesModifiedTime() {
        try {
            String packageName = mContext.getPackageName();
            // getIdentifier gives 0 when the resource is absent, and getString(0) then throws, so
            // the method returns -1; non-numeric text also gives -1, while a value such as "1234"
            // wrapped in quotes parses as 1234.
            int codePushApkBuildTimeId =
                    mContext.getResources().getIdentifier("CODE_PUSH_APK_BUILD_TIME", "string", packageName);
            String codePushApkBuildTime = mContext.getResources().getString(codePushApkBuildTimeId);
            // remove any double quotation marks around the value
            codePushApkBuildTime = codePushApkBuildTime.replaceAll("\"", "");
            LogUtil.d("codePushApkBuildTime:" + codePushApkBuildTime);
            return Long.parseLong(codePushApkBuildTime);
        } catch (Exception e) {
            LogUtil.e("getBinaryResourcesModifiedTime get Exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Returns the folder of the current package by its hash, or null when no package is current.
     */
    public String getPackageFolder() {
        JSONObject currentPackage = mUpdateManager.getCurrentPackage();
        if (currentPackage == null) {
            return null;
        }
        return mUpdateManager.getPackageFolderPath(currentPackage.optString("packageHash"));
    }
    @Deprecated
    public static String getBundleUrl() {
        LogUtil.i("jdoe codepush getJSBundleFile");
        return getJSBundleFile();
    }

    @Deprecated
    public static String getBundleUrl(String assetsBundleFileName) {
        return getJSBundleFile(assetsBundleFileName);
    }

    public Context getContext() {
        return mContext;
    }

    public String getDeploymentKey() {
        return mDeploymentKey;
    }

    /**
     * Default entry point for the bundle lookup, using the standard assets bundle name.
     */
    public static String getJSBundleFile() {
        return getJSBundleFile("index.android.bundle");
    }

    public static String getJSBundleFile(String assetsBundleFileName) {
        // Goes through getInstance, so the first call may build the shared instance and run its
        // restart checks.
        return getInstance().getJSBundleFileInternal(assetsBundleFileName);
    }

    /**
     * Decides which bundle React loads and records the choice in sIsRunningBinaryVersion and the
     * label. The assets URL is used when there is no downloaded package. A package wins only if
     * isPackageBundleLatest says it was installed against this exact binary. Otherwise the binary
     * is newer, and updates are cleared in release builds or when the app version differs.
     */
    public String getJSBundleFileInternal(String assetsBundleFileName) {
        this.mAssetsBundleFileName = assetsBundleFileName;
        String binaryJsBundleUrl = "assets://" + assetsBundleFileName;
        String packageFilePath = mUpdateManager.getCurrentPackageBundlePath(this.mAssetsBundleFileName);
        // A null path means there is no package bundle to use.
        if (packageFilePath == null) {
            // There has not been any downloaded updates.
            CodePushUtils.logBundleUrl(binaryJsBundleUrl);
            sIsRunningBinaryVersion = true;
            updateLabel(null);
            return binaryJsBundleUrl;
        }
        JSONObject currentPackage = mUpdateManager.getCurrentPackage();

        if (isPackageBundleLatest(currentPackage)) {
            CodePushUtils.logBundleUrl(packageFilePath);
            sIsRunningBinaryVersion = false;
            // update the codepush label if we are running latest bundle
            updateLabel(currentPackage);
            return packageFilePath;
        }
        else {
            // The binary version is newer.
            mDidUpdate = false;
            // In debug builds a package from the same app version stays on disk without being
            // loaded; getUpdateMetadata then flags it _isDebugOnly.
            if (!mIsDebugMode || hasBinaryVersionChanged(currentPackage)) {
                clearUpdates();
            }
            CodePushUtils.logBundleUrl(binaryJsBundleUrl);
            sIsRunningBinaryVersion = true;
            updateLabel(null);
            return binaryJsBundleUrl;
        }

    }

    public String getServerUrl() {
        return mServerUrl;
    }

    /**
     * Runs once from the constructor and settles the pending-update record left by the previous
     * start.
     */
    void initializeUpdateAfterRestart() {
        Log.e("AppCore", "getBinaryResourcesModifiedTime:" + getBinaryResourcesModifiedTime());
        // Reset the state which indicates that
        // the app was just freshly updated.
        mDidUpdate = false;

        JSONObject pendingUpdate = mSettingsManager.getPendingUpdate();
        // This read of waitingForRNPage is only logged; the decision below reads the flag again.
        boolean b = CTPrefsUtil.INSTANCE.getBoolean("ec_pre_data", "waitingForRNPage", false);
        LogUtil.i("initializeUpdateAfterRestart pendingUpdate:" + pendingUpdate + "    b:" + b);
        if (pendingUpdate != null) {
            JSONObject packageMetadata = this.mUpdateManager.getCurrentPackage();
            // Skips when no package is current, or when the package is not latest and its app
            // version differs; for example, a package recorded for "1.0" with an older build time
            // is skipped once the app is "1.1", and getJSBundleFileInternal handles it instead.
            if (packageMetadata == null ||
                    !isPackageBundleLatest(packageMetadata) && hasBinaryVersionChanged(packageMetadata)) {
                CodePushUtils.log("Skipping initializeUpdateAfterRestart(), binary version is newer");
                return;
            }

            try {
                // getBoolean throws JSONException when the key is missing, which ends in the
                // unchecked exception below.
                boolean updateIsLoading = pendingUpdate.getBoolean("isLoading");
                // isLoading true means an earlier start already ran this package and marked it
                // loading, and notifyApplicationReady never cleared the record.
                if (updateIsLoading) {
                    // Still waiting for the RN page, so the update is not treated as broken.
                    if (CTPrefsUtil.INSTANCE.getBoolean("ec_pre_data", "waitingForRNPage", false)) {
                        mDidUpdate = true;
                        return;
                    }
                    // Pending update was initialized, but notifyApplicationReady was not called.
                    // Therefore, deduce that it is a broken update and rollback.
                    LogUtil.i("Update did not finish loading the last time, rolling back to a previous version.");
                    sNeedToReportRollback = true;
                    rollbackPackage();
                } else {
                    // There is in fact a new update running for the first
                    // time, so update the local state to ensure the client knows.
                    mDidUpdate = true;
                    // Mark that we tried to initialize the new update, so that if it crashes,
                    // we will know that we need to rollback when the app next starts.
                    mSettingsManager.savePendingUpdate(pendingUpdate.getString("hash"),
                            /* isLoading */true);
                }
            } catch (JSONException e) {
                // Should not happen.
                throw new OrgnCodePushUnknownException("Unable to read pending update metadata stored in SharedPreferences", e);
            }
        }
    }

    /**
     * After this call getInstance returns null, because the holder is not initialized again.
     */
    void invalidateCurrentInstance() {
        CodePushHolder.mCurrentInstance = null;
    }

    boolean isDebugMode() {
        return mIsDebugMode;
    }

    boolean isRunningBinaryVersion() {
        return sIsRunningBinaryVersion;
    }

    /**
     * A package counts as latest only if it recorded a binaryModifiedTime equal to the current
     * build time and, unless the test configuration is on, the same app version. For example,
     * stored "5000" with build time 5000 and a matching version gives true, and stored "5000" with
     * build time 6000 gives false. A missing time gives false.
     */
    private boolean isPackageBundleLatest(JSONObject packageMetadata) {
        try {
            String binaryModifiedDateDuringPackageInstallString = packageMetadata.optString("binaryModifiedTime", null);
            Long binaryModifiedDateDuringPackageInstall = null;
            if (binaryModifiedDateDuringPackageInstallString != null) {
                   binaryModifiedDateDuringPackageInstall = Long.parseLong(binaryModifiedDateDuringPackageInstallString);
            }
            String packageAppVersion = packageMetadata.optString("appVersion", null);
            long binaryResourcesModifiedTime = getBinaryResourcesModifiedTime();
            LogUtil.i("jdoe:binaryModifiedDateDuringPackageInstallString:" + binaryModifiedDateDuringPackageInstallString + "  binaryResourcesModifiedTime:" + binaryResourcesModifiedTime +
                    "  sAppVersion:" + sAppVersion);
            return binaryModifiedDateDuringPackageInstall != null &&
                    binaryModifiedDateDuringPackageInstall == binaryResourcesModifiedTime &&
                    (isUsingTestConfiguration() || sAppVersion.equals(packageAppVersion));
        } catch (NumberFormatException e) {
            // A non-numeric stored time is treated as corrupt metadata and throws instead of
            // returning false.
            throw new OrgnCodePushUnknownException("Error in reading binary modified date from package metadata", e);
        }
    }

    /**
     * A missing appVersion yields null, which never equals sAppVersion, so it counts as changed.
     */
    private boolean hasBinaryVersionChanged(JSONObject packageMetadata) {
        String packageAppVersion = packageMetadata.optString("appVersion", null);
        return !sAppVersion.equals(packageAppVersion);
    }

    boolean needToReportRollback() {
        return sNeedToReportRollback;
    }

    /**
     * Affects only comparisons made after the call; if set before the first instance, the
     * constructor keeps it.
     */
    public static void overrideAppVersion(String appVersionOverride) {
        sAppVersion = appVersionOverride;
    }

    /**
     * The current package is saved as failed before the update manager rolls it back, so the
     * failed record describes that package; the pending record is removed last so the next start
     * does not act on it again.
     */
    private void rollbackPackage() {
        JSONObject failedPackage = mUpdateManager.getCurrentPackage();
        mSettingsManager.saveFailedUpdate(failedPackage);
        mUpdateManager.rollbackPackage();
        mSettingsManager.removePendingUpdate();
    }

    public void setNeedToReportRollback(boolean needToReportRollback) {
        sNeedToReportRollback = needToReportRollback;
    }

    public static boolean isUsingTestConfiguration() {
        return sTestConfigurationFlag;
    }

    public void setDeploymentKey(String deploymentKey) {
        mDeploymentKey = deploymentKey;
    }

    public static void setUsingTestConfiguration(boolean shouldUseTestConfiguration) {
        sTestConfigurationFlag = shouldUseTestConfiguration;
    }

    /**
     * Also drops the failed-hash records, so isFailedUpdate stops reporting hashes that failed
     * earlier.
     */
    public void clearUpdates() {
        mUpdateManager.clearUpdates();
        mSettingsManager.removePendingUpdate();
        mSettingsManager.removeFailedUpdates();
    }
    public static void setReactInstanceHolder(ReactInstanceHolder reactInstanceHolder) {
        mReactInstanceHolder = reactInstanceHolder;
    }

    static ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceHolder == null) {
            return null;
        }
        return mReactInstanceHolder.getReactInstanceManager();
    }

    /**
     * Called by React when it builds modules; the proxy shares this instance's update and settings
     * managers, and is kept for installUpdate.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        CodePushNativeProxy nativeModule = new CodePushNativeProxy(reactApplicationContext, this,
                mUpdateManager, mTelemetryManager, mSettingsManager);
        CodePushDialog codePushDialog = new CodePushDialog(reactApplicationContext);
        List<NativeModule> modules = new ArrayList<>();

        modules.add(nativeModule);
        modules.add(codePushDialog);
        mNativeProxy = nativeModule;
        return modules;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return new ArrayList<>();
    }

    public CodePushNativeProxy getNativeProxy() {
        return mNativeProxy;
    }

    /**
     * Builds the configuration map reported to JS; clientUniqueId is the device's Settings.Secure
     * ANDROID_ID.
     */
    public Map<String, Object> getConfig(){
        Map<String, Object> config = new HashMap<>();
        config.put("appVersion", getAppVersion());
        config.put("clientUniqueId", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        config.put("deploymentKey", getDeploymentKey());
        config.put("serverUrl", getServerUrl());

        // The stored hash only decides whether the key is added; the value is computed again on
        // each call.
        if (mBinaryContentsHash != null) {
            config.put("packageHash", CodePushUpdateUtils.getHashForBinaryContents(mContext, isDebugMode()));
        }
        LogUtil.d("mBinaryContentsHash:" + mBinaryContentsHash);

        return config;
    }

    /**
     * Checks the failed hashes that rollbackPackage and invalid downloads record.
     */
    public boolean isFailedUpdate(String packageHash) {
        return mSettingsManager.isFailedHash(packageHash);
    }

    /**
     * True only on the first run after a new package was applied and only for a non-empty hash
     * equal to the current package's; a null or empty hash gives false.
     */
    public boolean isFirstRun(String packageHash) {
        return didUpdate()
                && packageHash != null
                && packageHash.length() > 0
                && packageHash.equals(mUpdateManager.getCurrentPackageHash());
    }

    /**
     * Removing the pending record is what stops the next start's initializeUpdateAfterRestart from
     * rolling the package back.
     */
    public void notifyApplicationReady(){
        mSettingsManager.removePendingUpdate();
    }

    /**
     * Reports a numeric label to CodePushManager's state, 0 when running the binary. A label such
     * as "v12" becomes 12 by dropping its first character. Text that does not parse is logged and
     * leaves 0.
     */
    private void updateLabel(JSONObject currentPackage){
        int codePushLabel = 0;
        if (currentPackage == null){
            // When the state is absent, nothing is reported.
            if (CodePushManager.getInstance().getState() != null) {
                CodePushManager.getInstance().getState().label(codePushLabel);
            }
            return;
        }
        if(currentPackage.has("label")){
            try {
                String labelStr = currentPackage.getString("label");
                if(!TextUtils.isEmpty(labelStr)){
                    codePushLabel = Integer.parseInt(labelStr.substring(1));
                }
            }catch (Exception e){
                LogUtil.e(e.getMessage());
            }
        }
        if (CodePushManager.getInstance().getState() != null) {
            CodePushManager.getInstance().getState().label(codePushLabel);
        }
    }

    /**
     * Maps a CodePushUpdateState value to package metadata. PENDING returns the current package
     * only when it is pending. RUNNING returns the previous package when the current one is
     * pending. Any other case returns the current package with isPending added. Any exception is
     * logged and gives null, the same as having no package.
     */
    public Map<String, Object> getUpdateMetadata(int updateState) {
        try {
            JSONObject currentPackage = mUpdateManager.getCurrentPackage();
            LogUtil.d("getUpdateMetadata  currentPackage:" + currentPackage);
            if (currentPackage == null) {
                return null;
            }
            boolean updateIsPending = false;

            if (currentPackage.has("packageHash")) {
                String currentHash = currentPackage.optString("packageHash", null);
                // Pending is checked against the current hash, so a pending record for another
                // hash does not count.
                updateIsPending = mSettingsManager.isPendingUpdate(currentHash);
            }


            if (updateState == CodePushUpdateState.PENDING.getValue() && !updateIsPending) {
                LogUtil.d("updateState != CodePushUpdateState.PENDING.getValue() OR !currentUpdateIsPending");

                // The caller wanted a pending update
                // but there isn't currently one.
                return null;
            } else if (updateState == CodePushUpdateState.RUNNING.getValue() && updateIsPending) {
                // The caller wants the running update, but the current
                // one is pending, so we need to grab the previous.
                JSONObject previousPackage = mUpdateManager.getPreviousPackage();
                if (previousPackage == null) {
                    LogUtil.d("previousPackage == null");
                    return null;
                }
                return CodePushUtils.convertJsonObjectToWritable(previousPackage).toHashMap();
            } else {
                // The current package satisfies the request:
                // 1) Caller wanted a pending, and there is a pending update
                // 2) Caller wanted the running update, and there isn't a pending
                // 3) Caller wants the latest update, regardless if it's pending or not
                if (isRunningBinaryVersion()) {
                    // This only matters in Debug builds. Since we do not clear "outdated" updates,
                    // we need to indicate to the JS side that somehow we have a current update on
                    // disk that is not actually running.
                    CodePushUtils.setJSONValueForKey(currentPackage, "_isDebugOnly", true);
                }
                // Enable differentiating pending vs. non-pending updates
                CodePushUtils.setJSONValueForKey(currentPackage, "isPending", updateIsPending);
                return CodePushUtils.convertJsonObjectToWritable(currentPackage).toHashMap();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }


    /**
     * Starts a DownloadTask on the shared pool; the result and the progress arrive through the two
     * callbacks, not as a return value.
     */
    public void downloadUpdate(Map<String, Object> update, ICallback downloadProgressCallback, ICallback promise) {
        DownloadTask downloadTask = new DownloadTask(this, update, mUpdateManager, mSettingsManager, downloadProgressCallback, promise);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One download attempt; on a first IOException it schedules a copy of itself instead of
     * answering the promise.
     */
    private static class DownloadTask extends AsyncTask<Void, Void, Void> {
        OrgnCodePush mCodePush;
        Map<String, Object> mUpdatePackage;
        boolean mNotifyProgress;
        ICallback mDownloadProgressCallback;
        ICallback mPromise;
        private OrgnCodePushUpdateManager mUpdateManager;
        private SettingsManager mSettingsManager;
        /**
         * Static, so one retry is shared by every download task in the process; nothing here
         * resets it, so once it is spent any IOException goes straight to the promise.
         */
        private static int mReTryCount = 1;
        /**
         * Set only when a retry is taken; onPostExecute then starts the next attempt.
         */
        private boolean mHasComeAcrossIOException;
        /**
         * Main-thread handler for progress posts; onPostExecute sets it to null, so progress
         * arriving after that is not posted.
         */
        private Handler mHandler;

        DownloadTask(OrgnCodePush codePush, Map<String, Object> update, OrgnCodePushUpdateManager updateManager,
                     SettingsManager settingsManager, ICallback downloadProgressCallback,
                     ICallback promise) {
            mCodePush = codePush;
            mUpdatePackage = update;
            mNotifyProgress = downloadProgressCallback != null;
            mDownloadProgressCallback = downloadProgressCallback;
            mPromise = promise;
            mUpdateManager = updateManager;
            mSettingsManager = settingsManager;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Bound to the main looper explicitly, so progress runnables run on the UI thread.
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null promise makes the task return, as there is nothing to answer. Without a
            // progress callback mNotifyProgress is false and no progress is sent.
            if (mCodePush == null || mUpdatePackage == null || mPromise == null) {

                return null;
            }
            try {
                // The map is copied into a JSON object so the build time can be added without
                // touching the caller's map; this is the binaryModifiedTime that
                // isPackageBundleLatest later reads.
                JSONObject mutableUpdatePackage = convertMapToJO(mUpdatePackage);
                CodePushUtils.setJSONValueForKey(mutableUpdatePackage,
                        "binaryModifiedTime", "" + mCodePush.getBinaryResourcesModifiedTime());
                LogUtil.d("mutableUpdatePackage:" + mutableUpdatePackage);
                mUpdateManager.downloadPackage(mutableUpdatePackage, mCodePush.getAssetsBundleFileName(),
                        new OrgnDownloadProgressCallback() {
                            private boolean hasScheduledNextFrame = false;
                            private OrgnDownloadProgress latestDownloadProgress = null;

                            @Override
                            public void call(OrgnDownloadProgress downloadProgress) {
                                if (!mNotifyProgress) {
                                    // The module consumer do not want to get download progress notification.
                                    return;
                                }

                                // Replaced even while a post is pending, so the posted runnable
                                // sends the newest value.
                                latestDownloadProgress = downloadProgress;

                                // if download is completed, it is needless to use schedule next frame
                                if (downloadProgress.isCompleted()) {
                                    // Completion is dispatched at once on the download thread
                                    // rather than posted.
                                    dispatchDownloadProgressEvent();
                                    return;
                                }

                                // Schedule the next event on the main thread.
                                // To avoid notifying too often, only the latest progress is kept
                                // and a new post is made only when none is pending.
                                if (!hasScheduledNextFrame) {
                                    hasScheduledNextFrame = true;
                                    // The handler is cleared once the task has finished.
                                    if (mHandler != null) {
                                        mHandler.post(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // skip if the download was completed in a previous frame
                                                        if (!latestDownloadProgress.isCompleted()) {
                                                            dispatchDownloadProgressEvent();
                                                        }
                                                        hasScheduledNextFrame = false;
                                                    }
                                                }
                                        );
                                    }

                                }
                            }

                            private void dispatchDownloadProgressEvent() {
                                mDownloadProgressCallback.onResult(true, null, latestDownloadProgress.createMap());
                            }
                        },
                        mCodePush.getPublicKey());

                // A missing or non-string hash becomes "" and is passed to getPackage unchanged.
                String packageHash = mUpdatePackage.get("packageHash") instanceof String ?
                        (String) mUpdatePackage.get("packageHash") : "";
                JSONObject newPackage = mUpdateManager.getPackage(packageHash);
                LogUtil.d("mUpdatePackage:" + mUpdatePackage + "  newPackage:" + newPackage);
                // Success answers with the package metadata read back from the update manager, not
                // with the map that was passed in.
                mPromise.onResult(true, null, CodePushUtils.convertJsonObjectToWritable(newPackage).toHashMap());
            } catch (CodePushInvalidUpdateException e) {
                LogUtil.e("OrgnCodePushInvalidUpdateException:" + e.getMessage() + e.toString());
                // Recording the package as failed makes isFailedUpdate report its hash.
                mSettingsManager.saveFailedUpdate(convertMapToJO(mUpdatePackage));
                mPromise.onResult(false, e.toString(), null);
            } catch (IOException | OrgnCodePushUnknownException e) {
                LogUtil.e("IOException:" + e.getMessage() + e.toString());

                // On a network error, retry while the shared retry count lasts.
                if (e instanceof IOException && mReTryCount > 0) {
                    mReTryCount--;
                    mHasComeAcrossIOException = true;
                } else {
                    mPromise.onResult(false, e.toString(), null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mHandler = null;
            if (mHasComeAcrossIOException) {
                LogUtil.d("onRetry retryCount:" + mReTryCount);
                // The new task takes the instance from getInstance rather than mCodePush, and
                // reuses the same update map and callbacks.
                DownloadTask anotherDownload = new DownloadTask(OrgnCodePush.getInstance(), mUpdatePackage, mUpdateManager, mSettingsManager, mDownloadProgressCallback, mPromise);
                anotherDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Copies top-level entries one at a time; a JSONException stops the loop and the partly filled
     * object is returned.
     */
    private static JSONObject convertMapToJO(Map<String, Object> map) {
        JSONObject jo = new JSONObject();
        try {
            for (String k : map.keySet()) {
                jo.put(k, map.get(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
    /**
     * Runs on the thread-pool executor. The listener is handed to the native proxy before
     * installing. Without a proxy, the listener is told to restart the app once the package is
     * installed and recorded pending.
     */
    public void installUpdate(final Map<String, Object> updatePackage, final int installMode,
                              final int minimumBackgroundDuration, final CodePushManager.ICodePushCallback listener, final ICallback promise) {
        // Steps run in order: notify the listener, install, record the package as pending with
        // isLoading false, ask for a restart or register lifecycle hooks, then resolve the
        // promise.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if(null != listener){
                        listener.onInstall();
                        if (mNativeProxy != null) {
                            mNativeProxy.setListener(listener);
                        } else {
                            LogUtil.e("unExcepted error: nativeProxy is null......");
                        }
                    }
                    // isPendingUpdate(null) is read before savePendingUpdate below, so it reflects
                    // a record left by an earlier install.
                    mUpdateManager.installPackage(convertMapToJO(updatePackage), mSettingsManager.isPendingUpdate(null));
                    String packageHash = updatePackage.get("packageHash")
                            instanceof String ? (String)updatePackage.get("packageHash") : "";
                    // The hash is checked only after installPackage has run; an empty hash fails
                    // the promise and no pending record is saved.
                    if (TextUtils.isEmpty(packageHash)) {
                        throw new OrgnCodePushUnknownException("Update package to be installed has no hash.");
                    } else {
                        LogUtil.d("savePendingUpdate isLoading false currentPackage:" + packageHash);
                        // With isLoading false, the next start treats this as a fresh update and
                        // marks it loading.
                        mSettingsManager.savePendingUpdate(packageHash, /* isLoading */false);
                    }
                    // Without a proxy no lifecycle hooks can be added, so the listener is asked to
                    // restart instead.
                    if (null != listener && mNativeProxy == null) {
                        listener.onRestartApp();
                    }

                    if (installMode == CodePushInstallMode.ON_NEXT_RESUME.getValue() ||
                            // We also add the resume listener if the installMode is IMMEDIATE, because
                            // if the current activity is backgrounded, we want to reload the bundle when
                            // it comes back into the foreground.
                            installMode == CodePushInstallMode.IMMEDIATE.getValue() ||
                            installMode == CodePushInstallMode.ON_NEXT_SUSPEND.getValue()) {

                        // With no proxy, the install mode has no effect beyond the restart request
                        // above.
                        if(null != mNativeProxy){
                            mNativeProxy.addLifecycleEventListener(installMode, minimumBackgroundDuration);
                        }
                    }

                    promise.onResult(true, null, null);
                } catch (OrgnCodePushUnknownException e) {
                    LogUtil.e("[CodePush] Exception:" + e);
                    promise.onResult(false, e.toString(), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Marks the current package as loading, as initializeUpdateAfterRestart does on a first run.
     * If the next start finds it still loading while waitingForRNPage is false, that package is
     * rolled back. A null or empty hash leaves the record untouched.
     */
    public void setIsLoading(){
        if (mUpdateManager != null && mSettingsManager != null) {
            String currentPackageHash = mUpdateManager.getCurrentPackageHash();
            if (currentPackageHash == null || currentPackageHash.length() == 0) {
                return;
            }

            LogUtil.d("setIsLoading true currentPackage:" + currentPackageHash);
            mSettingsManager.savePendingUpdate(currentPackageHash, /* isLoading */true);
        }
    }
}
