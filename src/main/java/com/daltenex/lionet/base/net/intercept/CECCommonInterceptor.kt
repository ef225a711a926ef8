/*
 * Interceptor that fails fast when the device is offline. Otherwise it copies each request and
 * adds fixed JSON and client headers, a generated User-Agent and the stored access token. The
 * User-Agent combines the app version, OS release, device brand and model, and the current user
 * id.
 */
package com.daltenex.lionet.base.net.intercept

import android.net.Uri
import android.os.Build
import com.daltenex.lionet.base.core.CECBaseApplication
import com.daltenex.lionet.base.core.CECUserInfoHelper
import com.daltenex.lionet.base.util.CECAppHelper
import com.daltenex.lionet.base.util.ContextUtil
import com.daltenex.lionet.base.util.NetWorkUtil
import com.velrovex.net.CTNoNetworkException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CECCommonInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        //先判断网络状况，提高检测网络访问()
        if (!NetWorkUtil.isNetConnected(CECBaseApplication.getContext())) throw CTNoNetworkException()
        // Copies the original request and removes its old User-Agent, so only the generated one is
        // sent.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json;charset=utf-8")// 以json方式请求数据
            .addHeader("Accept", "application/json, text/plain, */*")
            .addHeader("charset", "UTF-8")
            .addHeader("Merchant-Client", "app")
            .addHeader("Platform", "WHOLION_MERCHANT")
            .removeHeader("User-Agent")//移除旧的
            .addHeader("User-Agent", generateUserAgent())//添加真正的头部
        // When no token is stored, both auth headers are still sent, with an empty value.
        val accessToken = CECUserInfoHelper.getAccessToken() ?: ""
        requestBuilder.addHeader("Taiyuan-Merchant-Access-Token", accessToken)
        requestBuilder.addHeader("Authorization", "Bearer $accessToken")

        return chain.proceed(requestBuilder.build())
    }


    /**
     * 生成user-agent头
     */
    private fun generateUserAgent(): String {
        var versionName = CECAppHelper.getVersionName(ContextUtil.getContext())
        var release = Build.VERSION.RELEASE
        // Spaces are stripped before URL-encoding so brand and model stay single tokens in the
        // space-separated header, e.g. "Pixel 7" becomes "Pixel7".
        var brand = Uri.encode(Build.BRAND.removeSpace())
        var model = Uri.encode(Build.MODEL.removeSpace())
        return "lionet_mer/$versionName Android/$release $brand/$model uid/${CECUserInfoHelper.getUserId()}"
    }

    private fun String.removeSpace(): String {
        return this.replace(" ", "")
    }
}
