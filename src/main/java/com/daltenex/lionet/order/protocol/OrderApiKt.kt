/*
 * Maps order operations onto HTTP endpoints through Retrofit annotations. @GET methods send their
 * arguments as query parameters, and @POST methods send one request object through @Body, which
 * Retrofit's configured converter serialises. Each call returns an Observable of BaseResponse, and
 * with Retrofit's RxJava adapter the request goes out on subscription, once per subscriber. Twelve
 * endpoints are declared here, four more than IOrderRepositoryKt exposes.
 */
package com.daltenex.lionet.order.protocol

import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.base.bean.AdminSystemConfig
import com.daltenex.lionet.base.bean.UnReadMsgInfo
import com.daltenex.lionet.base.bean.WalletAuthResult
import com.daltenex.lionet.base.net.bean.BaseResponse
import com.daltenex.lionet.order.bean.CancelWaybillBean
import com.daltenex.lionet.order.bean.PoiAddressBean
import com.daltenex.lionet.order.bean.WaybillInfoBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApiKt {
    /**
     * 搜索附近地址
     */
    @GET("/mer/common/poi/search")
    fun searchCityPoi(@Query("citycode") cityCode: String,@Query("keywords")  keyWords: String,@Query("location")  location: String): Observable<BaseResponse<PoiAddressBean>>


    /**
     * 查询运单
     */
    @GET("/mer/waybill/detail")
    fun queryWaybillInfoById(@Query("id") id: String): Observable<BaseResponse<WaybillInfoBean>>

    /**
     * 催单
     */
    @POST("/mer/worker/hurry")
    fun questUrgeWaybill(@Body req: WaybillID): Observable<BaseResponse<Any>>

    /**
     * 取消运单
     */
    @POST("/mer/waybill/cancel")
    fun questCancelWaybill(@Body req: CancelWaybillBody): Observable<BaseResponse<CancelWaybillBean>>

    /**
     * 取消退货
     */
    @POST("/mer/waybill/refund/cancel")
    fun questCancelReturnWaybill(@Body req: WaybillID): Observable<BaseResponse<Any>>

    /**
     * 运单配送轨迹
     */
    @POST("/waybill/driver/order-delivery-orbit")
    fun questWaybillOrderDeliveryOrbit(@Body req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>


    /**
     * 订单运送中的轨迹
     */
    @POST("/waybill/driver/order-trance-location")
    fun queryWaybillTranceLocation(@Body req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>


    /**
     * 配置信息
     */
    @GET("/resource/sys/config/switch")
    fun queryAdminSystemConfig(): Observable<BaseResponse<AdminSystemConfig>>

    /**
     * 记录分享
     */
    @GET("/mer/waybill/share/record")
    fun recordShare(@Query("code") waybillCode: String): Observable<BaseResponse<Any>>

    /**
     * 客服工单消息
     */
    @POST("/waybill/customer-service/wholion/customer-unread-message")
    fun customerUnreadMsg(@Body body: UserInfo): Observable<BaseResponse<Any>>

    /**
     * 工单消息检测未读
     */
    @GET("/waybill/customer-service/wholion/customer-unread-message-info")
    fun queryUnreadMsg(@Query("unionid") unionid: String?): Observable<BaseResponse<UnReadMsgInfo>>

    /**
     * 钱包授权信息
     */
    @GET("/mer/wallet/auth/info")
    fun queryWalletAuthInfo(): Observable<BaseResponse<WalletAuthResult>>
}
