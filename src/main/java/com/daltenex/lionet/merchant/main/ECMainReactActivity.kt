/*
 * React Native screen that on creation makes the status bar fully transparent where full screen is
 * supported and hides any action bar, then runs checkVersion(false) once the RN bundle has loaded.
 * The companion start() builds the launching intent from a module name, URL and query and can drop
 * one entry from the activity stack after launching.
 */
package com.daltenex.lionet.merchant.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltenex.lionet.base.util.CECPageHelper
import com.daltenex.lionet.base.util.CECStatusBarHelper
import com.daltenex.lionet.merchant.ECBaseECReactActivity
import com.velrovex.rncore.common.CECActivityStackHelper

class ECMainReactActivity: ECBaseECReactActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar styling is applied only when CECStatusBarHelper reports full-screen
        // support.
        if (CECStatusBarHelper.isSupportFullScreen()) {
            CECStatusBarHelper.setStatusBarFullTransparent(window)
            CECStatusBarHelper.setStatusBarMode(this, false)
        }

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
    }

    override fun onRnLoaded() {
        super.onRnLoaded()
        // Runs after super.onRnLoaded(), so the base class finishes its own load handling first.
        checkVersion(false)
    }

    companion object {
        fun start(context: Context, url: String?, moduleName: String?, queryValue: String?, isReplace: Boolean) {
            val intent = Intent()
            intent.setClass(context, ECMainReactActivity::class.java)
            // The raw query goes in as "query", and CECPageHelper also expands it into extra
            // bundle entries.
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("protocolUri", url)
            intent.putExtra("query", queryValue)
            intent.putExtras(CECPageHelper.getParamsBundleWithQuery(queryValue))
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // The pop is requested only after startActivity, so the new page is already launching
            // when one stack entry is removed.
            if (isReplace) {
                CECActivityStackHelper.popCount(1, false)
            }
        }
    }
}
