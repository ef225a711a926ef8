/*
 * Wraps the payment endpoints behind IPaymentRepository. Every method builds a call on the shared
 * PaymentApi and passes it, with the caller's BaseObserver, to request, which adds
 * CTHttpTransformer and subscribes. Nothing is returned, so results and failures reach the caller
 * only through the observer it passed in.
 */
package com.daltenex.lionet.pay;

import com.daltenex.lionet.base.bean.UnReadMsgInfo;
import com.daltenex.lionet.base.net.BaseObserver;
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
import com.daltenex.lionet.pay.protocol.IPaymentRepository;
import com.daltenex.lionet.pay.protocol.PaymentApi;
import com.velrovex.net.CTHttpTransformer;
import com.velrovex.net.CTRetrofitFactory;

import io.reactivex.Observable;

/**
 * The payment requests over the app's Retrofit: each runs on an IO thread and reports to its
 * observer on the main thread, where the view model sets its live data.
 */
public class PaymentRepository implements IPaymentRepository {

    /**
     * Created once per repository from the CTRetrofitFactory instance and shared by every method.
     */
    private final PaymentApi api = CTRetrofitFactory.Companion.getInstance().create(PaymentApi.class);

    private static <T> void request(Observable<BaseResponse<T>> call, BaseObserver<T> observer) {
        // subscribe with an Observer returns nothing, so no Disposable is kept here; it reaches
        // only the observer's onSubscribe.
        call.compose(new CTHttpTransformer<>()).subscribe(observer);
    }

    @Override
    public void questCalculatePreTime(PreTimeTimelyBody preTimeTimelyBody, BaseObserver<PreTimeTimelyBean> observer) {
        // The interface and api names differ: this calls questCalculateTimelyPreTime, which
        // answers with PreTimeTimelyBean.
        request(api.questCalculateTimelyPreTime(preTimeTimelyBody), observer);
    }

    @Override
    public void questCalculatePreTimeAboutBusSending(PreTimeBusSendBody preTimeBusSendBody, BaseObserver<PreTimeBusSendBean> observer) {
        request(api.questCalculatePreTimeAboutBusSending(preTimeBusSendBody), observer);
    }

    @Override
    public void getSendAddress(int id, BaseObserver<SendAddressBean> observer) {
        // The id is passed through unchanged; the reply is SendAddressBean.
        request(api.getSendAddress(id), observer);
    }

    @Override
    public void getReciveAddress(int id, BaseObserver<ReceiveAddressBean> observer) {
        // Same shape as getSendAddress, for the receiving side, with ReceiveAddressBean as the
        // reply.
        request(api.getReciveAddress(id), observer);
    }

    @Override
    public void trunkWaybill(CreateWaybillBody createWaybillBody, BaseObserver<CommonData> observer) {
        // Sends CreateWaybillBody; the reply is the generic CommonData.
        request(api.trunkWaybill(createWaybillBody), observer);
    }

    @Override
    public void getPayInfo(BaseObserver<PayInfoBean> observer) {
        // Takes no arguments; the reply is PayInfoBean.
        request(api.getPayInfo(), observer);
    }

    @Override
    public void calculationCost(TimelyDeliveryCostBody timelyDeliveryCostBody, BaseObserver<CalculationCostBean> observer) {
        // calculationCost maps to the api's calculateShipping; calculateFreight below gets the
        // same CalculationCostBean from a waybill code alone.
        request(api.calculateShipping(timelyDeliveryCostBody), observer);
    }

    @Override
    public void calculateFreight(String waybillCode, BaseObserver<CalculationCostBean> observer) {
        request(api.calculateFreight(waybillCode), observer);
    }

    @Override
    public void fetchWaybillDetail(String waybillCode, BaseObserver<WaybillDetailBean> observer) {
        // Named fetchWaybillDetail here and getWaybillDetail on the api.
        request(api.getWaybillDetail(waybillCode), observer);
    }

    @Override
    public void payOrder(CreateOrderBody createOrderBody, BaseObserver<WeixinPayWaybillBean> observer) {
        // The createOrderBody goes to the api's payOrder; the reply is WeixinPayWaybillBean.
        request(api.payOrder(createOrderBody), observer);
    }

    @Override
    public void newCalculationBusCost(NewCalculationBusCostBody newCalculationBusCostBody, BaseObserver<NewCalculationBusCostBean> observer) {
        // Maps to newCalculateBusShipping, with its own body and result types, unlike
        // calculationCost.
        request(api.newCalculateBusShipping(newCalculationBusCostBody), observer);
    }

    @Override
    public void getWarehouseAddress(int selfWareId, BaseObserver<WarehouseSelfBean> observer) {
        // selfWareId is passed as the warehouse id; the reply is WarehouseSelfBean.
        request(api.getWarehouseAddress(selfWareId), observer);
    }

    @Override
    public void createOrder(CreateBusOrderBody createOrderBody, BaseObserver<CreateOrderResultBean> observer) {
        // Takes a CreateBusOrderBody, although the parameter is named createOrderBody, and replies
        // with CreateOrderResultBean.
        request(api.createOrder(createOrderBody), observer);
    }

    @Override
    public void wxPayComfirm(WxPayComfirmBody wxPayComfirmBody, BaseObserver<WxPayConfirmBean> observer) {
        // Sends WxPayComfirmBody and answers with WxPayConfirmBean.
        request(api.wxPayComfirm(wxPayComfirmBody), observer);
    }

    @Override
    public void queryUnreadMsg(String unionid, BaseObserver<UnReadMsgInfo> observer) {
        // Unlike IOrderRepository.queryUnreadMsg, which returns an Observable, this reports
        // through the observer.
        request(api.queryUnreadMsg(unionid), observer);
    }
}
