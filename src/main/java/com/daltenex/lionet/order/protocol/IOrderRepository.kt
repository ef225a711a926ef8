/*
 * Lists the order backend calls, each returning an Observable of the wrapped BaseResponse, which
 * callers such as OrderDetailViewModel subscribe to with a BaseObserver.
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

/** The order screens' backend calls (OrderRepository). */
interface IOrderRepository {
    fun fetchCityPoi(body: AiAddressSearchBody): Observable<BaseResponse<PoiAddressBean>>
    fun queryWaybillInfoById(id: String): Observable<BaseResponse<WaybillInfoBean>>
    fun questUrgeWaybill(req: WaybillID): Observable<BaseResponse<Any>>
    fun recordShare(waybillCode: String): Observable<BaseResponse<Any>>
    fun questCancelWaybill(req: CancelWaybillBody): Observable<BaseResponse<CancelWaybillBean>>
    fun questCancelReturnWaybill(req: WaybillID): Observable<BaseResponse<Any>>
    /**
     * questWaybillOrderDeliveryOrbit and queryWaybillTranceLocation take the same WaybillCodeBody
     * and yield the same DeliveryOrbitBean; OrderDetailViewModel uses the first.
     */
    fun questWaybillOrderDeliveryOrbit(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>
    fun queryWaybillTranceLocation(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>
    fun queryAdminSystemConfig(): Observable<BaseResponse<AdminSystemConfig>>
    /**
     * customerUnreadMsg wraps the unionid in a UserInfo body and returns an untyped result, while
     * queryUnreadMsg takes the bare, nullable unionid and returns UnReadMsgInfo.
     */
    fun customerUnreadMsg(body: UserInfo): Observable<BaseResponse<Any>>
    fun queryUnreadMsg(unionid: String?): Observable<BaseResponse<UnReadMsgInfo>>
    fun queryWalletAuthInfo(): Observable<BaseResponse<WalletAuthResult>>
}
