/*
 * Connects a payment and ordering screen to IPaymentRepository. Each request method passes the
 * repository a BaseObserver, and its onResponse stores the result in one of the LiveData holders
 * that the screen observes. Most failure handlers log the message and call handError, which hides
 * the loading indicator on whatever activity was given to setBaseActivity. Call setBaseActivity
 * before issuing requests, or failures cannot clear that indicator. The two arrival-time queries
 * share a single String holder, and every outcome writes either a time text or an empty string
 * into it.
 */
package com.daltenex.lionet.pay;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.daltenex.lionet.base.bean.UnReadMsgInfo;
import com.daltenex.lionet.base.mvvm.CECBaseViewModel;
import com.daltenex.lionet.base.net.BaseObserver;
import com.daltenex.lionet.base.net.bean.BaseResponse;
import com.daltenex.lionet.base.ui.CECBaseActivity;
import com.daltenex.lionet.pay.bean.CalculationBusCostBean;
import com.daltenex.lionet.pay.bean.CalculationCostBean;
import com.daltenex.lionet.pay.bean.CommonData;
import com.daltenex.lionet.pay.bean.CreateOrderResultBean;
import com.daltenex.lionet.pay.bean.NewCalculationBusCostBean;
import com.daltenex.lionet.pay.bean.PayInfoBean;
import com.daltenex.lionet.pay.bean.PaymentBean;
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

public class PaymentViewModel extends CECBaseViewModel {
    private static final String TAG = "PaymentViewModel";
    private MutableLiveData<PaymentBean> mPaymentLiveData; // 下单信息
    private MutableLiveData<CalculationCostBean> mCalculationCostLiveData; // 计算费用
    private MutableLiveData<CalculationBusCostBean> mCalculationBusCostLiveData; // 计算运费
    private MutableLiveData<PayInfoBean> mPayInfoLiveData; // 费用信息
    private MutableLiveData<ReceiveAddressBean> mReceiveAddressLiveData; // 根据收件地址 ID 获取收件信息
    private MutableLiveData<SendAddressBean> mSendAddressLiveData; // 获取寄件信息
    private MutableLiveData<WarehouseSelfBean> mWarehouseSelfLiveData; // 获取自取仓库地址信息
    private MutableLiveData<WeixinPayWaybillBean> mPayOrderLiveData; // 下单
    private MutableLiveData<CreateOrderResultBean> mCreateBusOrderLiveData; // 创建订单
    private MutableLiveData<WaybillDetailBean> mWaybillDetailLiveData; // 运单详情
    private MutableLiveData<WxPayConfirmBean> mWxPayComfirm; // 微信支付确认
    /**
     * Shared by questCalculateTimelyPreTime and questCalculateBusSendPreTime, so it holds
     * whichever of the two finished last. An empty string means no time should be shown.
     */
    private MutableLiveData<String> mPreTime;
    /**
     * Written only on a successful queryUnreadMsg response. Failures of that query leave it
     * untouched.
     */
    private MutableLiveData<UnReadMsgInfo> mUnreadMsgInfo;

    /**
     * Built directly in the constructor, so every instance of this view model talks to its own
     * PaymentRepository.
     */
    private IPaymentRepository mPaymentRepository;
    /**
     * Read only by handError. While it is null, failure handlers log but dismiss nothing.
     */
    private CECBaseActivity mBaseActivity;

    public PaymentViewModel(Application application) {
        super(application);
        mPaymentRepository = new PaymentRepository();
    }

    /**
     * Must be called before the requests below if failed requests are expected to dismiss the
     * loading indicator.
     */
    public void setBaseActivity(CECBaseActivity activity) {
        mBaseActivity = activity;
    }

    /**
     * Every getter here creates its holder on first use and then returns that same instance. An
     * observer attached through a getter therefore receives values from any later request that
     * writes to the holder.
     */
    public MutableLiveData<PaymentBean> getPaymentLiveData() {
        if (null == mPaymentLiveData) {
            mPaymentLiveData = new MutableLiveData<>();
        }
        return mPaymentLiveData;
    }

    public MutableLiveData<WaybillDetailBean> getWaybillDetailLiveData() {
        if (null == mWaybillDetailLiveData) {
            mWaybillDetailLiveData = new MutableLiveData<>();
        }
        return mWaybillDetailLiveData;
    }

    public MutableLiveData<PayInfoBean> getPayInfoLiveData() {
        if (null == mPayInfoLiveData) {
            mPayInfoLiveData = new MutableLiveData<>();
        }
        return mPayInfoLiveData;
    }

    public MutableLiveData<CalculationBusCostBean> getCalculationBusCostLivaData() {
        if (null == mCalculationBusCostLiveData) {
            mCalculationBusCostLiveData = new MutableLiveData<>();
        }
        return mCalculationBusCostLiveData;
    }

    public MutableLiveData<CalculationCostBean> getCalculationCostLivaData() {
        if (null == mCalculationCostLiveData) {
            mCalculationCostLiveData = new MutableLiveData<>();
        }
        return mCalculationCostLiveData;
    }

    public MutableLiveData<ReceiveAddressBean> getReceiveAddressLiveData() {
        if (null == mReceiveAddressLiveData) {
            mReceiveAddressLiveData = new MutableLiveData<>();
        }
        return mReceiveAddressLiveData;
    }

    public MutableLiveData<SendAddressBean> getSendAddressLiveData() {
        if (null == mSendAddressLiveData) {
            mSendAddressLiveData = new MutableLiveData<>();
        }
        return mSendAddressLiveData;
    }

    public MutableLiveData<WarehouseSelfBean> getWarehouseAddressLiveData() {
        if (null == mWarehouseSelfLiveData) {
            mWarehouseSelfLiveData = new MutableLiveData<>();
        }
        return mWarehouseSelfLiveData;
    }

    public MutableLiveData<WeixinPayWaybillBean> getPayOrderLiveData() {
        if (mPayOrderLiveData == null) {
            mPayOrderLiveData = new MutableLiveData<>();
        }
        return mPayOrderLiveData;
    }

    public MutableLiveData<CreateOrderResultBean> getCreateBusOrderLiveData() {
        if (mCreateBusOrderLiveData == null) {
            mCreateBusOrderLiveData = new MutableLiveData<>();
        }
        return mCreateBusOrderLiveData;
    }

    public MutableLiveData<WxPayConfirmBean> getWxPayComfirm() {
        if (mWxPayComfirm == null) {
            mWxPayComfirm = new MutableLiveData<>();
        }
        return mWxPayComfirm;
    }

    public MutableLiveData<String> getPreTime() {
        if (mPreTime == null) {
            mPreTime = new MutableLiveData<>();
        }
        return mPreTime;
    }

    public MutableLiveData<UnReadMsgInfo> getUnreadMsgInfo() {
        if (mUnreadMsgInfo == null) {
            mUnreadMsgInfo = new MutableLiveData<>();
        }
        return mUnreadMsgInfo;
    }

    /**
     * There is no onFailure override here, so a failed lookup gets only BaseObserver's default
     * handling and leaves the waybill detail holder unchanged.
     */
    public void getWaybillDetail(String waybillNo) {
        mPaymentRepository.fetchWaybillDetail(waybillNo, new BaseObserver<WaybillDetailBean>() {
            @Override
            public void onResponse(BaseResponse<WaybillDetailBean> baseResponse, WaybillDetailBean data) {
                super.onResponse(baseResponse, data);
                // The value is forwarded without a null check. Observers receive exactly the data
                // object that BaseObserver passes in.
                getWaybillDetailLiveData().setValue(data);
            }
        });
    }

    /**
     * Fetches the fee information with no arguments. On failure it logs the message and hides the
     * loading indicator through handError.
     */
    public void getPayInfo() {
        mPaymentRepository.getPayInfo(new BaseObserver<PayInfoBean>() {
            @Override
            public void onResponse(BaseResponse<PayInfoBean> baseResponse, PayInfoBean data) {
                super.onResponse(baseResponse, data);
                getPayInfoLiveData().setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<PayInfoBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "onFailure() message= " + msg);
                handError();
            }
        });
    }

    /**
     * Convenience overload that writes the quote into the shared cost holder from
     * getCalculationCostLivaData.
     */
    public void getCalcCost(TimelyDeliveryCostBody timelyDeliveryCostBody) {
        getCalcCost(timelyDeliveryCostBody, getCalculationCostLivaData());
    }

    /**
     * Writes to the same cost holder as the one-argument getCalcCost. If both run, observers see
     * whichever response arrived last and cannot tell the two apart.
     */
    public void calculateWaybillFreight(String waybillNo) {
        mPaymentRepository.calculateFreight(waybillNo, new BaseObserver<CalculationCostBean>() {
            @Override
            public void onResponse(BaseResponse<CalculationCostBean> baseResponse, CalculationCostBean data) {
                super.onResponse(baseResponse, data);
                getCalculationCostLivaData().setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<CalculationCostBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "onFailure（）message = " + msg);
                handError();
            }
        });
    }

    /**
     * Lets the caller supply its own holder so that this quote does not overwrite the shared one.
     * On failure the supplied holder is left alone, and only the loading indicator is dismissed.
     */
    public void getCalcCost(TimelyDeliveryCostBody timelyDeliveryCostBody, MutableLiveData<CalculationCostBean> liveData) {
        mPaymentRepository.calculationCost(timelyDeliveryCostBody, new BaseObserver<CalculationCostBean>() {
            @Override
            public void onResponse(BaseResponse<CalculationCostBean> baseResponse, CalculationCostBean data) {
                super.onResponse(baseResponse, data);
                liveData.setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<CalculationCostBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "onFailure（）message = " + msg);
                handError();
            }
        });
    }

    /**
     * Converts the repository's NewCalculationBusCostBean into the older CalculationBusCostBean
     * shape, so observers of getCalculationBusCostLivaData keep working with one type.
     */
    public void getNewCalcBusCost(NewCalculationBusCostBody calculationBusCostBody) {
        mPaymentRepository.newCalculationBusCost(calculationBusCostBody, new BaseObserver<NewCalculationBusCostBean>() {
            @Override
            public void onResponse(BaseResponse<NewCalculationBusCostBean> baseResponse, NewCalculationBusCostBean data) {
                super.onResponse(baseResponse, data);
                // A null payload posts nothing, so observers keep the previous bus cost instead of
                // receiving null.
                if (data != null) {
                    // The arguments are passed in order: service fee, total fee, freight fee, then
                    // a distance taken from whichever fee detail matches the pricing type.
                    getCalculationBusCostLivaData().setValue(new CalculationBusCostBean(data.getServiceFee(), data.getTotalFee(),
                            data.getFreightFee(), getCalcBusDistance(data)));
                }
            }

            @Override
            public void onFailure(BaseResponse<NewCalculationBusCostBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                // This logs the response payload rather than msg, so the failure text itself does
                // not appear in this log line.
                Log.d(TAG, "calculationBusCost() =" + baseResponse.getData());
                handError();
            }
        });
    }

    // 根据计价类型取距离
    private int getCalcBusDistance(NewCalculationBusCostBean data) {
        // Guards direct calls. The only caller shown here has already checked data for null.
        if (data == null) {
            return 0;
        }
        // TextUtils.equals tolerates null, so a missing fee type matches neither branch and yields
        // 0. For example, type "ladder_pricing" with a ladder detail whose distance is 12 returns
        // 12. Type "distance_pricing" reads the distance from the freight detail instead. Any
        // other type, or a matching type whose detail is null, returns 0.
        if (TextUtils.equals("ladder_pricing", data.getFreightFeeType()) && data.getLadderFeeDetail() != null) {
            return data.getLadderFeeDetail().getDistance();
        } else if (TextUtils.equals("distance_pricing", data.getFreightFeeType()) && data.getFreightFeeDetail() != null) {
            return data.getFreightFeeDetail().getDistance();
        }
        return 0;
    }

    /**
     * Submits the waybill body. A successful response is passed to BaseObserver and then dropped,
     * because no holder is updated, so callers cannot observe success through this view model.
     */
    public void trunkWaybill(CreateWaybillBody createWaybillBody) {
        mPaymentRepository.trunkWaybill(createWaybillBody, new BaseObserver<CommonData>() {
            @Override
            public void onResponse(BaseResponse<CommonData> baseResponse, CommonData data) {
                super.onResponse(baseResponse, data);
            }

            @Override
            public void onFailure(BaseResponse<CommonData> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "trunkWaybill onFailure() message =" + msg);
                handError();
            }
        });
    }

    /**
     * Loads the recipient address by its id into the receive-address holder. Failures log the
     * message and dismiss the loading indicator.
     */
    public void getReciveAddress(int receiveAddressId) {
        mPaymentRepository.getReciveAddress(receiveAddressId, new BaseObserver<ReceiveAddressBean>() {
            @Override
            public void onResponse(BaseResponse<ReceiveAddressBean> baseResponse, ReceiveAddressBean data) {
                super.onResponse(baseResponse, data);
                getReceiveAddressLiveData().setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<ReceiveAddressBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "onFailure() getReciveAddress=" + msg);
                handError();
            }
        });
    }

    /**
     * There is no failure override, so a failed lookup leaves the send-address holder unchanged
     * and does not call handError.
     */
    public void getSendAddress(int sendAddressId) {
        mPaymentRepository.getSendAddress(sendAddressId, new BaseObserver<SendAddressBean>() {
            @Override
            public void onResponse(BaseResponse<SendAddressBean> baseResponse, SendAddressBean data) {
                super.onResponse(baseResponse, data);
                getSendAddressLiveData().setValue(data);
            }
        });
    }

    /**
     * Same pattern as getSendAddress. Only a successful response reaches the warehouse holder.
     */
    public void getWarehouseAddress(int warehouseId) {
        mPaymentRepository.getWarehouseAddress(warehouseId, new BaseObserver<WarehouseSelfBean>() {
            @Override
            public void onResponse(BaseResponse<WarehouseSelfBean> baseResponse, WarehouseSelfBean data) {
                super.onResponse(baseResponse, data);
                getWarehouseAddressLiveData().setValue(data);
            }
        });
    }

    /**
     * Places the order and publishes the returned pay-order data. The failure log is labelled
     * "createOrder" even though this method is payOrder.
     */
    public void payOrder(CreateOrderBody createOrderBody) {
        mPaymentRepository.payOrder(createOrderBody, new BaseObserver<WeixinPayWaybillBean>() {

            @Override
            public void onResponse(BaseResponse<WeixinPayWaybillBean> baseResponse, WeixinPayWaybillBean data) {
                super.onResponse(baseResponse, data);
                getPayOrderLiveData().setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<WeixinPayWaybillBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "createOrder onFailure() message =" + msg);
                handError();
            }
        });
    }

    /**
     * Creates an order and publishes its result to the create-order holder. The failure log prints
     * only a fixed label, with neither the code nor the message.
     */
    public void createOrderLiveData(CreateBusOrderBody createOrderBody) {
        mPaymentRepository.createOrder(createOrderBody, new BaseObserver<CreateOrderResultBean>() {
            @Override
            public void onResponse(BaseResponse<CreateOrderResultBean> baseResponse, CreateOrderResultBean data) {
                super.onResponse(baseResponse, data);
                getCreateBusOrderLiveData().setValue(data);
            }

            @Override
            public void onFailure(BaseResponse<CreateOrderResultBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                Log.d(TAG, "createBusOrderLiveData() baseResponse=");
                handError();
            }
        });
    }

    /**
     * Sends the pay confirmation to the repository. This does not set a local value, despite the
     * method name.
     */
    public void setWxPayComfirm(WxPayComfirmBody wxPayComfirmBody) {
        mPaymentRepository.wxPayComfirm(wxPayComfirmBody, new BaseObserver<WxPayConfirmBean>() {
            @Override
            public void onResponse(BaseResponse<WxPayConfirmBean> baseResponse, WxPayConfirmBean data) {
                super.onResponse(baseResponse, data);
                getWxPayComfirm().setValue(data);
            }

            // This handler does not call super.onFailure, so BaseObserver's default failure
            // handling is not run for this request. It only logs and dismisses the loading
            // indicator.
            @Override
            public void onFailure(BaseResponse<WxPayConfirmBean> baseResponse, int code, String msg) {
                Log.d(TAG, "onFailure() setWxPayComfirm =" + msg);
                handError();
            }
        });
    }

    /**
     * Reads the payload from baseResponse.getData() rather than from the data parameter. The
     * arrival time is published only when isShowArrivalTime equals 1. For example, a value of 0 or
     * a missing payload publishes an empty string.
     */
    public void questCalculateTimelyPreTime(PreTimeTimelyBody body) {
        mPaymentRepository.questCalculatePreTime(body, new BaseObserver<PreTimeTimelyBean>() {
            @Override
            public void onResponse(BaseResponse<PreTimeTimelyBean> baseResponse, PreTimeTimelyBean data) {
                super.onResponse(baseResponse, data);
                PreTimeTimelyBean bean = baseResponse.getData();
                if (bean != null && bean.getIsShowArrivalTime() == 1) {
                    getPreTime().setValue(bean.getPreTime());
                } else {
                    getPreTime().setValue("");
                }
            }

            @Override
            public void onFailure(BaseResponse<PreTimeTimelyBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                // Clearing the value on failure stops a time left over from an earlier successful
                // query from staying on screen.
                getPreTime().setValue("");
                handError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors get the same treatment as failures: clear the time and hide the
                // loading indicator.
                getPreTime().setValue("");
                handError();
            }
        });
    }

    /**
     * Bus-sending counterpart of the timely query, writing into the same holder. The payload's
     * flag decides visibility: true publishes expectTimeStr, and false or a null payload publishes
     * an empty string.
     */
    public void questCalculateBusSendPreTime(PreTimeBusSendBody body) {
        mPaymentRepository.questCalculatePreTimeAboutBusSending(body, new BaseObserver<PreTimeBusSendBean>() {
            @Override
            public void onResponse(BaseResponse<PreTimeBusSendBean> baseResponse, PreTimeBusSendBean data) {
                super.onResponse(baseResponse, data);
                PreTimeBusSendBean bean = baseResponse.getData();
                if (bean != null && bean.isFlag()) {
                    getPreTime().setValue(bean.getExpectTimeStr());
                } else {
                    getPreTime().setValue("");
                }
            }

            @Override
            public void onFailure(BaseResponse<PreTimeBusSendBean> baseResponse, int code, String msg) {
                super.onFailure(baseResponse, code, msg);
                // Clears the shared holder, which also wipes any time that the timely query set
                // before this one.
                getPreTime().setValue("");
                handError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getPreTime().setValue("");
                handError();
            }
        });
    }

    /**
     * Queries unread messages for the given device id and publishes the result on success.
     */
    public void queryUnreadMsg(String deviceId) {
        mPaymentRepository.queryUnreadMsg(deviceId, new BaseObserver<UnReadMsgInfo>() {
            @Override
            public void onResponse(BaseResponse<UnReadMsgInfo> baseResponse, UnReadMsgInfo data) {
                super.onResponse(baseResponse, data);
                getUnreadMsgInfo().setValue(data);
            }

            // Left empty without calling super, so failures of this query are swallowed entirely.
            // Nothing is logged, the default handling is skipped, and the loading indicator is not
            // dismissed.
            @Override
            public void onFailure(BaseResponse<UnReadMsgInfo> baseResponse, int code, String msg) {
            }
        });
    }

    /**
     * Shared failure path for most requests above.
     */
    private void handError() {
        // Checks that an activity is set and is neither destroyed nor finishing, so that
        // dismissLoading only touches a screen that is still live. With no activity set, the call
        // does nothing.
        if (mBaseActivity != null && !mBaseActivity.isDestroyed() && !mBaseActivity.isFinishing()) {
            mBaseActivity.dismissLoading();
        }
    }
}
