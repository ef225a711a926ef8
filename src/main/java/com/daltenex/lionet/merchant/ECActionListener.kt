/*
 * Implements the callbacks that CECActionHelper invokes after parsing a route URI. React Native
 * routes start ECBaseECReactActivity and native routes go to CECPageForwardHelper. The Application
 * is kept so a page can still be started when no activity is on top.
 */
package com.daltenex.lionet.merchant

import android.app.Application
import android.os.Bundle
import com.daltenex.lionet.base.route.helper.CECPageForwardHelper
import com.velrovex.ec.logger.LogUtil
import com.velrovex.rncore.common.CECActivityStackHelper
import com.velrovex.rncore.module.action.protocol.ICECActionListener

/**
 * Opens the pages that route URIs name (CECActionHelper.parse): React Native pages in the RN shell,
 * native pages through their ARouter routes. Parameters are named as CECActionHelper passes them.
 */
class ECActionListener(private val application: Application) : ICECActionListener {

    /**
     * The app has no web page host: an h5 route is only logged.
     */
    override fun onStartHtmlPage(uri: String?, title: String?, url: String?, replace: Boolean) {
        LogUtil.e("no H5 page in the app for $url ($uri)")
    }

    override fun onStartReactNativePage(uri: String?, moduleName: String?, query: String?, animate: String?, replace: Boolean) {
        // From the top activity when there is one, so the page opens in the app's task.
        ECBaseECReactActivity.start(CECActivityStackHelper.getTopActivity() ?: application, uri, moduleName, query, replace)
    }

    override fun onStartNativePage(uri: String?, path: String?, bundle: Bundle?, animate: String?, replace: Boolean) {
        // A null path is passed on as an empty string, so CECPageForwardHelper always receives a
        // non-null path.
        CECPageForwardHelper.startNativePage(uri, path ?: "", bundle, animate, replace)
    }
}
