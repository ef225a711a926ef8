/*
 * Implements IOrderRepositoryKt by passing each call to the matching OrderApiKt method and running
 * the resulting Observable through CTHttpTransformer before handing it back. The API proxy is the
 * only state held. The HTTP request itself goes out only when a caller subscribes.
 */
package com.daltenex.lionet.order.repository

import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.base.bean.AdminSystemConfig
import com.daltenex.lionet.base.net.bean.BaseResponse
import com.daltenex.lionet.order.bean.CancelWaybillBean
import com.daltenex.lionet.order.bean.PoiAddressBean
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.protocol.CancelWaybillBody
import com.daltenex.lionet.order.protocol.IOrderRepositoryKt
import com.daltenex.lionet.order.protocol.OrderApiKt
import com.daltenex.lionet.order.protocol.WaybillCodeBody
import com.daltenex.lionet.order.protocol.WaybillID
import com.velrovex.net.CTHttpTransformer
import com.velrovex.net.CTRetrofitFactory

import io.reactivex.Observable

class OrderRepositoryKt:IOrderRepositoryKt {
    /**
     * Created once per repository instance from the shared CTRetrofitFactory, so each new
     * OrderRepositoryKt asks the factory for another OrderApiKt proxy; all eight methods below go
     * through this one field.
     */
    private var orderApi: OrderApiKt = CTRetrofitFactory.instance.create<OrderApiKt>(OrderApiKt::class.java)

    override fun fetchCityPoi(cityCode: String, keyWords: String, location: String):  Observable<BaseResponse<PoiAddressBean>>{
        // A fresh CTHttpTransformer is built per call and applied with compose, so whatever it
        // adds to the stream applies to this request alone; each method below repeats the pattern.
        return orderApi.searchCityPoi(cityCode, keyWords, location).compose(CTHttpTransformer())
    }

    override fun queryWaybillInfoById(id: String):  Observable<BaseResponse<WaybillInfoBean>>{
        return orderApi.queryWaybillInfoById(id).compose(CTHttpTransformer())
    }

    override fun questUrgeWaybill(req: WaybillID): Observable<BaseResponse<Any>> {
        return orderApi.questUrgeWaybill(req).compose(CTHttpTransformer())
    }

    override fun questCancelWaybill(req: CancelWaybillBody): Observable<BaseResponse<CancelWaybillBean>> {
        return orderApi.questCancelWaybill(req).compose(CTHttpTransformer())
    }

    override fun questCancelReturnWaybill(req: WaybillID): Observable<BaseResponse<Any>> {
        return orderApi.questCancelReturnWaybill(req).compose(CTHttpTransformer())
    }

    override fun questWaybillOrderDeliveryOrbit(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>> {
        return orderApi.questWaybillOrderDeliveryOrbit(req).compose(CTHttpTransformer())
    }

    override fun queryWaybillTranceLocation(req: WaybillCodeBody): Observable<BaseResponse<DeliveryOrbitBean>> {
        // Same WaybillCodeBody and result type as questWaybillOrderDeliveryOrbit, but sent to the
        // in-transit location endpoint.
        return orderApi.queryWaybillTranceLocation(req).compose(CTHttpTransformer())
    }

    override fun queryAdminSystemConfig(): Observable<BaseResponse<AdminSystemConfig>> {
        return orderApi.queryAdminSystemConfig().compose(CTHttpTransformer())
    }
}
