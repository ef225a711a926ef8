/*
 * Lets the user type a new API base URL, accepts it only when it is a bare scheme, host and port,
 * then rebuilds the shared CTOkHttpClient config around it and saves it under ec_switch_host. The
 * label shows config.baseUrl when the screen opens and the accepted entry after each switch, and
 * savedBaseUrl reads the saved value back.
 */
package com.daltenex.lionet.merchant

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.daltenex.lionet.base.storage.CTPrefsUtil
import com.daltenex.lionet.base.ui.CECBaseActivity
import com.daltenex.lionet.base.util.ToastUtil
import com.velrovex.net.CTOkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 切换环境: shows the API host in use and switches to the one entered. The next request goes to
 * the new host (ECHostInterceptor), and the app starts on it from then on.
 */
class ECSwitchHostActivity : CECBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_host)
        setPageTitle(getString(R.string.switch_host_title))
        val current = findViewById<TextView>(R.id.switch_host_current)
        val input = findViewById<EditText>(R.id.switch_host_input)
        // With no config yet this is null, and the label stays empty.
        current.text = CTOkHttpClient.config?.baseUrl
        findViewById<Button>(R.id.switch_host_confirm).setOnClickListener {
            val entered = input.text.toString().trim().let { if (it.endsWith("/")) it else "$it/" }
            val config = CTOkHttpClient.config
            // Only scheme, host and port: ECHostInterceptor applies no path to services built earlier.
            if (entered.toHttpUrlOrNull()?.encodedPath != "/" || config == null) {
                ToastUtil.showToast(getString(R.string.switch_host_invalid))
                return@setOnClickListener
            }
            // Only the base URL changes; the application, interceptors and converter factories are
            // carried over from the old config.
            CTOkHttpClient.init(CTOkHttpClient.Config(entered, config.application, config.interceptors, config.convertFactories))
            // Only an accepted entry is ever written here.
            CTPrefsUtil.putStringSync(PREFS_NAME, KEY_BASE_URL, entered)
            current.text = entered
            ToastUtil.showToast(getString(R.string.switch_host_done))
        }
    }

    companion object {
        private const val PREFS_NAME = "ec_switch_host"
        private const val KEY_BASE_URL = "api_base_url"

        /**
         * The API base URL chosen here before, or the default.
         */
        fun savedBaseUrl(default: String): String = CTPrefsUtil.getString(PREFS_NAME, KEY_BASE_URL, default).ifEmpty { default }
    }
}
