/*
 * Hosts a React Native screen inside the app's base activity by passing lifecycle, input, result
 * and permission callbacks to a delegate built when the activity is constructed. The delegate gets
 * launch options built from the launching intent's extras. It loads the app for moduleName in
 * onCreate and calls onRnLoaded once its loading indicator is dismissed. Back presses, key-ups and
 * new intents go to the delegate first and reach the base activity only when the delegate reports
 * them unhandled.
 */
package com.daltenex.lionet.reactnative

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.base.util.CECPageHelper
import com.velrovex.rncore.common.CECReactActivityDelegate
import com.velrovex.rncore.common.IECReactActivityDelegateProvider
import com.velrovex.rncore.module.navigation.CECRNNavigationConfig
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

open class ECReactActivity : CECBaseActivity(), PermissionAwareActivity {
    /**
     * Built during construction, before onCreate, so every callback below that forwards to it
     * finds it already present.
     */
    private val mCEEReactActivityDelegate = createReactDelegate(this)

    private fun createReactDelegate(activity: IECReactActivityDelegateProvider) =
        object : CECReactActivityDelegate(activity) {
            // Reads the intent when the delegate asks, so the result reflects the intent this
            // activity was started with.
            override fun getLaunchOptions(): Bundle {
                return parseExtras()
            }

            override fun showDelegateLoading() {
                super.showDelegateLoading()
            }

            // onRnLoaded runs only after the base dismissal has finished.
            override fun dismissDelegateLoading() {
                super.dismissDelegateLoading()
                onRnLoaded()
            }
        }

    /**
     * Absent extras are stored as null strings. The params derived from the query are merged last,
     * so a query param named protocolUri, moduleName or query would overwrite the intent's value
     * under that key.
     */
    private fun parseExtras(): Bundle {
        val bundle = Bundle()
        bundle.putString("protocolUri", intent.getStringExtra("protocolUri"))
        bundle.putString("moduleName", intent.getStringExtra("moduleName"))

        val query = intent.getStringExtra("query")
        bundle.putString("query", query)
        bundle.putAll(CECPageHelper.getParamsBundleWithQuery(query))
        return bundle
    }

    /**
     * Hook called from the delegate's dismissDelegateLoading, after the React Native content has
     * loaded; empty unless a subclass overrides it.
     */
    open fun onRnLoaded() {

    }

    open fun checkVersion(isManual: Boolean = false) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure here is only printed, so the activity stays open; if loadApp throws,
        // the page navigation is not applied.
        try {
            mCEEReactActivityDelegate.onCreate(savedInstanceState)
            mCEEReactActivityDelegate.loadApp(moduleName)
            setPageNavigation(CECRNNavigationConfig.navigationFromCacheWithKey(moduleName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home/up item closes the activity instead of going through the delegate's
        // back handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        mCEEReactActivityDelegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Failures while resuming are only printed, matching onCreate.
        try {
            mCEEReactActivityDelegate.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mCEEReactActivityDelegate.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mCEEReactActivityDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The delegate is asked first; the base activity sees the key only when the delegate
        // returns false, because || stops at the first true.
        return mCEEReactActivityDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        if (!mCEEReactActivityDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Calls the base directly instead of onBackPressed, which would hand the press back to the
     * delegate again.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    public override fun onNewIntent(intent: Intent) {
        if (!mCEEReactActivityDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent)
        }
    }

    /**
     * The delegate keeps the listener, and the matching result arrives through
     * onRequestPermissionsResult below.
     */
    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        mCEEReactActivityDelegate.requestPermissions(permissions, requestCode, listener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        mCEEReactActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
