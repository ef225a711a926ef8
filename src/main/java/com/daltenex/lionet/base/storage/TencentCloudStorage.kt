/*
 * Uploads local files to a COS bucket and builds public URLs for stored objects. init must run
 * before any upload, because the upload path reads the context, cache folder and service config
 * that init sets. For each upload, temporary credentials are fetched over HTTP on a new thread,
 * wrapped in a credential provider, and handed to a TransferManager that stores the file under
 * cosSubPath. Results come back on the given activity's UI thread and are dropped when the
 * activity is null.
 */
package com.daltenex.lionet.base.storage

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.velrovex.net.CTOkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** 腾讯云相关的 **/
object TencentCloudStorage {
  const val STATIC_PREFIX = "https://sample-pub.cos.example/taiyuan"

  /* COS 上的存放目录 */
  private var cosSubPath: String = "taiyuan/"

  /* bucket 的地域 */
  private var region: String = "ap-guangzhou"

  private var bucket: String = "sample-pub-0000000000"

  private var client: OkHttpClient =
    OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
      .build()

  /* 本地缓存文件夹 */
  private lateinit var cachePathName: String

  /**
   * 临时密钥获取接口
   **/
  const val TENCENT_CLOUD_STORAGE_SECRET_URL = "https://api.sample.example//common/get_auth"
  private lateinit var serviceConfig: CosXmlServiceConfig
  private lateinit var context: Context
  /* The secret URL's path, asked of the API host the app is configured with (api_base_url or the switch-host screen's) */
  private val tempServerUrl: String
    get() = CTOkHttpClient.config?.baseUrl?.toHttpUrlOrNull()?.resolve("common/get_auth")?.toString()
      ?: TENCENT_CLOUD_STORAGE_SECRET_URL

  /**
   * The name is joined without encoding, so src("a.png") gives STATIC_PREFIX + "/a.png", and the
   * name must already be a valid URL path part.
   */
  fun src(name: String): String {
    return "$STATIC_PREFIX/$name"
  }

  /* 初始化本地缓存目录与 COS 配置 */
  fun init(context: Context) {
    this.context = context
    // When externalCacheDir is null, java.io.File treats the folder name as a relative path; mkdir
    // creates only this last level, and its result is not checked.
    val file = File(context.externalCacheDir, "tencent-cloud")
    if (!file.exists()) file.mkdir()
    cachePathName = file.absolutePath
    // Uses the region field and HTTPS; the config is reused by every later upload.
    serviceConfig = CosXmlServiceConfig.Builder().setRegion(region).isHttps(true).setDebuggable(
      true
    ).builder()
  }

  /**
   * 上传有缓存的文件 @param fileName 您需要保存的文件名，不带路径
   **/
  fun set(activity: Activity?, fileName: String, success: () -> Unit, failure: (String) -> Unit) {
    // Resolves the name inside the cache folder set by init; a missing file is reported by
    // uploadFile's existence check.
    val f = File(cachePathName, fileName)
    uploadFile(activity, f, success, failure)
  }

  /**
   * 上传任意文件 @param f 指定您的文件地址
   **/
  fun set(activity: Activity?, f: File, success: () -> Unit, failure: (String) -> Unit) {
    uploadFile(activity, f, success, failure)
  }

  /**
   * 上传文件 @param f 您的文件地址 @param success 上传成功回调 @param failure 产生异常回调
   **/
  private fun uploadFile(
    activity: Activity?, f: File, success: () -> Unit, failure: (String) -> Unit
  ) {
    // This check runs on the caller's thread, so failure is invoked directly rather than via
    // runOnUiThread, and it fires even when activity is null.
    if (!f.exists()) {
      failure("上传失败：${f.name} 本地文件不存在")
      return
    }

    // The credential request uses blocking execute, so it runs on its own thread; each upload
    // starts one new thread.
    Thread {
      try {
        val request = Request.Builder().url(tempServerUrl).build()
        val response = client.newCall(request).execute()
        // Request or parse errors here jump to the catch below and are reported as an auth
        // failure.
        val credential: TencentCredential =
          Gson().fromJson(response.body?.string(), TencentCredential::class.java)
        val credentialProvider = object : BasicLifecycleCredentialProvider() {
          // Returns the same once-fetched credential every time the SDK asks; it never requests
          // new keys.
          override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            val tmpSecretId = credential.data.credentials.tmpSecretId
            val tmpSecretKey = credential.data.credentials.tmpSecretKey
            val sessionToken = credential.data.credentials.sessionToken
            val startTime = credential.data.startTime
            val expiredTime = credential.data.expiredTime
            return SessionQCloudCredentials(
              tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime
            )
          }
        }

        // A new service and transfer manager are built for each upload, each bound to this
        // upload's credentials.
        val cosXmlService = CosXmlService(context, serviceConfig, credentialProvider)
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosXmlService, transferConfig)
        // The object key is cosSubPath plus the bare file name, e.g. "taiyuan/" + "a.png" gives
        // "taiyuan/a.png".
        transferManager.upload(bucket, cosSubPath + f.name, f.absolutePath, null)
          .setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
              activity?.runOnUiThread { success() }
            }

            override fun onFail(
              request: CosXmlRequest, exception: CosXmlClientException?,
              serviceException: CosXmlServiceException
            ) {
              activity?.runOnUiThread {
                // Prefers the client exception's text, then the service exception's message, then
                // a fixed fallback.
                val error = exception?.toString() ?: serviceException.message ?: "未知错误"
                failure(error)
              }
            }
          })

      } catch (e: Exception) {
        // Only errors raised before the upload starts land here; later transfer errors arrive
        // through onFail.
        activity?.runOnUiThread { failure("存储认证获取失败") }
        e.printStackTrace()
      }
    }.start()
  }
}
