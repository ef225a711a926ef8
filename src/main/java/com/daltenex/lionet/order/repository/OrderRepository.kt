/*
 * Implements IOrderRepository by forwarding each call to a Retrofit-created OrderApi and composing
 * the returned stream with a new CTHttpTransformer, so callers get the transformed stream instead
 * of the raw API one. The only state is the API proxy. There is no caching, retrying or ordering
 * between calls. Each method passes its arguments through unchanged, except fetchCityPoi, which
 * splits its body into separate parameters.
 */
package com.daltenex.lionet.order.repository

import com.daltenex.lionet.order.protocol.AiAddressSearchBody
import com.daltenex.lionet.order.protocol.CancelWaybillBody
import com.daltenex.lionet.order.protocol.IOrderRepository
import com.daltenex.lionet.order.protocol.OrderApi
import com.daltenex.lionet.order.protocol.UserInfo
import com.daltenex.lionet.order.protocol.WaybillCodeBody
import com.daltenex.lionet.order.protocol.WaybillID
import com.velrovex.net.CTHttpTransformer
import com.velrovex.net.CTRetrofitFactory

class OrderRepository : IOrderRepository {
    /**
     * Created once per repository instance from the shared factory, and every method below goes
     * through this proxy.
     */
    private val orderApi = CTRetrofitFactory.instance.create(OrderApi::class.java)

    /**
     * Unlike the other methods, this one unpacks the body: the API receives cityCode, keyWords and
     * the string from locationText() instead of the body object.
     */
    override fun fetchCityPoi(body: AiAddressSearchBody) =
        orderApi.searchCityPoi(body.cityCode, body.keyWords, body.locationText()).compose(CTHttpTransformer())

    override fun queryWaybillInfoById(id: String) = orderApi.queryWaybillInfoById(id)
        .compose(CTHttpTransformer())

    /**
     * A fresh CTHttpTransformer is built for each call here and in every other method, so no
     * transformer instance is shared between requests.
     */
    override fun questUrgeWaybill(req: WaybillID) = orderApi.questUrgeWaybill(
        req
    ).compose(CTHttpTransformer())

    override fun recordShare(waybillCode: String) = orderApi.recordShare(waybillCode)
        .compose(CTHttpTransformer())

    override fun questCancelWaybill(req: CancelWaybillBody) =
        orderApi.questCancelWaybill(req)
            .compose(CTHttpTransformer())

    override fun questCancelReturnWaybill(req: WaybillID) =
        orderApi.questCancelReturnWaybill(
            req
        ).compose(CTHttpTransformer())

    override fun questWaybillOrderDeliveryOrbit(req: WaybillCodeBody) =
        orderApi.questWaybillOrderDeliveryOrbit(req).compose(
            CTHttpTransformer()
        )


    override fun queryWaybillTranceLocation(req: WaybillCodeBody) =
        orderApi.queryWaybillTranceLocation(req).compose(
            CTHttpTransformer()
        )

    override fun queryAdminSystemConfig() = orderApi.queryAdminSystemConfig().compose(
        CTHttpTransformer()
    )

    override fun customerUnreadMsg(body: UserInfo) = orderApi.customerUnreadMsg(body).compose(
        CTHttpTransformer()
    )

    /**
     * unionid may be null and is handed to the API as is.
     */
    override fun queryUnreadMsg(unionid: String?)  =  orderApi.queryUnreadMsg(unionid).compose(
        CTHttpTransformer()
    )

    override fun queryWalletAuthInfo() = orderApi.queryWalletAuthInfo().compose(
        CTHttpTransformer()
    )

}
