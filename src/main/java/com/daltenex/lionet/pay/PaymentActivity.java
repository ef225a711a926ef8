/*
 * Prices a delivery order, draws its route on an AMap map and pays for it with account balance,
 * WeChat Pay or both. Setup registers LiveData observers first and then starts a chain of
 * requests. Pay info loads first, then the waybill detail when a waybill code was passed, then the
 * send address, then for some bus orders the warehouse address, then the receive address, and
 * finally the fee calculation. Fee results lead to an arrival-time query, and that query redraws
 * the map markers. The flags isPaying, isBalancePaying, isRefreshFreight and isRefreshBalance are
 * shared state that send the same fee and pay-info callbacks to different next steps. A payment
 * ends by confirming with the server, opening the React Native result page and finishing the
 * activity.
 */
package com.daltenex.lionet.pay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.daltenex.lionet.amap.AMapExtKt;
import com.daltenex.lionet.amap.AMapUtil;
import com.daltenex.lionet.base.bean.UserInfoEntity;
import com.daltenex.lionet.base.core.CECUserInfoHelper;
import com.daltenex.lionet.base.mvvm.CECMvvmBaseActivity;
import com.daltenex.lionet.base.util.CECDateFormatHelper;
import com.daltenex.lionet.base.util.CECDigiUtil;
import com.daltenex.lionet.base.util.CECJsonHelper;
import com.daltenex.lionet.base.util.CECNetworkHelper;
import com.daltenex.lionet.base.util.CECUnitHelper;
import com.daltenex.lionet.base.util.ToastUtil;
import com.daltenex.lionet.pay.bean.CalculationBusCostBean;
import com.daltenex.lionet.pay.bean.CalculationCostBean;
import com.daltenex.lionet.pay.bean.CreateOrderResultBean;
import com.daltenex.lionet.pay.bean.LocationEntity;
import com.daltenex.lionet.pay.bean.LocationEntityBody;
import com.daltenex.lionet.pay.bean.PayInfoBean;
import com.daltenex.lionet.pay.bean.PreTimeBusSendBody;
import com.daltenex.lionet.pay.bean.PreTimeTimelyBody;
import com.daltenex.lionet.pay.bean.RNCostDetailQuery;
import com.daltenex.lionet.pay.bean.ReceiveAddressBean;
import com.daltenex.lionet.pay.bean.SendAddressBean;
import com.daltenex.lionet.pay.bean.SendAddressBeanNew;
import com.daltenex.lionet.pay.bean.WaybillDetailBean;
import com.daltenex.lionet.pay.bean.WeixinPayWaybillBean;
import com.daltenex.lionet.pay.body.CreateBusOrderBody;
import com.daltenex.lionet.pay.body.CreateOrderBody;
import com.daltenex.lionet.pay.body.CreateWaybillBody;
import com.daltenex.lionet.pay.body.NewCalculationBusCostBody;
import com.daltenex.lionet.pay.body.TimelyDeliveryCostBody;
import com.daltenex.lionet.pay.body.WxPayComfirmBody;
import com.velrovex.rncore.module.action.CECActionHelper;
import com.velrovex.rncore.module.event.ECEvent;
import com.velrovex.rncore.module.event.ECEventBusModule;
import com.velrovex.wxpay.wxapi.CECWeChatHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Route searches started in handlerMap report back to this activity, which only handles the drive
 * and ride results.
 */
public class PaymentActivity extends CECMvvmBaseActivity<PaymentViewModel> implements RouteSearch.OnRouteSearchListener {
    private static final String TAG = "PaymentActivity";

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_payment_layout;
    }

    @Override
    public PaymentViewModel initViewModel() {
        // The provider is keyed to this activity, so the view model lives as long as the activity,
        // and every observer below shares that one instance.
        return new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    private TextView tvAmount;
    private TextView tvDiscount;
    private CheckBox cbBalanceSwitch;
    private TextView tvPaymentAmountTips;
    private TextView tvBalance;
    private TextView tvConfirm;
    private TextView tvBusTips;
    private View vRedPoint;
    private View cvCustomerService;

    private MapView mapView;
    /**
     * Empty when the order has no waybill yet. In that case gotoOrderPay creates one, and the
     * create-order observer then fills this field and waybillId from the result.
     */
    private String mWaybillCode;
    private String mWareId;
    /**
     * Id of the receive address, taken as text from the receiveId extra and parsed to an int each
     * time the receive address is requested.
     */
    private String mReceveId;
    /**
     * Parsed from the coupon_detail_id extra. The fee bodies send it as the receive id, and
     * RNCostDetailQuery gets it for two consecutive arguments.
     */
    private int mReceiveId;
    private int waybillId;
    // 默认使用余额支付
    private boolean isBalancePay = true;
    /**
     * Stays "1" unless the bigGoodsNum extra is present. For bus orders with a waybill it is
     * replaced by the waybill's collect type. On a bus order, "1" shows the bus tips and makes the
     * send point the warehouse.
     */
    private String mCollectType = "1";
    private CalculationCostBean mCalculationCostBean;
    private LocationEntity sendLocation;
    private LocationEntity receiveLocation;
    private ReceiveAddressBean mReceiveAddressBean;
    private SendAddressBean mSendAddressBean;
    private PayInfoBean mPayInfoBean;
    private String mOrderType;
    private String mVehicleMode;
    private String mGoodsTotal;
    private String mCollFee;
    private String mCollCharge;
    private String mRemark;
    private int mSmallGoodsNum;
    private int mMiddleGoodsNum;
    private int mBigGoodsNum;
    private AMap amap;
    private WaybillDetailBean mWaybillDetailBean;
    private boolean isDisplay = false;
    private int mSuperBigGoodsNum;
    private CalculationBusCostBean mCalculationBusCostBean;
    private CreateOrderResultBean mCreateOrderBean;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * handleClickPay sets this before each payment attempt. gotoOrderPay and the create-order
     * observer both branch on it.
     */
    private int type = 0; // 0=直接下单支付 1=余额全额支付，需弹窗确认
    /**
     * Stays empty until the pre-time LiveData emits. While it is empty, gePreTimeStr returns empty
     * texts and the end marker shows no tip.
     */
    private String preTimeStr = "";

    private View mDialogView;
    private Dialog mPayDialog;
    private TextView mTvCost;
    private TextView mPayTip;
    /**
     * Set by confirmOrderPay and cleared in gotoOrderPay. While it is set, the next fee result
     * goes on to payment instead of the arrival-time query.
     */
    private boolean isPaying = false;
    //是否余额也支付
    private boolean isBalancePaying = false;
    //是否仅刷新运费
    private boolean isRefreshFreight = false;
    private Polyline deliveryPolyline;
    /**
     * Parsed from the insuranceAmount extra. It goes to the fee bodies and to the created order as
     * the origin insured fee.
     */
    private int insuranceAmount;
    private String insuredName;
    /**
     * Holds the last value from getPayType. The pay-order observer compares it with "balance" to
     * choose between finishing at once and starting WeChat Pay.
     */
    private String payType = "";
    /**
     * Set by the confirm button. While it is true, the pay-info observer goes on to handleClickPay
     * instead of loading the waybill and addresses again.
     */
    private Boolean isRefreshBalance = false;
    private String warehouseCode;
    private String merchantCode;
    /**
     * Kept so that the same instance can be unregistered before a new one is registered, and again
     * in onDestroy.
     */
    private IWXAPIEventHandler wxPayHandler;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("小狮快送");
        mapView = findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // mapView must be found before initView(), because initView() reads the AMap from it, and
        // initMapView does nothing while amap is null. The observers in initEvent are registered
        // before initData starts the requests that feed them.
        initView();
        initMapView();
        initEvent();
        initData();
        createPayDialog();
    }

    private void initEvent() {
        viewModel.setBaseActivity(this);
        // Opens the React Native fee detail page. Fee and distance are sent twice: in yuan and km
        // as strings rounded to two decimals, and as the raw fen and meter ints. Nothing happens
        // until both addresses and the matching cost bean are loaded.
        tvDiscount.setOnClickListener(v -> {
            if (mReceiveAddressBean == null||mSendAddressBean == null) {
                return;
            }
            LocationEntity receiveLoc = mReceiveAddressBean.getLocation();
            LocationEntity sendLoc = mSendAddressBean.getLocation();
            double realTotalFee;
            double realTotalDistance;
            int totalFee;
            int totalDistance;
            if (isBusOrder()) {
                if (mCalculationBusCostBean==null){
                    return;
                }
                // Fee is in fen and distance in meters. For example, 1234 becomes 12.34 yuan and
                // 5678 becomes 5.678 km.
                realTotalFee = mCalculationBusCostBean.getTotalFee() / 100.0;
                realTotalDistance = mCalculationBusCostBean.getDistance()/ 1000.0;

                totalFee = mCalculationBusCostBean.getTotalFee();
                totalDistance = mCalculationBusCostBean.getDistance();
            } else {
                if (mCalculationCostBean == null){
                    return;
                }
                realTotalFee = mCalculationCostBean.getFinalFee() / 100.0;
                realTotalDistance = mCalculationCostBean.getDistance() / 1000.0;

                totalFee = mCalculationCostBean.getFinalFee();
                totalDistance = mCalculationCostBean.getDistance();
            }
            // Rounding HALF_UP to two places and then going through doubleValue drops trailing
            // zeros. For example, 5.678 km becomes "5.68", and a fee of 1230 fen becomes "12.3",
            // not "12.30".
            String realTotalFeeS = new BigDecimal(realTotalFee).setScale(2, RoundingMode.HALF_UP).doubleValue() + "";
            String realTotalDistanceS = new BigDecimal(realTotalDistance).setScale(2, RoundingMode.HALF_UP).doubleValue() + "";
            String selfWareId = String.valueOf(getSelfWareId());
            RNCostDetailQuery rnCostDetailQuery = new RNCostDetailQuery(realTotalDistanceS,
                    realTotalFeeS, selfWareId, mVehicleMode, mOrderType, CECDigiUtil.parseInt(mWareId), mCollectType,
                    mGoodsTotal, mSuperBigGoodsNum, mBigGoodsNum, mMiddleGoodsNum, mSmallGoodsNum, receiveLoc, sendLoc,
                    totalFee, totalDistance, mWaybillCode, mReceiveId, mReceiveId);
            rnCostDetailQuery.setInsuranceAmount(insuranceAmount);
            rnCostDetailQuery.setMerchantCode(merchantCode);
            rnCostDetailQuery.setWarehouseCode(warehouseCode);
            Gson gson = new Gson();
            String rnQuery = gson.toJson(rnCostDetailQuery);
            // Bus orders open the "NewChargeDetail" page and all other orders open "ChargeDetail".
            // Both pages get the same query JSON.
            String action = isBusOrder() ? "NewChargeDetail" : "ChargeDetail";
            CECActionHelper.forward2RNPage(action, rnQuery, false);
        });

        // Opens the customer service page with the user's union id, username and nickname. The
        // unread red dot is hidden as soon as the page is opened.
        cvCustomerService.setOnClickListener(v -> {

            // Without a network connection the click only shows a toast, and the red dot stays as
            // it is.
            if (!CECNetworkHelper.isNetWordConnected(PaymentActivity.this)) {
                ToastUtil.showToast("网络连接异常，请检查网络~");
                return;
            }

            UserInfoEntity userInfo = CECUserInfoHelper.getUserInfo();
            if (userInfo == null) {
                return;
            }
            JsonObject argument = new JsonObject();
            JsonObject userInfoJson = new JsonObject();
            userInfoJson.addProperty("userId", userInfo.getUserInfo().getUnionid());
            userInfoJson.addProperty("loginname", userInfo.getUserInfo().getUsername());
            userInfoJson.addProperty("name", userInfo.getUserInfo().getNickname());
            argument.add("userInfo", userInfoJson);

            CECActionHelper.forward2RNPage("CustomService", argument.toString(), false);

            vRedPoint.setVisibility(View.GONE);
        });
        cbBalanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isBalancePay = isChecked;
            setBalanceTips();
        });
        tvConfirm.setOnClickListener(v -> handleClickConfirm());
        // Handles a bus fee result. The flags are checked in priority order: isPaying, then
        // isBalancePaying, then isRefreshFreight, and only when none is set does the first-load
        // arrival-time query run. isPaying is cleared inside gotoOrderPay, not here.
        viewModel.getCalculationBusCostLivaData().observe(this, calculationBusCostBean -> {
            this.mCalculationBusCostBean = calculationBusCostBean;
            // getOrderAmount prefers the bus bean over the normal bean, so this shows the value
            // that has just been stored.
            tvAmount.setText(CECDigiUtil.toYuan(getOrderAmount().doubleValue()));
            if (isBusOrder() && ("1".equals(mCollectType))) {
                tvBusTips.setVisibility(View.VISIBLE);
            } else {
                tvBusTips.setVisibility(View.GONE);
            }
            dismissLoading();
            setBalanceTips();
            if (isPaying) {
                gotoOrderPay();
            } else if (isBalancePaying) {
                isBalancePaying = false;
                mTvCost.setText(String.format("¥%s", tvAmount.getText()));
                payOrder();
            } else if (isRefreshFreight) {
                isRefreshFreight = false;
            } else {
                questPreTime();
            }
        });
        // Handles a non-bus fee result with the same flag priority as the bus observer, but never
        // touches the bus tips.
        viewModel.getCalculationCostLivaData().observe(this, calculationFeeBean -> {
            Log.d(TAG, "fetchLiveData（）getCalculationCostLivaData=" + calculationFeeBean.toString());
            this.mCalculationCostBean = calculationFeeBean;
            tvAmount.setText(CECDigiUtil.toYuan(getOrderAmount().doubleValue()));
            dismissLoading();
            setBalanceTips();
            if (isPaying) {
                gotoOrderPay();
            } else if (isBalancePaying) {
                mTvCost.setText(String.format("¥%s", tvAmount.getText()));
                isBalancePaying = false;
                payOrder();
            } else if (isRefreshFreight) {
                isRefreshFreight = false;
            } else {
                questPreTime();
            }
        });
        // A new arrival time starts another route search. Unless isDisplay has been reset, the
        // result only replaces the two markers, so the end marker picks up the new time text.
        viewModel.getPreTime().observe(this, s -> {
            preTimeStr = s;
            handlerMap();
        });

        viewModel.getUnreadMsgInfo().observe(this, unReadCountEntity -> {
            // Any unread count above zero shows the red dot. Zero or a negative count hides it.
            int visibility = unReadCountEntity.getUnreadNum() > 0 ? View.VISIBLE : View.GONE;
            vRedPoint.setVisibility(visibility);
        });
        initPayObserve();
    }

    private void initData() {
        Intent intent = getIntent();
        mWaybillCode = intent.getStringExtra("waybillCode");
        // Ids arrive as string extras and are turned into ints with CECDigiUtil.parseInt, which
        // keeps the int fields usable when the activity is started from the React Native side.
        waybillId = CECDigiUtil.parseInt(intent.getStringExtra("waybillOrderId"));
        mWareId = intent.getStringExtra("ware_id");
        mReceveId = intent.getStringExtra("receiveId");
        mOrderType = intent.getStringExtra("order_type");
        mVehicleMode = intent.getStringExtra("vehicle_mode");
        mGoodsTotal = intent.getStringExtra("goods_total");
        mCollFee = intent.getStringExtra("coll_fee");
        mCollCharge = intent.getStringExtra("coll_charge");
        mRemark = intent.getStringExtra("remark");
        mReceiveId = CECDigiUtil.parseInt(intent.getStringExtra("coupon_detail_id"));
        // These locations are only a fallback for drawing the route before the address beans
        // arrive. getSendLocation and getReceiveLocation prefer the beans once they are set.
        if (intent.hasExtra("sendLocation")) {
            sendLocation = CECJsonHelper.jsonText2Object(intent.getStringExtra("sendLocation"), LocationEntity.class);
        }
        if (intent.hasExtra("receiveLocation")) {
            receiveLocation = CECJsonHelper.jsonText2Object(intent.getStringExtra("receiveLocation"), LocationEntity.class);
        }
        // The goods counts and collectType are read only when bigGoodsNum is present. Otherwise
        // every count stays 0 and mCollectType keeps "1".
        if (intent.hasExtra("bigGoodsNum")) {
            mBigGoodsNum = CECDigiUtil.parseInt(intent.getStringExtra("bigGoodsNum"));
            mSmallGoodsNum = CECDigiUtil.parseInt(intent.getStringExtra("smallGoodsNum"));
            mMiddleGoodsNum = CECDigiUtil.parseInt(intent.getStringExtra("middleGoodsNum"));
            mSuperBigGoodsNum = CECDigiUtil.parseInt(intent.getStringExtra("superBigGoodsNum"));
            mCollectType = intent.getStringExtra("collectType");
        }
        insuranceAmount = CECDigiUtil.parseInt(intent.getStringExtra("insuranceAmount"));
        insuredName = intent.getStringExtra("insuredName");
        merchantCode = intent.getStringExtra("merchantCode");
        warehouseCode = intent.getStringExtra("warehouseCode");
        Log.d(TAG, "initData: mWareId=" + mWareId + " ,mReceveId=" + mReceveId + " ,mOrderType=" + mOrderType + " ,mRemark =" + mRemark + " ,mWaybillCode =" + mWaybillCode);
        // fetchWaybillInfo starts the load chain. The handlerMap call at the end can already draw
        // a route from the intent locations.
        fetchWaybillInfo();
        fetchUnReadMsgInfo();
        handlerMap();
    }

    /**
     * Called once from initData. The pay-info observer is the entry point both for the first load
     * and for the balance refresh triggered by the confirm button.
     */
    private void fetchWaybillInfo() {
        showLoading();

        viewModel.getPayInfo();

        viewModel.getPayInfoLiveData().observe(this, payInfoBean -> {
            Log.d(TAG, "onChanged（） payInfoBean=" + payInfoBean);
            mPayInfoBean = payInfoBean;
            double balance = payInfoBean.getBalance();
            // The balance is in fen. For example, 12345 becomes 123.45 after dividing by 100 and
            // rounding HALF_UP to two places.
            double balanceYuan = new BigDecimal(balance / 100).setScale(2, RoundingMode.HALF_UP).doubleValue();
            tvBalance.setText("当前可用余额¥" + CECDigiUtil.toYuan(balanceYuan));
            // This is the path after the confirm button. The fresh balance updates the tips and
            // decides the payment type, and the early return skips reloading the waybill and
            // addresses.
            if (isRefreshBalance) {
                setBalanceTips();
                handleClickPay();
                isRefreshBalance = false;
                return;
            }
            // Without a waybill code the address chain starts at once. With one, the waybill
            // detail is loaded first so that its warehouse code and fee are available, and its
            // observer then starts the same chain.
            if (TextUtils.isEmpty(mWaybillCode)) {
                notWaybill();
            } else {
                viewModel.getWaybillDetailLiveData().observe(this, waybillDetailBean -> {

                    if (waybillDetailBean == null) {
                        return;
                    }
                    warehouseCode = waybillDetailBean.getWarehouseCode();
                    mWaybillDetailBean = waybillDetailBean;
                    Log.d(TAG, "handlerWaybill() mWaybillDetailBean=" + (mWaybillDetailBean == null));
                    // A paid status only shows a toast. Loading addresses and fees still
                    // continues.
                    if ("paid".equals(mWaybillDetailBean.getStatus())) {
                        ToastUtil.showToast("该笔订单已经支付");
                    }
                    notWaybill();
                });

                viewModel.getWaybillDetail(mWaybillCode);
            }
        });

    }

    /**
     * Three cases. If the checkbox is off or the balance is zero, everything is paid by WeChat. If
     * the balance covers the order, everything is paid from the balance. Otherwise the balance
     * part and the remainder are shown separately: balance 30.00 and order 45.50 shows 30.00 from
     * balance and 15.50 by WeChat.
     */
    private void setBalanceTips() {
        BigDecimal orderAmount = getOrderAmount();
        if (cbBalanceSwitch.isChecked() && getBalance().doubleValue() > 0) {
            BigDecimal balance = getBalance();
            if (balance.compareTo(orderAmount) >= 0) {
                tvPaymentAmountTips.setText(String.format("您将使用余额支付%s元", CECDigiUtil.toYuan(orderAmount.doubleValue())));
            } else {
                tvPaymentAmountTips.setText(String.format("您将使用余额支付%s元,微信支付%s元", CECDigiUtil.toYuan(balance.doubleValue()), CECDigiUtil.toYuan(orderAmount.subtract(balance).doubleValue())));
            }
        } else {
            tvPaymentAmountTips.setText(String.format("您将使用微信支付%s元", CECDigiUtil.toYuan(orderAmount.doubleValue())));
        }
    }

    /**
     * Checks the bus bean, then the normal cost bean, then the waybill deliver fee, then falls
     * back to zero. It does not look at isBusOrder. Fen become yuan with two places, so 1999
     * becomes 19.99.
     */
    private BigDecimal getOrderAmount() {
        if (mCalculationBusCostBean != null) {
            return BigDecimal.valueOf(mCalculationBusCostBean.getTotalFee() / 100.0).setScale(2, RoundingMode.HALF_UP);
        } else if (mCalculationCostBean != null) {
            return BigDecimal.valueOf(mCalculationCostBean.getFinalFee() / 100.0).setScale(2, RoundingMode.HALF_UP);
        } else if (mWaybillDetailBean != null) {
            return BigDecimal.valueOf(mWaybillDetailBean.getDeliverFee() / 100.0).setScale(2, RoundingMode.HALF_UP);
        }
        return BigDecimal.valueOf(0.0).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Not rounded. Callers compare it with compareTo, which ignores scale, so 30.0 and 30.00 count
     * as equal.
     */
    private BigDecimal getBalance() {
        if (mPayInfoBean != null) {
            return BigDecimal.valueOf(mPayInfoBean.getBalance() / 100.0);
        }
        return BigDecimal.valueOf(0.0);
    }

    /**
     * Chains the address requests. The send address comes first. Bus orders with collect type "1"
     * then load the warehouse address of the self ware id, and every other order goes straight to
     * the receive address. The receive address then starts the fee calculation.
     */
    private void notWaybill() {
        viewModel.getWarehouseAddressLiveData().observe(this, warehouseAddressBean -> {
            // The send point has moved to the warehouse, so isDisplay is reset. The next route
            // result then clears the map and draws a fresh polyline and zoom.
            isDisplay = false;
            LocationEntity locationEntity = CECJsonHelper.jsonText2Object(warehouseAddressBean.getLocation(), LocationEntity.class);
            // mSendAddressBean is set here, because the warehouse request is only issued from the
            // send-address observer.
            mSendAddressBean.setLocation(locationEntity);
            viewModel.getReciveAddress(CECDigiUtil.parseInt(mReceveId));
        });
        viewModel.getSendAddressLiveData().observe(this, sendAddressBean -> {
            mSendAddressBean = sendAddressBean;

            if (isBusOrder() && ("1".equals(mCollectType))) {
                viewModel.getWarehouseAddress(getSelfWareId());
            } else {
                viewModel.getReciveAddress(CECDigiUtil.parseInt(mReceveId));
            }
        });
        viewModel.getSendAddress(CECDigiUtil.parseInt(mWareId));
        // Draws the route for the real addresses. For an existing waybill it seeds a cost bean
        // from the waybill's distance and deliver fee, so an amount shows before the calculation
        // returns. Then it requests the calculation.
        viewModel.getReceiveAddressLiveData().observe(this, receiveAddressBean -> {
            Log.d(TAG, "fetchLiveData（） getReceiveAddressLiveData =" + receiveAddressBean.getAddress());
            mReceiveAddressBean = receiveAddressBean;
            handlerMap();
            if (isBusOrder()) {
                if (!TextUtils.isEmpty(mWaybillCode) && mWaybillDetailBean != null) {
                    mCalculationBusCostBean = new CalculationBusCostBean();
                    mCalculationBusCostBean.setDistance(mWaybillDetailBean.getDistance());
                    mCalculationBusCostBean.setTotalFee(mWaybillDetailBean.getDeliverFee());
                    tvAmount.setText(CECDigiUtil.toYuan(getOrderAmount().doubleValue()));
                    // For bus waybills the collect type stored on the waybill replaces the intent
                    // value, and calcBusCost and questPreTime then use it.
                    mCollectType = String.valueOf(mWaybillDetailBean.getCollectType());
                }
                calcBusCost();
            } else {
                if (!TextUtils.isEmpty(mWaybillCode) && mWaybillDetailBean != null) {
                    mCalculationCostBean = new CalculationCostBean();
                    mCalculationCostBean.setDistance(mWaybillDetailBean.getDistance());
                    mCalculationCostBean.setCouponFee(mWaybillDetailBean.getCouponFee());
                    mCalculationCostBean.setFinalFee(mWaybillDetailBean.getDeliverFee());
                    tvAmount.setText(CECDigiUtil.toYuan(getOrderAmount().doubleValue()));
                }
                calcCost();
            }
        });
    }

    /**
     * Does nothing until the receive address is loaded. New orders send the receive coordinates,
     * order options, warehouse code, insurance and collect fee. Existing waybills are priced on
     * the server from the waybill code alone.
     */
    private void calcCost() {

        if (mReceiveAddressBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mWaybillCode)) {
            TimelyDeliveryCostBody body = new TimelyDeliveryCostBody(mReceiveAddressBean.getLocation().getLat(),
                    mReceiveAddressBean.getLocation().getLng(), mOrderType, mReceiveId, mVehicleMode,
                    warehouseCode, insuranceAmount, CECDigiUtil.parseInt(mCollFee));
            LocationEntityBody locationEntityBody = new LocationEntityBody();
            locationEntityBody.setLocation(mReceiveAddressBean.getLocation());
            viewModel.getCalcCost(body);
        } else {
            viewModel.calculateWaybillFreight(mWaybillCode);
        }

    }


    private void postTrunkWaybill(int id) {
        // Sends the platform, OS release and device model together with the waybill id. The last
        // two fields are fixed to "-".
        CreateWaybillBody createWaybillBody = new CreateWaybillBody("android", Build.VERSION.RELEASE, Build.MODEL, id, "-", "-");
        viewModel.trunkWaybill(createWaybillBody);
    }

    /**
     * Needs both addresses. For a bus order with collect type "1" the shipper location is the
     * warehouse location that the warehouse observer put into the send bean. The collect vehicle
     * mode is always sent as "electric".
     */
    private void calcBusCost() {
        if (mReceiveAddressBean == null || mSendAddressBean == null) {
            return;
        }
        NewCalculationBusCostBody busCostBody = new NewCalculationBusCostBody();
        busCostBody.setSelfWareId(getSelfWareId());
        busCostBody.setCollectType(CECDigiUtil.parseInt(mCollectType));
        busCostBody.setBigGoodsNum(mBigGoodsNum);
        busCostBody.setSuperBigGoodsNum(mSuperBigGoodsNum);
        busCostBody.setMiddleGoodsNum(mMiddleGoodsNum);
        busCostBody.setSmallGoodsNum(mSmallGoodsNum);
        busCostBody.setVehicleMode(mVehicleMode);
        busCostBody.setReceiveId(mReceiveId);
        busCostBody.setOriginInsuredFee(insuranceAmount);
        busCostBody.setMerchantCode(merchantCode);
        busCostBody.setWarehouseCode(warehouseCode);
        busCostBody.setVehicleModeCollect("electric");
        NewCalculationBusCostBody.ReceiptAddressLocationBean addressLocationBean =
                new NewCalculationBusCostBody.ReceiptAddressLocationBean(mReceiveAddressBean.getLocation().getLat(),
                        mReceiveAddressBean.getLocation().getLng());
        busCostBody.setReceiptAddressLocation(addressLocationBean);
        NewCalculationBusCostBody.ShipperAddressLocationBean
                shipperAddressLocationBean = new NewCalculationBusCostBody.ShipperAddressLocationBean(
                mSendAddressBean.getLocation().getLat(), mSendAddressBean.getLocation().getLng());
        busCostBody.setShipperAddressLocation(shipperAddressLocationBean);
        viewModel.getNewCalcBusCost(busCostBody);

    }


    /**
     * Exactly three order types count as bus orders. Any other value, including null, takes the
     * timely-delivery path.
     */
    private boolean isBusOrder() {
        return TextUtils.equals(mOrderType, "bus") || TextUtils.equals(mOrderType, "bus_non_direct")
                || TextUtils.equals(mOrderType, "bus_direct");
    }

    /**
     * A loaded waybill wins: bus orders use its start station and other orders its self ware id.
     * Without a waybill the send address's self_ware_id is used, and 0 when neither is loaded.
     */
    private int getSelfWareId() {
        if (mWaybillDetailBean != null) {
            if (isBusOrder()) {
                return mWaybillDetailBean.getStartStationId();
            }
            return mWaybillDetailBean.getSelfWareId();
        } else if (mSendAddressBean != null) {
            return mSendAddressBean.getSelf_ware_id();
        }
        return 0;
    }

    /**
     * The fee is recalculated right before paying so that the payment uses a fresh amount. The fee
     * observer sees isPaying and calls gotoOrderPay.
     */
    private void confirmOrderPay() {
        isPaying = true;
        if (isBusOrder()) {
            calcBusCost();
        } else {
            calcCost();
        }
    }

    /**
     * A new order must be created as a waybill first. Its observer then pays directly or shows the
     * balance dialog, based on the same type value.
     */
    private void gotoOrderPay() {
        isPaying = false;
        if (TextUtils.isEmpty(mWaybillCode)) {
            //创建运单
            createWaybill();
        } else {
            if (type == 0) {
                //直接下单支付
                payOrder();
            } else {
                //余额支付确认弹窗
                showPayDialog();
            }
        }
    }

    private void payOrder() {
        // Stored in a field because the pay-order observer reads it later to decide whether WeChat
        // Pay is needed.
        payType = getPayType();
        CreateOrderBody createOrderBody = new CreateOrderBody(payType, mWaybillCode);
        viewModel.payOrder(createOrderBody);
    }

    /**
     * Works in fen. With balance on, a balance of 3000 against an amount of 4550 gives "wb", and a
     * balance of 5000 gives "balance". With the switch off or a balance of zero the result is
     * "weixin". The cost bean for the order kind must already be loaded.
     */
    private String getPayType() {
        int amount = isBusOrder() ? mCalculationBusCostBean.getTotalFee() : mCalculationCostBean.getFinalFee();
        if (isBalancePay && mPayInfoBean.getBalance() > 0) {
            if (mPayInfoBean.getBalance() < amount) {
                return "wb";
            }
            return "balance";
        } else {
            return "weixin";
        }
    }

    private void createWaybill() {
        // Copies the send address into the request shape, putting the current self ware id in
        // place of the bean's own.
        SendAddressBeanNew sendAddressBeanNew = new SendAddressBeanNew(mSendAddressBean.getPcode(),
                mSendAddressBean.getRemark(), mSendAddressBean.getMerchant_id(), mSendAddressBean.getOrder_time(),
                mSendAddressBean.getTitle(), mSendAddressBean.getUpdate_time(), mSendAddressBean.getAdname(),
                mSendAddressBean.getCitycode(), mSendAddressBean.getCollect_type(), mSendAddressBean.getId(),
                mSendAddressBean.isIs_freeze(), mSendAddressBean.getDoor_card(), mSendAddressBean.getAddress(),
                mSendAddressBean.getCreate_time(), mSendAddressBean.getAdcode(), mSendAddressBean.getPname(),
                mSendAddressBean.getCityname(), mSendAddressBean.getWaybill_time(), mSendAddressBean.getIs_default(),
                mSendAddressBean.getOpt_id(), getSelfWareId(), mSendAddressBean.getName(), mSendAddressBean.getOpt_type(),
                mSendAddressBean.getLocation());
        if (mSendAddressBean.isIs_deleted()) {
            sendAddressBeanNew.setIs_deleted(1);
        } else {
            sendAddressBeanNew.setIs_deleted(0);
        }
        //将phone_type同步到phoneType字段
        mReceiveAddressBean.setPhoneType(mReceiveAddressBean.getPhone_type());

        // Needs user info, pay info and both addresses. Full addresses are built by joining
        // province, city, district, address and the title (receive side) or the name (send side).
        // The goods total is the sum of the four size counts.
        CreateBusOrderBody createOrderBody = new CreateBusOrderBody(CECUserInfoHelper.getUserInfo().getUserInfo().getUnionid(), mReceiveAddressBean,
                CECUserInfoHelper.getUserInfo().getUserInfo().getUsername(), mReceiveAddressBean.getPhone(), mRemark,
                sendAddressBeanNew, mReceiveAddressBean.getRealname(), mReceiveAddressBean.getTitle(),
                mReceiveAddressBean.getMerchant_id(), mReceiveAddressBean.getPname() + mReceiveAddressBean.getCityname() +
                mReceiveAddressBean.getAdname() + mReceiveAddressBean.getAddress() + mReceiveAddressBean.getTitle(),
                getSelfWareId(), mSmallGoodsNum, 0,
                mSendAddressBean.getName(), mSuperBigGoodsNum, mBigGoodsNum, mMiddleGoodsNum,
                CECDigiUtil.parseInt(mCollFee), 0, mSendAddressBean.getPname() + mSendAddressBean.getCityname() +
                mSendAddressBean.getAdname() + mSendAddressBean.getAddress() + mSendAddressBean.getName(), CECDigiUtil.parseInt(mCollCharge), mPayInfoBean.getPhone(),
                CECDigiUtil.parseInt(mCollectType), CECDigiUtil.parseInt(mWareId),
                getTotalFee(), mSuperBigGoodsNum + mBigGoodsNum + mMiddleGoodsNum + mSmallGoodsNum, mReceiveAddressBean.getTel(), mReceiveId,
                mSendAddressBean.getCode(), mPayInfoBean.getMerchant_code());
        createOrderBody.setOrderType(mOrderType);
        createOrderBody.setOriginInsuredFee(insuranceAmount);
        createOrderBody.setInsuredName(insuredName);
        createOrderBody.setVehicleMode(mVehicleMode);
        viewModel.createOrderLiveData(createOrderBody);

    }

    /**
     * Fen, with the same priority as getOrderAmount but without the waybill fallback, so it
     * returns 0 before any fee is known.
     */
    private int getTotalFee() {
        if (mCalculationBusCostBean != null) {
            return mCalculationBusCostBean.getTotalFee();
        } else if (mCalculationCostBean != null) {
            return mCalculationCostBean.getFinalFee();
        }
        return 0;
    }

    /**
     * Fetches the balance again before paying. The pay-info observer sees isRefreshBalance and
     * continues with handleClickPay.
     */
    private void handleClickConfirm() {
        isRefreshBalance = true;
        showLoading();
        viewModel.getPayInfo();
    }

    private void handleClickPay() {
        // Type 1 means the balance covers the whole amount, so a confirmation dialog is shown. For
        // example, balance 50.00 and amount 45.50 gives type 1. A partial balance or balance
        // turned off gives type 0 and direct payment.
        if (isBalancePay && getBalance().compareTo(getOrderAmount()) >= 0) {
            type = 1;
        } else {
            type = 0;
        }
        confirmOrderPay();
    }

    private void showPayDialog() {
        // The check keeps a second call from re-showing the dialog or overwriting its texts while
        // it is open.
        if (!mPayDialog.isShowing()) {
            mPayDialog.show();
            mTvCost.setText(String.format("¥%s", tvAmount.getText()));
            mPayTip = mDialogView.findViewById(R.id.tv_tips);
            mPayTip.setText("余额支付");
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. It closes only through its close
     * button or its confirm button.
     */
    private void createPayDialog() {
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_ware, null);
        }
        mTvCost = mDialogView.findViewById(R.id.tv_cost);
        mPayDialog = new Dialog(this);
        mPayDialog.setCancelable(false);
        mPayDialog.setCanceledOnTouchOutside(false);
        mPayDialog.setContentView(mDialogView);
        Objects.requireNonNull(mPayDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ViewGroup.LayoutParams layoutParams = mDialogView.getLayoutParams();
        // The screen width is divided by 5 before multiplying, so 1080 px gives 216 * 4 = 864 px.
        layoutParams.width = (getWindowManager().getDefaultDisplay().getWidth() / 5) * 4;
        mDialogView.setLayoutParams(layoutParams);
        mDialogView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            Log.d(TAG, "showDialog() iv_delete = dismiss");
            mPayDialog.dismiss();
        });
        // Confirming does not pay at once. It recalculates the fee with isBalancePaying set, and
        // the fee observer then updates the shown cost and calls payOrder.
        mDialogView.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            mPayDialog.dismiss();
            //重新计算运费后支付
            isBalancePaying = true;
            if (isBusOrder()) {
                calcBusCost();
            } else {
                calcCost();
            }
        });

    }

    private void sendResetOrderEvent() {
        HashMap<String, Object> map = new HashMap<>();
        ECEvent ecEvent = new ECEvent("resetOrder", map);
        // Sends the "resetOrder" event with an empty payload to the JavaScript side.
        ECEventBusModule.emitJSEvent(ecEvent);
    }

    private void onWaybillCreated() {
        sendResetOrderEvent();
        // Uses waybillId, which the create-order observer has just set from the created order.
        postTrunkWaybill(waybillId);
    }

    /**
     * Sends the waybill code and order type to the PayResult page. Bus orders created on this
     * screen also send a one-element waybillIds array. The activity finishes 500 ms later through
     * tvAmount's handler.
     */
    private void paySuccess() {
        JsonObject object = new JsonObject();
        object.addProperty("code", mWaybillCode);
        object.addProperty("orderType", mOrderType);
        if (isBusOrder() && mCreateOrderBean != null) {
            JsonArray waybillIds = new JsonArray();
            waybillIds.add(mCreateOrderBean.getWaybillId());
            object.add("waybillIds", waybillIds);
        }
        CECActionHelper.forward2RNPage("PayResult", object.toString(), false);
        EventBus.getDefault().post(new ECEvent("refreshOrderDetail", new HashMap<>()));
        tvAmount.postDelayed(this::finish, 500);
    }

    private void initPayObserve() {
        // Stores the created order's id and waybill code before paying, because payOrder and the
        // WeChat confirmation both read mWaybillCode. The reset event and the trunk request follow
        // the pay or dialog step.
        viewModel.getCreateBusOrderLiveData().observe(this, createOrderResultBean -> {
            dismissLoading();
            mCreateOrderBean = createOrderResultBean;
            waybillId = mCreateOrderBean.getId();
            mWaybillCode = mCreateOrderBean.getWaybillId();
            if (type == 0) {
                payOrder();
            } else {
                showPayDialog();
            }
            onWaybillCreated();
        });
        // A pure balance payment is already complete when this result arrives. "wb" and "weixin"
        // both go through WeChat Pay, which needs the config in data.
        viewModel.getPayOrderLiveData().observe(this, weixinPayWaybillBean -> {
            if (TextUtils.equals("balance", payType)) {
                paySuccess();
            } else {
                if (weixinPayWaybillBean != null && weixinPayWaybillBean.data != null) {
                    weixinPayCallBack(weixinPayWaybillBean);
                    Log.d(TAG, "weichatPay() weixinPayWaybillBean=" + weixinPayWaybillBean);
                }
            }
        });
        // The server has confirmed the WeChat payment, so the success flow runs.
        viewModel.getWxPayComfirm().observe(this, bean -> {
            dismissLoading();
            paySuccess();
        });
    }

    private void weixinPayCallBack(WeixinPayWaybillBean weixinPayWaybillBean) {
        // The app is registered with the app id from the server config before pay is called. The
        // registration callback ignores its result.
        CECWeChatHelper.getInstance().registerApp(weixinPayWaybillBean.getData().getConfig().getAppid(), new CECWeChatHelper.Callback() {
            @Override
            public void invoke(Object... objects) {

            }
        });
        // WeChat Pay APP parameters from the server config. The package value is the fixed
        // "Sign=WXPay" string that the SDK expects.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("appid", weixinPayWaybillBean.getData().getConfig().getAppid());
        map.put("partnerId", weixinPayWaybillBean.getData().getConfig().getPartnerid());
        map.put("prepayId", weixinPayWaybillBean.getData().getConfig().getPrepayid());
        Log.d(TAG, "weixinPayCallBack()  weixinPayWaybillBean =" + weixinPayWaybillBean.getData().getConfig().toString());
        map.put("nonceStr", weixinPayWaybillBean.getData().getConfig().getNoncestr());
        map.put("timeStamp", weixinPayWaybillBean.getData().getConfig().getTimestamp());
        map.put("sign", weixinPayWaybillBean.getData().getConfig().getSign());
        map.put("package", "Sign=WXPay");
        CECWeChatHelper.getInstance().pay(map, new CECWeChatHelper.Callback() {
            @Override
            public void invoke(Object... objects) {
                Log.d(TAG, "invoke() ooo" + objects);
            }
        });
        // One handler at a time, removed again in onDestroy, so an old one never confirms twice.
        CECWeChatHelper.getInstance().unregisterHandler(wxPayHandler);
        CECWeChatHelper.getInstance().registerHandler(wxPayHandler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Only ERR_OK triggers the server confirmation, using the current mWaybillCode.
                // Cancel and error codes end with nothing more than the log line.
                Log.d(TAG, "onResp() baseResp =" + baseResp.errCode);
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    WxPayComfirmBody body = new WxPayComfirmBody(mWaybillCode);
                    showLoading();
                    viewModel.setWxPayComfirm(body);
                }
            }
        });
    }

    /**
     * Returns at once when amap is null. The camera starts at 0,0 with zoom 14 until zoomToSpan
     * frames the route. Rotate and tilt gestures are off while zoom gestures stay on.
     */
    private void initMapView() {
        if (amap == null) {
            return;
        }
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 14));

        amap.getUiSettings().setRotateGesturesEnabled(false);
        amap.getUiSettings().setTiltGesturesEnabled(false);
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.getUiSettings().setZoomGesturesEnabled(true);
        amap.getUiSettings().setLogoBottomMargin(-70);

        // Style data comes from AMapExtKt for this context and is switched on together with the
        // extra style data.
        CustomMapStyleOptions options = new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(AMapExtKt.getStyleData(this))
                .setStyleExtraData(AMapExtKt.getStyleExtraData(this));

        amap.setCustomMapStyle(options);
    }


    /**
     * Needs both addresses and the cost bean for the order kind. Otherwise no request is sent and
     * preTimeStr keeps its old value.
     */
    private void questPreTime() {
        if (mSendAddressBean == null || mReceiveAddressBean == null) {
            return;
        }
        Log.d(TAG, "questPreTime");
        if (!isBusOrder()) {
            if (mCalculationCostBean != null) {
                PreTimeTimelyBody body = new PreTimeTimelyBody();
                body.setDistance(mCalculationCostBean.getDistance());
                body.setSelfWareId(getSelfWareId());
                body.setVehicleMode(mVehicleMode);
                body.setOrderType(mOrderType);
                body.setTitle(mReceiveAddressBean.getTitle());
                body.setWare_id(CECDigiUtil.parseInt(mWareId));
                viewModel.questCalculateTimelyPreTime(body);
            }
        } else {
            if (mCalculationBusCostBean != null) {
                PreTimeBusSendBody body = new PreTimeBusSendBody();
                body.setEndLocation(mReceiveAddressBean.getLocation());
                body.setStartLocation(mSendAddressBean.getLocation());
                body.setStationId(getSelfWareId());
                // The flag is true only when the collect type parses to 2.
                body.setFlag(CECDigiUtil.parseInt(mCollectType) == 2);
                viewModel.questCalculateBusSendPreTime(body);
            }
        }
    }

    /**
     * Uses the address beans when they are set, otherwise the intent locations, and returns if
     * either end is missing. Each call makes a new RouteSearch. "electric" gets a ride route, and
     * every other mode gets a drive route with mode argument 2.
     */
    private void handlerMap() {
        LocationEntity locationFrom = getSendLocation();
        LocationEntity locationTo = getReceiveLocation();
        if (locationFrom == null) {
            return;
        }
        if (locationTo == null) {
            return;
        }
        LatLonPoint from = new LatLonPoint(locationFrom.getLat(), locationFrom.getLng());
        LatLonPoint to = new LatLonPoint(locationTo.getLat(), locationTo.getLng());

        RouteSearch mRouseSearch = new RouteSearch(PaymentActivity.this);
        //设置路线搜索回调
        mRouseSearch.setRouteSearchListener(PaymentActivity.this);
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(from, to);
        if (TextUtils.equals(mVehicleMode, "electric")) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(mFromAndTo);
            mRouseSearch.calculateRideRouteAsyn(query);
        } else {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mFromAndTo, 2, null,
                    null, "");
            mRouseSearch.calculateDriveRouteAsyn(query);
        }
    }

    private LocationEntity getSendLocation() {
        if (mSendAddressBean != null) {
            return mSendAddressBean.getLocation();
        }
        return sendLocation;
    }

    private LocationEntity getReceiveLocation() {
        if (mReceiveAddressBean != null) {
            return mReceiveAddressBean.getLocation();
        }
        return receiveLocation;
    }

    private void initView() {
        tvAmount = findViewById(R.id.tvAmount);
        tvDiscount = findViewById(R.id.tvDiscount);
        cbBalanceSwitch = findViewById(R.id.cbBalanceSwitch);
        tvPaymentAmountTips = findViewById(R.id.tvPaymentAmountTips);
        tvBalance = findViewById(R.id.tvBalance);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvBusTips = findViewById(R.id.tvBusTips);
        vRedPoint = findViewById(R.id.vRedPoint);
        cvCustomerService = findViewById(R.id.cvCustomerService);
        amap = mapView.getMap();
    }

    //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Runs when the activity returns to the foreground after being stopped. Once both addresses
     * are known, isRefreshFreight makes the fee refresh skip the arrival-time query, and the
     * unread count is fetched again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        if (mReceiveAddressBean != null && mSendAddressBean != null) {
            isRefreshFreight = true;
            if (isBusOrder()) {
                calcBusCost();
            } else {
                calcCost();
            }
            fetchUnReadMsgInfo();
        }
    }

    private void fetchUnReadMsgInfo() {
        viewModel.queryUnreadMsg(CECUserInfoHelper.getUserId());
    }

    //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removes the last registered WeChat handler so that it cannot confirm after the activity
        // is gone.
        CECWeChatHelper.getInstance().unregisterHandler(wxPayHandler);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Only the first path is checked for null, but the steps of every returned path are added to
     * one point list. That list is drawn as a single polyline.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        Log.d(TAG, "onDriveRouteSearched() code =" + code);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (drivePath != null) {
                    List<DrivePath> drivePaths = driveRouteResult.getPaths();
                    List<LatLng> list = new ArrayList<>();
                    for (DrivePath path : drivePaths) {
                        List<DriveStep> steps = path.getSteps();
                        for (DriveStep step : steps) {
                            List<LatLonPoint> latLonPoints = step.getPolyline();
                            for (LatLonPoint point : latLonPoints) {
                                list.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                        }
                    }
                    handleDeliveryPolylineMark(list, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                }
            }
        }
    }

    /**
     * Same flattening as the drive result. On success it also calls getDistance, getDuration and
     * getFriendlyLength on the first path.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {
        Log.d(TAG, "onDriveRouteSearched() code =" + code);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
                RidePath ridePath = rideRouteResult.getPaths().get(0);
                if (ridePath != null) {
                    int distance = (int) ridePath.getDistance();
                    ridePath.getDuration();
                    AMapUtil.getFriendlyLength(distance);

                    List<RidePath> ridePaths = rideRouteResult.getPaths();
                    List<LatLng> list = new ArrayList<>();
                    for (RidePath path : ridePaths) {
                        List<RideStep> steps = path.getSteps();
                        for (RideStep step : steps) {
                            List<LatLonPoint> latLonPoints = step.getPolyline();
                            for (LatLonPoint point : latLonPoints) {
                                list.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                        }
                    }
                    handleDeliveryPolylineMark(list, rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
                }
            }
        }
    }

    private void handleDeliveryPolylineMark(List<LatLng> outLine, LatLonPoint startPoint, LatLonPoint endPoint) {
        // Map clearing, zoom and polyline happen once per route until isDisplay is reset, and
        // clear also removes earlier markers. The markers below replace the previous two on every
        // call, with the current distance and arrival text.
        if (!isDisplay) {
            amap.clear();
            isDisplay = true;
            int edge = (int) getResources().getDimension(R.dimen.home_map_zoom_edge_width);
            zoomToSpan(edge, startPoint, endPoint);

            if (deliveryPolyline != null) {
                deliveryPolyline.remove();
            }
            // The width is 4 dp converted to pixels, and the color is the orange resource.
            deliveryPolyline = amap.addPolyline(new PolylineOptions().addAll(outLine).width(CECUnitHelper.dp2px(this, 4))
                    .color(getResources().getColor(R.color.color_FF9000)));
        }

        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        // The start marker shows the distance text on a white tip with dark text and no bold part.
        // The end marker shows the arrival text on an orange tip with the time in bold.
        startMarker = addMark(R.drawable.ic_start, getDistanceText(), getResources().getColor(R.color.white),
                getResources().getColor(R.color.color_222222),
                new LatLng(startPoint.getLatitude(), startPoint.getLongitude()), "");

        String[] timeStr = gePreTimeStr();
        endMarker = addMark(R.drawable.ic_end, timeStr[0], getResources().getColor(R.color.color_cec_orange_ff9000),
                getResources().getColor(R.color.white), new LatLng(endPoint.getLatitude(), endPoint.getLongitude()), timeStr[1]);
    }

    /**
     * Returns the full tip sentence and the time part separately, so addMark can bold the time
     * inside the sentence. Both are empty while preTimeStr is empty.
     */
    private String[] gePreTimeStr() {

        String content = "";
        String preTime = "";
        if (!"".equals(preTimeStr)) {
            long quotationFeeInMills = CECDateFormatHelper.formatTimestamp(preTimeStr,
                    CECDateFormatHelper.Pattern.COMPLETE_MATH_TIME);
            // The parsed value is treated as seconds, since it is multiplied by 1000 below. Adding
            // 59 seconds moves the shown minute up whenever the time has any seconds, if the
            // minute pattern drops seconds: 10:05:30 becomes 10:06:29 and shows 10:06.
            long timeMill = quotationFeeInMills + 59;
            preTime = CECDateFormatHelper.formatDate(timeMill * 1000,
                    CECDateFormatHelper.Pattern.ONLY_TO_MINUTE_NOT_YEAR);


            content = String.format("预计%s前送达", preTime);
        }
        return new String[]{content, preTime};
    }

    /**
     * The bus bean is read last, so its distance wins when both beans are set. The text is empty
     * until a fee result exists, and addMark then hides the tip.
     */
    private String getDistanceText() {
        String distance = "";
        if (mCalculationCostBean != null) {
            distance = CECDigiUtil.meter2km(mCalculationCostBean.getDistance());
        }
        if (mCalculationBusCostBean != null) {
            distance = CECDigiUtil.meter2km(mCalculationBusCostBean.getDistance());
        }
        return distance;
    }

    /**
     * Frames the start and end points with edge pixels of padding. Any Throwable is printed and
     * the camera stays where it was.
     */
    private void zoomToSpan(int edge, LatLonPoint startPoint, LatLonPoint endPoint) {
        try {
            LatLngBounds.Builder build = LatLngBounds.builder();
            build.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
            build.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));

            LatLngBounds bounds = build.build();
            this.amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, edge));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Renders a marker layout into a bitmap: an icon plus an optional tip. Only the first
     * occurrence of importantStr is made 14 sp and bold. A color of 0 keeps the layout's own
     * color, so fully transparent black cannot be set.
     */
    private Marker addMark(int drawableRes, String content, @ColorInt int bgColor, @ColorInt int textColor, LatLng p,
                           String importantStr) {
        View popView = LayoutInflater.from(this).inflate(R.layout.location_mark_layout, null);

        if (TextUtils.isEmpty(content)) {
            popView.findViewById(R.id.cvTips).setVisibility(View.GONE);
        } else {
            popView.findViewById(R.id.cvTips).setVisibility(View.VISIBLE);
            TextView tvTips = popView.findViewById(R.id.tvTips);
            if (!TextUtils.isEmpty(importantStr) && content.contains(importantStr)) {
                int spaceIndex = content.indexOf(importantStr);
                SpannableString spanText = new SpannableString(content);

                spanText.setSpan(new AbsoluteSizeSpan((int) CECUnitHelper.sp2px(this, 14)),
                        spaceIndex, spaceIndex + importantStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(Typeface.BOLD), spaceIndex, spaceIndex + importantStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                tvTips.setText(spanText);
            } else {
                tvTips.setText(content);
            }

        }


        if (bgColor != 0) {
            ((CardView) (popView.findViewById(R.id.cvTips))).setCardBackgroundColor(bgColor);
        }
        if (textColor != 0) {
            ((TextView) (popView.findViewById(R.id.tvTips))).setTextColor(textColor);
        }

        ((ImageView) (popView.findViewById(R.id.iVIcon))).setImageResource(drawableRes);

        // The view is never attached to a window, so it must be measured and laid out by hand.
        // Without that its size stays 0, and Bitmap.createBitmap throws for a zero width or
        // height.
        popView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        popView.layout(0, 0, popView.getMeasuredWidth(), popView.getMeasuredHeight());
        Bitmap mBitmap = Bitmap.createBitmap(popView.getWidth(), popView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap); //在canvas内部贴图
        popView.draw(canvas); //popView为要生成图片的布局


        MarkerOptions markerOption = new MarkerOptions()
                .position(p)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(mBitmap));

        // The info window is disabled, so tapping the marker shows only the rendered bitmap.
        return amap.addMarker(markerOption);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
