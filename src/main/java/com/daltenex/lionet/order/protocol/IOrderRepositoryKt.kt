/*
 * Declares eight order operations covering waybills, address search and system configuration. Each
 * returns an RxJava Observable of the server's BaseResponse wrapper, so callers subscribe instead
 * of blocking. OrderRepositoryKt implements it by forwarding to OrderApiKt.
 */
package com.daltenex.lionet.order.protocol

import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.base.bean.AdminSystemConfig
import com.daltenex.lionet.base.net.bean.BaseResponse
import com.daltenex.lionet.order.bean.CancelWaybillBean
import com.daltenex.lionet.order.bean.PoiAddressBean
import com.daltenex.lionet.order.bean.WaybillInfoBean

import io.reactivex.Observable

interface IOrderRepositoryKt {
    fun fetchCityPoi(cityCode: String, keyWords: String, location: String): Observable<BaseResponse<PoiAddressBean>>
    fun queryWaybillInfoById(id: String): Observable<BaseResponse<WaybillInfoBean>>
    fun questUrgeWaybill(req: WaybillID): Observable<BaseResponse<Any>>
    fun questCancelWaybill(req: CancelWaybillBody): Observable<BaseResponse<CancelWaybillBean>>
    fun questCancelReturnWaybill(req: WaybillID): Observable<BaseResponse<Any>>
    /**
     * Both trajectory queries take the same WaybillCodeBody and yield DeliveryOrbitBean; they
     * differ only in the endpoint they reach.
     */
    fun questWaybillOrderDeliveryOrbit(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>
    fun queryWaybillTranceLocation(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>>
    fun queryAdminSystemConfig(): Observable<BaseResponse<AdminSystemConfig>>
}
