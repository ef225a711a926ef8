/*
 * Decides on every launch which React Native module opens first, from the stored login state. It
 * builds the module's route URL with CECActionHelper and keeps no state of its own.
 */
package com.daltenex.lionet.merchant

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.daltenex.lionet.base.core.CECUserInfoHelper
import com.daltenex.lionet.base.route.path.RouterPath
import com.daltenex.lionet.merchant.main.ECMainReactActivity
import com.google.gson.JsonObject
import com.velrovex.rncore.module.action.CECActionHelper

/**
 * The launcher: opens the React Native shell on the login page, or on the home page for a logged-in
 * user, handing on the push message that started the app (JPushReceiver's "extra_push_extra") as
 * a launch option of the same name, then finishes.
 */
class ECSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val moduleName = if (CECUserInfoHelper.isLogin()) RouterPath.RNPage.HOME else RouterPath.RNPage.LOGIN
        // The push extra is wrapped in a one-field JSON object, so "x" becomes
        // {"extra_push_extra":"x"}. With no extra, query is null.
        val query = intent.getStringExtra(EXTRA_PUSH_EXTRA)?.let { JsonObject().apply { addProperty(EXTRA_PUSH_EXTRA, it) }.toString() }
        ECMainReactActivity.start(this, CECActionHelper.buildRNPageUrl(moduleName, query, true), moduleName, query, false)
        // Finishes right after starting the shell, so pressing back there does not return to this
        // screen.
        finish()
    }

    companion object {
        const val EXTRA_PUSH_EXTRA = "extra_push_extra"
    }
}
