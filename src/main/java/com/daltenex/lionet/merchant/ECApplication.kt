package com.daltenex.lionet.merchant

import com.daltenex.lionet.base.core.CECBaseApplication
import com.daltenex.lionet.base.net.intercept.CECCommonInterceptor
import com.velrovex.net.CTOkHttpClient

/**
 * The app's Application (named in the manifest): the one-time setup that the app's parts expect.
 */
class ECApplication : CECBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // CTRetrofitFactory builds every API service on this config: the backend's base URL and the
        // interceptor that adds the app's headers and fails fast when offline.
        CTOkHttpClient.init(CTOkHttpClient.Config(getString(R.string.api_base_url), this, listOf(CECCommonInterceptor())))
    }
}
