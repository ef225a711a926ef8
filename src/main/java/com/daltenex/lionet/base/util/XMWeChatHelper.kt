/*
 * Wraps the WeChat open SDK to send shares to a WeChat chat session. One shared instance holds the
 * application and the IWXAPI that init creates. init must run before any share method, because
 * each method sends through wxApi. Each share method builds a 420x334 thumbnail and turns it into
 * PNG bytes with XMBitmapUtil. It then wraps the content in a WXMediaMessage and sends it as a
 * SendMessageToWX.Req with a random transaction id.
 */
package com.daltenex.lionet.base.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.daltenex.lionet.base.R
import com.daltenex.lionet.base.common.CommonConstants
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID

class XMWeChatHelper {
    companion object {
        /**
         * Created eagerly when the class loads; getInstance always returns this same object.
         */
        private val instance = XMWeChatHelper()
        @JvmStatic
        fun getInstance(): XMWeChatHelper {
            return instance
        }
    }

    private var application: Application? = null

    /**
     * Stays null until init runs, so the safe-call sends below do nothing before then.
     */
    var wxApi: IWXAPI? = null

    fun init(
        application: Application
    ) {
        this.application = application
        // wxApi是IWXAPI的实例，第一个参数是上下文，第二个参数是APPID，第三个参数是一个标志位，用于是否检查签名
        wxApi = WXAPIFactory.createWXAPI(
            application,
            "YOUR_WECHAT_APP_ID",
            true
        )
    }

    fun shareMiniProgram( params: Map<String, Any?>) {
        if (wxApi == null) {
            ToastUtil.showToast("分享失败")
        }

        // Any?.toString() turns a missing or null "query" into the literal text "null". The same
        // happens for "title" and "desc" below.
        val query = params["query"].toString()

        val bitmap = BitmapFactory.decodeResource(ContextUtil.getResources(), R.drawable.ic_map_path)
        // The thumbnail is scaled to a fixed 420x334, which ignores the drawable's aspect ratio.
        // The source is then recycled because only the scaled copy is used.
        val bmp: Bitmap = Bitmap.createScaledBitmap(bitmap, 420, 334, true)
        bitmap.recycle()

        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.userName =
            "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 小程序的原始id
        miniProgramObj.webpageUrl = "https://open.weixin.qq.com"  // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = CommonConstants.MINI_PROGRAM_TYPE// 正式版:0，测试版:1，体验版:2
        // The query is joined to the path with no separator, so any "?" must already be part of
        // the value.
        miniProgramObj.path = "pages/waybill-sub/waybill-share-auth/waybill-share-auth${query}" //路径

        val msg = WXMediaMessage(miniProgramObj)
        msg.title = params["title"].toString()
        msg.description = params["desc"].toString()
        msg.thumbData =
            XMBitmapUtil.bmpToByteArray(bmp) //压缩图

        val req = SendMessageToWX.Req()
        // A random UUID gives each request its own transaction id.
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession //SendMessageToWX.Req.WXSceneSession是分享到微信好友，SendMessageToWX.Req.WXSceneTimeline是分享到微信朋友圈，SendMessageToWX.Req.WXSceneFavorite是收藏

        wxApi?.sendReq(req)
    }

    fun shareImage( imgUri: String) {
        val uri = Uri.parse(imgUri)
        // Only the URI's path part is read as a file. An unreadable file gives null, and then only
        // the toast happens and nothing is sent.
        var bmp: Bitmap? = BitmapFactory.decodeFile(uri.path)

        if (wxApi == null || bmp == null) {
            ToastUtil.showToast("分享失败")
        }

        bmp?.let {
            val imageObject = WXImageObject(it)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject

            // The thumbnail is a scaled copy of the full image; the full image itself goes into
            // WXImageObject.
            val bm: Bitmap = Bitmap.createScaledBitmap(it, 420, 334, true)
            it.recycle()

            msg.thumbData = XMBitmapUtil.bmpToByteArray(bm) //压缩图

            val req = SendMessageToWX.Req()
            req.transaction = UUID.randomUUID().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession //SendMessageToWX.Req.WXSceneSession是分享到微信好友，SendMessageToWX.Req.WXSceneTimeline是分享到微信朋友圈，SendMessageToWX.Req.WXSceneFavorite是收藏
            wxApi?.sendReq(req)
        }

    }

    /**
     * Mini-program share with an explicit path and title. The thumbnail comes from the image file
     * and falls back to the bundled drawable.
     */
    fun shareMiniProgram(title: String, desc: String, path: String, imgUri: String) {
        if (wxApi == null) {
            ToastUtil.showToast("分享失败")
        }
        var bmp: Bitmap? = null

        // imgUri is non-null, so this block always runs and tries the file first.
        imgUri.let {
            val uri = Uri.parse(imgUri)
            bmp = BitmapFactory.decodeFile(uri.path)
        }

        // Falls back to the drawable when the file cannot be decoded, so bmp is non-null for the
        // scaling below.
        bmp = bmp ?: BitmapFactory.decodeResource(ContextUtil.getResources(), R.drawable.ic_map_path)
        val thumbBmp: Bitmap = Bitmap.createScaledBitmap(bmp!!, 420, 334, true)
        bmp!!.recycle()

        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.userName =
            "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 小程序的原始id
        miniProgramObj.webpageUrl = "https://open.weixin.qq.com"  // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = CommonConstants.MINI_PROGRAM_TYPE// 正式版:0，测试版:1，体验版:2
        // Unlike the map-based overload, the path is used exactly as given, with nothing appended.
        miniProgramObj.path = path //路径

        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = desc
        msg.thumbData =
            XMBitmapUtil.bmpToByteArray(thumbBmp) //压缩图

        val req = SendMessageToWX.Req()
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession //SendMessageToWX.Req.WXSceneSession是分享到微信好友，SendMessageToWX.Req.WXSceneTimeline是分享到微信朋友圈，SendMessageToWX.Req.WXSceneFavorite是收藏

        // Sends to a chat session. This does nothing when init has not run.
        wxApi?.sendReq(req)    }


}
