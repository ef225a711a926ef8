/*
 * Declares the payment module's data operations in callback form: each method takes a request
 * body, id or code plus a BaseObserver, and returns nothing, so results and errors reach the
 * caller only through the observer. The operations carry the same request and result types as the
 * endpoints declared in PaymentApi. They cover arrival-time estimates, sender, receiver and
 * warehouse addresses, freight calculation, waybill detail, order creation, payment and payment
 * confirmation, plus an unread-message check.
 */
package com.daltenex.lionet.pay.protocol;

import com.daltenex.lionet.base.bean.UnReadMsgInfo;
import com.daltenex.lionet.base.net.BaseObserver;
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

public interface IPaymentRepository {
    /**
     * Uses the same body and result types as PaymentApi.questCalculateTimelyPreTime, under a
     * different name.
     */
    void questCalculatePreTime(PreTimeTimelyBody preTimeTimelyBody, BaseObserver<PreTimeTimelyBean> observer);

    void questCalculatePreTimeAboutBusSending(PreTimeBusSendBody preTimeBusSendBody, BaseObserver<PreTimeBusSendBean> observer);

    void getSendAddress(int id, BaseObserver<SendAddressBean> observer);

    void getReciveAddress(int id, BaseObserver<ReceiveAddressBean> observer);

    void trunkWaybill(CreateWaybillBody createWaybillBody, BaseObserver<CommonData> observer);

    void getPayInfo(BaseObserver<PayInfoBean> observer);

    /**
     * Shares CalculationCostBean with calculateFreight, so one result handler can serve both the
     * body-based calculation and the one keyed by waybill code.
     */
    void calculationCost(TimelyDeliveryCostBody timelyDeliveryCostBody, BaseObserver<CalculationCostBean> observer);

    void calculateFreight(String waybillCode, BaseObserver<CalculationCostBean> observer);

    void fetchWaybillDetail(String waybillCode, BaseObserver<WaybillDetailBean> observer);

    /**
     * Takes CreateOrderBody, a different type from createOrder's CreateBusOrderBody, and delivers
     * the payment result as a WeixinPayWaybillBean.
     */
    void payOrder(CreateOrderBody createOrderBody, BaseObserver<WeixinPayWaybillBean> observer);

    void newCalculationBusCost(NewCalculationBusCostBody newCalculationBusCostBody, BaseObserver<NewCalculationBusCostBean> observer);

    void getWarehouseAddress(int selfWareId, BaseObserver<WarehouseSelfBean> observer);

    /**
     * The parameter is named createOrderBody, but its type is CreateBusOrderBody.
     */
    void createOrder(CreateBusOrderBody createOrderBody, BaseObserver<CreateOrderResultBean> observer);

    void wxPayComfirm(WxPayComfirmBody wxPayComfirmBody, BaseObserver<WxPayConfirmBean> observer);

    /**
     * The matching endpoint in PaymentApi sends a string of this name as the unionid query
     * parameter.
     */
    void queryUnreadMsg(String unionid, BaseObserver<UnReadMsgInfo> observer);
}
