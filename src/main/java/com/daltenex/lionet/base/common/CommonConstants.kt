/*
 * Holds fixed settings for sharing a mini program page and builds the parameter maps used for
 * sharing. readShareParams decodes a drawable, shrinks it to a thumbnail and packs it with a
 * query, a description and a title. readImageShareParams turns a URI string into an image path
 * entry. MINI_PROGRAM_TYPE is chosen once from the build type: 0 for production, otherwise 2.
 */
package com.daltenex.lionet.base.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toUri
import com.daltenex.lionet.base.BuildConfig
import com.daltenex.lionet.base.R
import com.daltenex.lionet.base.util.ContextUtil

object CommonConstants {

    /**
     * 小程序 appId
     */
    const val MINI_PROGRAM_APP_ID = "YOUR_MINI_PROGRAM_APP_ID"

    /**
     *小程序页面路径
     */
    const val MINI_PROGRAM_PAGE_PATH = "pages/waybill-sub/waybill-share-auth/waybill-share-auth"

    /**
     * 网页链接
     */
    const val MINI_PROGRAM_WEB_PAGE = "https://open.weixin.qq.com"

    /**
     * 小程序类型
     * 小程序的类型，默认正式版，0。有效值：0（正式版）；1（开发版）；2（体验版）。
     */
    var MINI_PROGRAM_TYPE =
        if (BuildConfig.XM_BASE_BUILD_TYPE == "production") 0 else 2

    /**
     *小程序参数
     */
    @JvmStatic
    fun readShareParams(waybillCode: String): MutableMap<String, Any> {
        val bmp = BitmapFactory.decodeResource(ContextUtil.getResources(), R.drawable.ic_map_path)
        // Scaled to a fixed 420x334 thumbnail with filtering; the full-size source is recycled
        // right after, so only thumbBmp may be used later.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 420, 334, true)
        bmp.recycle()
        val map = HashMap<String, Any>()
        // The query carries the waybill code as given, e.g. code W1 gives ?waybill_code=W1.
        map["query"] = "?waybill_code=$waybillCode"
        map["thumbData"] = thumbBmp
        map["desc"] = "小狮快送"
        map["title"] = "小狮哥拍了拍您，配件正向您飞奔而来"
        return map
    }

    /**
     *图片分享参数
     */
    @JvmStatic
    fun readImageShareParams(imgUri:String):MutableMap<String, Any>{
        val map = HashMap<String, Any>()
        val uri: Uri = imgUri.toUri()
        val imgPath = uri.path
        // When uri.path is null the entry becomes an empty string, so the map never holds a null
        // value.
        map["imagePath"] = imgPath ?: ""
        return map
    }
}
