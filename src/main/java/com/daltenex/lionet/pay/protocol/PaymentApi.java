/*
 * Describes the payment module's HTTP endpoints for Retrofit, which generates the implementation
 * from these annotations. Each method returns an RxJava Observable of BaseResponse<T>, so callers
 * subscribe to run the request and then unwrap the typed payload from the shared response
 * envelope. POST methods serialize one request object as the body. GET methods put their int or
 * String arguments into the URL as query or path parameters. Every path begins with a slash, so
 * Retrofit resolves it against the host of the base URL rather than appending it to the base URL's
 * path.
 */
package com.daltenex.lionet.pay.protocol;

import com.daltenex.lionet.base.bean.UnReadMsgInfo;
import com.daltenex.lionet.base.net.bean.BaseResponse;
import com.daltenex.lionet.pay.bean.CalculationCostBean;
import com.daltenex.lionet.pay.bean.CommonData;
import com.daltenex.lionet.pay.bean.CreateOrderResultBean;
import com.daltenex.lionet.pay.bean.NewCalculationBusCostBean;
import com.daltenex.lionet.pay.bean.PayInfoBean;
import com.daltenex.lionet.pay.bean.PreTimeBusSendBean;
import com.daltenex.lionet.pay.bean.PreTimeBusSendBody;
import com.daltenex.lionet.pay.bean.PreTimeTimelyBean;
import com.daltenex.lionet.pay.bean.PreTimeTimelyBody;
import com.daltenex.lionet.pay.bean.ReceiveAddressBean;
import com.daltenex.lionet.pay.bean.SendAddressBean;
import com.daltenex.lionet.pay.bean.WarehouseSelfBean;
import com.daltenex.lionet.pay.bean.WaybillDetailBean;
import com.daltenex.lionet.pay.bean.WeixinPayWaybillBean;
import com.daltenex.lionet.pay.bean.WxPayConfirmBean;
import com.daltenex.lionet.pay.body.CreateBusOrderBody;
import com.daltenex.lionet.pay.body.CreateOrderBody;
import com.daltenex.lionet.pay.body.CreateWaybillBody;
import com.daltenex.lionet.pay.body.NewCalculationBusCostBody;
import com.daltenex.lionet.pay.body.TimelyDeliveryCostBody;
import com.daltenex.lionet.pay.body.WxPayComfirmBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Two endpoints return CalculationCostBean: calculateShipping posts a TimelyDeliveryCostBody,
 * while calculateFreight sends only a waybill code as the code query parameter. The
 * getWaybillDetail argument is named orderCode but is sent as the waybillCode query.
 * getWarehouseAddress fills the {self_ware_id} segment, so an id of 12 yields
 * /resource/cor-warehouse-self/station/12. getSendAddress sends its int as the ware_id query, and
 * getReciveAddress sends its int as the id query. createOrder and payOrder take different body
 * types, CreateBusOrderBody and CreateOrderBody.
 */
public interface PaymentApi {

    /**
     * 校线订单发货时，计算该线路的发货预计到达时间（单趟、隔天到达）
     */
    @POST("/mer/payment/pre_time")
    Observable<BaseResponse<PreTimeTimelyBean>> questCalculateTimelyPreTime(@Body PreTimeTimelyBody preTimeTimelyBody);

    /**
     * 车次运单发货时，计算该线路的发货预计到达时间（单趟、隔天到达）
     */
    @POST("/waybill/expect-arrive-calculate/get-bus")
    Observable<BaseResponse<PreTimeBusSendBean>> questCalculatePreTimeAboutBusSending(@Body PreTimeBusSendBody preTimeBusSendBody);

    /**
     * 获取发货地址
     */
    @GET("/mer/waybill/send_address")
    Observable<BaseResponse<SendAddressBean>> getSendAddress(@Query("ware_id") int id);

    /**
     * 查询自提物流库的地址
     */
    @GET("/resource/cor-warehouse-self/station/{self_ware_id}")
    Observable<BaseResponse<WarehouseSelfBean>> getWarehouseAddress(@Path("self_ware_id") int id);

    /**
     * 获取配送地址（即 zt_wares 的 address，即经纬度。）
     */
    @GET("/mer/waybill/recv_address")
    Observable<BaseResponse<ReceiveAddressBean>> getReciveAddress(@Query("id") int id);

    /**
     * 校线时间，同城费用计算
     */
    @POST("/mer/set_terminal")
    Observable<BaseResponse<CommonData>> trunkWaybill(@Body CreateWaybillBody createWaybillBody);

    /**
     * 车次线获取配送时间，费用计算
     */
    @POST("/waybill/fee/v2/calculate")
    Observable<BaseResponse<NewCalculationBusCostBean>> newCalculateBusShipping(@Body NewCalculationBusCostBody newCalculationFeeBody);

    /**
     * 获取商户的所在的区县，计算运费需要用到。(微信支付，余额支付)
     */
    @GET("/mer/merchant/info")
    Observable<BaseResponse<PayInfoBean>> getPayInfo();

    /**
     * 校线运单时，根据重量，体积计算配送时间与费用。
     */
    @POST("/waybill/fee/instant/calculate")
    Observable<BaseResponse<CalculationCostBean>> calculateShipping(@Body TimelyDeliveryCostBody deliveryCostBody);

    /**
     * 车次订单时，根据运单号，计算运单运费，获取费用与配送时间。
     */
    @GET("/waybill/fee/instant/calculate-by-code")
    Observable<BaseResponse<CalculationCostBean>> calculateFreight(@Query("code") String waybillCode);

    /**
     * 获取车次订单详细信息。
     */
    @GET("/waybill/order/get-order-detail")
    Observable<BaseResponse<WaybillDetailBean>> getWaybillDetail(@Query("waybillCode") String orderCode);

    /**
     * 车次订单跟校线订单均采用的同一个接口。
     */
    @POST("/waybill/order/new-pay")
    Observable<BaseResponse<WeixinPayWaybillBean>> payOrder(@Body CreateOrderBody orderBody);

    /**
     * 车次线创建订单
     */
    @POST("/waybill/order/create")
    Observable<BaseResponse<CreateOrderResultBean>> createOrder(@Body CreateBusOrderBody createOrderBody);

    /**
     * 创建订单后。 微信发起支付前进行微信支付的订单数据校验。
     */
    @POST("/waybill/order/new-pay-confirm")
    Observable<BaseResponse<WxPayConfirmBean>> wxPayComfirm(@Body WxPayComfirmBody payComfirmBody);

    /**
     * 工单消息检测未读接口。
     */
    @GET("/waybill/customer-service/wholion/customer-unread-message-info")
    Observable<BaseResponse<UnReadMsgInfo>> queryUnreadMsg(@Query("unionid") String unionid);
}
