/*
 * Opens a native page through the router. It resolves the route from a URI and passes the bundle
 * extras plus parameters parsed from the query. Replace mode finishes the former top activity when
 * the new page arrives and pops one entry from the activity stack.
 */
package com.daltenex.lionet.base.route.helper

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.daltenex.lionet.base.util.CECPageHelper
import com.velrovex.rncore.common.CECActivityStackHelper
import com.velrovex.route.CTRouter
import com.velrovex.route.face.CTNavCallback
import com.velrovex.route.face.ICTPostcard

object CECPageForwardHelper {

    /**
     * 开启原生页面
     *
     * @param url        路由地址
     * @param moduleName 指定路由的组件
     * @param bundle     参数
     * @param animated   动画
     * @param isReplace  是否替换
     */
    fun startNativePage(url: String?, moduleName: String, bundle: Bundle?, animated: String?, isReplace: Boolean) {
        val pageUri = url?.let { Uri.parse(it) }
        val routePath = CECPageHelper.getPageNameWithUri(pageUri)
        // When no route name resolves, nothing is opened.
        if (TextUtils.isEmpty(routePath)) {
            return
        }

        // Captured before navigating so replace mode can finish the page that launched the new
        // one.
        val topActivity = CECActivityStackHelper.getTopActivity()
        val postcard = CTRouter.getInstance()
                .build(routePath)

        // 进出场淡入淡出
        if (TextUtils.equals("0", animated)) {
            postcard.withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // The bundle's query string is parsed into extras and merged back into the same bundle; a
        // null bundle skips this.
        val extraParams = bundle?.getString("query")
        bundle?.putAll(CECPageHelper.getParamsBundleWithQuery(extraParams))
        postcard.with(bundle).withString("protocolUri", pageUri.toString())
                .navigation(topActivity, object : CTNavCallback() {
                    override fun onArrival(postcard: ICTPostcard) {
                        // 替换时页面到达直接finish原页面
                        if (isReplace) {
                            topActivity?.finish()
                        }
                    }
                })
        // 替换跳转时要从堆栈中删除顶层页面,保持正常的页面回退顺序
        if (isReplace) {
            CECActivityStackHelper.popCount(1, false)
        }
    }
}
