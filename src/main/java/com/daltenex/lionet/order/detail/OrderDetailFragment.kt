/*
 * Shows one waybill's detail screen, with an optional map of the rider's route and a series of
 * cards filled from a shared OrderDetailViewModel. Once lazily loaded, a 15-second interval asks
 * the view model for the waybill. The observers set up in addObservers feed each result into
 * setupView. setupView shows or hides the cards, binds the click handlers and may start a separate
 * one-second countdown for unpaid waybills. Route data from the view model goes to
 * drawWaybillMapMarkerAndRoute. That method needs both waybillDetail and startAddress, which
 * setupView sets first. Both timers and the EventBus subscription run from onCreate to onDestroy
 * and are cancelled there.
 */
package com.daltenex.lionet.order.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.services.core.LatLonPoint
import com.daltenex.lionet.amap.AMapView
import com.daltenex.lionet.amap.bean.AddressInfo
import com.daltenex.lionet.amap.bean.DeliveryLocation
import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.amap.getStyleData
import com.daltenex.lionet.amap.getStyleExtraData
import com.daltenex.lionet.amap.routeMode
import com.daltenex.lionet.base.common.CommonConstants
import com.daltenex.lionet.base.common.bindView
import com.daltenex.lionet.base.common.setMarginTop
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.core.CECUserInfoHelper
import com.daltenex.lionet.base.ui.CECLazLoadFragment
import com.daltenex.lionet.base.util.CECDateFormatHelper
import com.daltenex.lionet.base.util.CECJsonHelper
import com.daltenex.lionet.base.util.CECNetworkHelper
import com.daltenex.lionet.base.util.CECUnitHelper
import com.daltenex.lionet.base.util.OnceClickStrategy
import com.daltenex.lionet.base.util.SystemUtil
import com.daltenex.lionet.base.util.ToastUtil
import com.daltenex.lionet.base.util.XMWeChatHelper
import com.daltenex.lionet.base.storage.TencentCloudStorage
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.adapter.WaybillPhotoAdapter
import com.daltenex.lionet.order.bean.ReceiveInfo
import com.daltenex.lionet.order.bean.WaybillInfoBean
import com.daltenex.lionet.order.bean.WaybillStatus
import com.daltenex.lionet.order.common.editCollEnable
import com.daltenex.lionet.order.common.isBusOrder
import com.daltenex.lionet.order.common.isShowMapByWaybillStatus
import com.daltenex.lionet.order.common.isShowWorkerRoute
import com.daltenex.lionet.order.common.setMinuteSecondTimeStr
import com.daltenex.lionet.order.common.showMapInfoWindow
import com.daltenex.lionet.order.databinding.FragmentOrderDetailBinding
import com.daltenex.lionet.order.dialog.ReasonChooseDialog
import com.daltenex.lionet.order.widget.DriverInfoView
import com.daltenex.lionet.order.widget.WaybillAddressView
import com.daltenex.lionet.order.widget.WaybillDetailsView
import com.daltenex.lionet.order.widget.WaybillPhotoView
import com.daltenex.lionet.order.widget.WaybillStatusDetailView
import com.daltenex.lionet.order.widget.WaybillStatusTopView
import com.velrovex.ec.logger.LogUtil
import com.velrovex.imagepreview.CECPhotosActivity
import com.velrovex.rncore.module.action.CECActionHelper
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The lazy-load base class calls onLazyLoadData, which starts the periodic refresh. The hosting
 * activity finishes when the toolbar back action fires.
 */
class OrderDetailFragment : CECLazLoadFragment() {
    companion object {
        /**
         * Argument key for the id that queryWaybillInfoById uses on every refresh.
         */
        const val KEY_WAYBILL_ID = "_key_waybill_id"
        /**
         * Argument key for the code that is shared and sent to customer service.
         */
        const val KEY_WAYBILL_CODE = "_key_waybill_code"
        /**
         * Refresh period in seconds for the waybill query, with the first tick at time zero.
         */
        const val FRESH_INTERVAL = 15L
        /**
         * Payment window in seconds: 1 * 60 * 30 = 1800, so 30 minutes from creation.
         */
        const val PAY_COUNT_DOWN_TIME = 1 * 60 * 30L

        @JvmStatic
        fun newInstance(id: String, code: String): OrderDetailFragment =
            OrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_WAYBILL_ID, id)
                    putString(KEY_WAYBILL_CODE, code)
                }
            }
    }

    /**
     * Starts as true, so the first interval tick (at time zero) can fetch before any onPause.
     * While false, refresh ticks are dropped rather than queued.
     */
    private var isUserVisible = true
    internal var waybillCode = ""
    private var waybillId = ""
    /**
     * Origin of the route, written by setupView. drawWaybillMapMarkerAndRoute puts it first in the
     * route list.
     */
    private var startAddress: AddressInfo? = null
    private lateinit var orderDetailViewModel: OrderDetailViewModel
    /**
     * Null when no refresh is running. deliveryOrbitFreshTimer cancels any old one before it
     * replaces it.
     */
    private var disposable: Disposable? = null//运单轨迹刷新定时器
    /**
     * Also works as a "countdown already running" flag. payCountDown starts a new countdown only
     * while this is null.
     */
    private var disposableTimer: Disposable? = null//待支付运单倒计时定时器
    private lateinit var binding: FragmentOrderDetailBinding
    /**
     * Latest waybill received, read by the route drawing, the wallet observer and the
     * customer-service page. It stays null until the first waybillInfo emission.
     */
    private var waybillDetail: WaybillInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so refresh events arrive for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this)
        arguments?.let {
            // A missing argument gives an empty string, not null.
            waybillCode = it.getString(KEY_WAYBILL_CODE, "")
            waybillId = it.getString(KEY_WAYBILL_ID, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_order_detail, container, false)
        // Scoped to the activity, so the activity and any other fragment in it share this instance
        // and its LiveData.
        orderDetailViewModel = ViewModelProvider(requireActivity()).get(OrderDetailViewModel::class.java)
        binding = root.bindView<FragmentOrderDetailBinding>().apply {
            viewModel = orderDetailViewModel
            // Binding to the fragment makes the layout's data bindings follow the fragment's
            // lifecycle.
            lifecycleOwner = this@OrderDetailFragment
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = requireView().findViewById<AMapView>(R.id.aMapView)
        // The map view must get onCreate before it is used. Resume, pause, save and destroy are
        // forwarded in the matching callbacks below.
        mapView?.onCreate(savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addObservers()
    }

    override fun onResume() {
        super.onResume()
        // Lets refresh ticks through again after onPause blocked them.
        isUserVisible = true
        requireView().findViewById<AMapView>(R.id.aMapView)?.driverLocation()
        val userWechatOpenID = CECUserInfoHelper.getUserInfo()?.userInfo?.unionid
        // Asks for the unread-message count with the user's unionid. The unreadMsgInfo observer
        // turns that count into the toolbar red dot.
        orderDetailViewModel.queryUnreadMsg(userWechatOpenID)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AMapView>(R.id.aMapView)?.pause()
        // Ticks that arrive while paused are filtered out, so no requests are made in the
        // background, but the interval keeps running.
        isUserVisible = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<AMapView>(R.id.aMapView)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the map is torn down here. The timers are stopped in onDestroy.
        requireView().findViewById<AMapView>(R.id.aMapView)?.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers are disposed and cleared before the EventBus unregister, so no tick can run
        // after this.
        payTimeCancel()
        freshDisposableCancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onLazyLoadData() {
        // When offline, no refresh timer starts and only a toast is shown, so no data loads until
        // the next lazy load.
        if (CECNetworkHelper.isNetWordConnected(requireActivity())) {
            deliveryOrbitFreshTimer()
        } else {
            ToastUtil.showToast("网络已断开，请检查网络",1)
        }
    }

    @SuppressLint("CheckResult")
    private fun deliveryOrbitFreshTimer() {
        // Keeps one refresh subscription at a time. Calling this again restarts the 15-second
        // cycle from zero.
        if (disposable != null) {
            freshDisposableCancel()
        }
        // interval emits at 0 s, 15 s, 30 s, and so on, off the main thread. The visibility filter
        // runs there, and the fetch is moved to the main thread.
        disposable = Observable.interval(0L, FRESH_INTERVAL, TimeUnit.SECONDS)
            .filter { isUserVisible }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fetchOrderDetailRelativeData() }
    }

    //刷新运单详情
    private fun fetchOrderDetailRelativeData() {
        // A reload starts only here. The result comes back through the waybillInfo observer into
        // setupView.
        orderDetailViewModel.queryWaybillInfoById(waybillId)
    }

    /**
     * Called from onActivityCreated, when viewLifecycleOwner already exists, so every observer is
     * dropped together with the view.
     */
    private fun addObservers() {
        orderDetailViewModel.run {
            toolbarViewModel.run {
                backListener = { activity?.finish() }
                extraListener = { forward2CustomServicePage() }
            }
            // A request error set to true stops both the refresh and the payment countdown, so a
            // failing waybill is not polled again until a new load starts.
            errorRequest.safeObserve(viewLifecycleOwner, Observer {
                if (it) {
                    payTimeCancel()
                    freshDisposableCancel()
                } else {
                    LogUtil.d("...")
                }
            })
            // waybillDetail is stored before setupView runs, so the observers and handlers that
            // setupView binds see the new bean.
            waybillInfo.safeObserve(viewLifecycleOwner, Observer { setupView(it.also { bean -> waybillDetail = bean }) })
            urgeStatus.safeObserve(viewLifecycleOwner, Observer {
                if (it) {
                    ToastUtil.showToast("已经提醒小狮哥为您加急配送，请耐心等待！")
                } else {
                    LogUtil.d("...")
                }

            })
            cancelStatus.safeObserve(viewLifecycleOwner, Observer {
                if (it) {
                    // After a successful cancel, the waybill is reloaded at once rather than
                    // waiting up to 15 seconds for the next tick.
                    orderDetailViewModel.queryWaybillInfoById(waybillId)
                    ToastUtil.showToast("取消运单成功")
                } else {
                    LogUtil.d("...")
                }
            })
            // Any emission, success or not, reloads the waybill.
            cancelReturnStatus.safeObserve(viewLifecycleOwner, Observer { orderDetailViewModel.queryWaybillInfoById(waybillId) })
            deliveryOrbitInfo.safeObserve(viewLifecycleOwner, Observer { drawWaybillMapMarkerAndRoute(it) })
            unreadMsgInfo.safeObserve(viewLifecycleOwner, Observer {
                // A null info or a null count counts as zero, so the red dot hides. A count of 3
                // shows it.
                orderDetailViewModel.toolbarViewModel.redPointVisibility.value =
                    if ((it?.unreadNum ?: 0) > 0) View.VISIBLE else View.GONE
            })
            this@OrderDetailFragment.orderDetailViewModel.walletAuthInfo.safeObserve(
                viewLifecycleOwner,
                Observer {
                    // Visibility depends on the wallet role plus the current waybillDetail. If
                    // that is still null, the defaults (empty ids, false and empty status) go to
                    // editCollEnable.
                    requireView().findViewById<WaybillDetailsView>(R.id.waybillDetailsView).editCollButton().setVisible(
                        editCollEnable(
                            it.wallet_auth?.isMain ?: false, waybillDetail?.supplier_unionId ?: "",
                            waybillDetail?.is_coll_paid ?: false, waybillDetail?.status ?: ""
                        )
                    )
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ECEvent) {
        // Only this event id starts a reload. Any other ECEvent is ignored.
        if (event.eventId == "refreshOrderDetail") {
            fetchOrderDetailRelativeData()
        }
    }

    private fun initView() {
        //防止事件穿透
        requireView().findViewById<LinearLayout>(R.id.detailContainer).setOnTouchListener { _, _ ->
            requireView().findViewById<AMapView>(R.id.aMapView).requestDisallowInterceptTouchEvent(false)
            true
        }

        //自定义地图样式
        requireView().findViewById<AMapView>(R.id.aMapView).map.setCustomMapStyle(
            CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(requireActivity().getStyleData())
                .setStyleExtraData(requireActivity().getStyleExtraData())
        )
    }

    /**
     * Runs on every refresh. It redraws the markers, sets each card's visibility and binds every
     * click handler again with the latest bean. A null bean leaves the screen unchanged.
     */
    private fun setupView(waybillInfo: WaybillInfoBean?) {
        waybillInfo?.apply {
            val waybillStatus = status
            val workerPhone = worker_phone ?: ""
            // A missing receive location becomes 0.0, which gives a marker at latitude 0,
            // longitude 0 instead of an exception.
            val destinationLat =
                recv_address_ext?.location?.lat ?: 0.0
            val destinationLng =
                recv_address_ext?.location?.lng ?: 0.0
            val originAddress = warehouse?.address ?: ""
            val originLat = warehouse?.location?.lat ?: 0.0
            val originLng = warehouse?.location?.lng ?: 0.0
            val isShowMap = isShowMapByWaybillStatus(waybillStatus)
            //根据运单状态决定展示地图运单轨迹还是运单状态
            val routeOriginPoint = LatLonPoint(originLat, originLng)
            val routeDestinationPoint = LatLonPoint(destinationLat, destinationLng)
            val originAddressInfo = AddressInfo(routeOriginPoint, originAddress)
            // Kept for drawWaybillMapMarkerAndRoute, which starts every route at this point.
            startAddress = originAddressInfo

            requireView().findViewById<AMapView>(R.id.aMapView)
                .addStartingAndEndingPointMarkers(
                    originAddressInfo,
                    AddressInfo(
                        routeDestinationPoint,
                        recv_address_ext?.address ?: ""
                    )
                )
            //显示地址，运单详情
            requireView().findViewById<CardView>(R.id.viewAddress).setVisible(true)
            // The address and detail cards are always shown. The map, the map header and the
            // status card depend on isShowMap, and the status card shows exactly when the map does
            // not.
            requireView().findViewById<CardView>(R.id.viewWaybillDetail).setVisible(true)
            //按运单状态显示地图
            requireView().findViewById<LinearLayout>(R.id.mapContainer).setVisible(isShowMap)
            //运单地图头部
            requireView().findViewById<WaybillStatusTopView>(R.id.waybillStatusTopView).setVisible(isShowMap)
            //运单状态展示
            requireView().findViewById<CardView>(R.id.viewWaybillStatusDetail).setVisible(!isShowMap)
            //骑手信息
            requireView().findViewById<CardView>(R.id.viewDriverInfo).setVisible(
                (worker_id?.let { is_show_rider ?: false && waybillStatus != WaybillStatus.WAYBILL_STATUS_SIGNED.status && waybillStatus != WaybillStatus.WAYBILL_STATUS_REJECT_SINGED.status }
                    ?: false)
            )
            //根据是否显示地图，调整详情区域距离顶部的 marginTop
            requireView().findViewById<LinearLayout>(R.id.detailContainer).setMarginTop(CECUnitHelper.dp2px(context, if (isShowMap) 300f else 55f).toInt())
            // Must run on every refresh, so that a waybill leaving the unpaid state stops its
            // countdown.
            payCountDown(waybillInfo)

            // The status card and its three buttons are bound only when the map is hidden, which
            // is the case where that card is visible.
            if (!isShowMap) {
                requireView().findViewById<WaybillStatusDetailView>(R.id.waybillStatusDetailView)
                    .setData(waybillInfo)
                OnceClickStrategy.onceClick(
                    requireView().findViewById<WaybillStatusDetailView>(R.id.waybillStatusDetailView).btnCall()
                ) {
                    SystemUtil.call(requireActivity(), workerPhone)
                }
                OnceClickStrategy.onceClick(
                    requireView().findViewById<WaybillStatusDetailView>(R.id.waybillStatusDetailView).tvMoreWaybill()
                ) {
                    forward2TabPage(this@apply)
                }
                OnceClickStrategy.onceClick(
                    requireView().findViewById<WaybillStatusDetailView>(R.id.waybillStatusDetailView).tvCheckComment()
                ) {
                    // Passes "1" when is_have_content is true and an empty string otherwise. A
                    // null counts as not true.
                    forward2EvaluatePage(
                        this@apply, if (is_have_content == true) {
                            "1"
                        } else {
                            ""
                        }
                    )
                }
            }

            requireView().findViewById<DriverInfoView>(R.id.driverInfoView).setData(waybillInfo)
            requireView().findViewById<WaybillAddressView>(R.id.waybillAddressView).setData(this) {
                //点击分享
                XMWeChatHelper.getInstance().shareMiniProgram(CommonConstants.readShareParams(code ?: ""))
                // The share is recorded with the view model after the mini-program share is
                // started.
                orderDetailViewModel.recordShare(code)
            }
            // The lambdas are passed in order: edit collection fee, cancel, refund, cancel return,
            // customer service. They are bound to this bean's code, ware_id and id.
            requireView().findViewById<WaybillDetailsView>(R.id.waybillDetailsView).setData(
                this,
                //编辑代收款
                { forward2EditPage(code, ware_id.toString(), coll_fee) },
                //取消运单
                { onCancelWaybill(code) },
                //申请退款
                { forward2RefundPage(this@apply.id) },
                //取消退货
                { onCancelReturnWaybill(this@apply.id) },
                { forward2CustomServicePage() })
            //拨打骑手电话
            OnceClickStrategy.onceClick(
                requireView().findViewById<DriverInfoView>(R.id.driverInfoView).btnCall()
            ) { SystemUtil.call(requireActivity(), workerPhone) }
            //催单
            OnceClickStrategy.onceClick(
                requireView().findViewById<DriverInfoView>(R.id.driverInfoView).btnUrgeOrder()
            ) { onUrgeWaybill(this@apply.id) }
            //邮寄运单待支付重新支付
            OnceClickStrategy.onceClick(
                requireView().findViewById<WaybillStatusTopView>(R.id.waybillStatusTopView).buttonWaybillOperate()
            ) {
                //邮寄运单待支付点击重新支付
                if (waybillStatus == WaybillStatus.WAYBILL_STATUS_INIT.status) forward2PayPage(this@apply)
                //邮寄运单已取消点击重新下单
                if (waybillStatus == WaybillStatus.WAYBILL_STATUS_CANCELED.status) forward2TabPage(this@apply)
            }

            //显示揽收，签收图片
            val packagePhotoView = requireView().findViewById<WaybillDetailsView>(R.id.waybillDetailsView).packagePhotoView()
            val signPhotoView = requireView().findViewById<WaybillDetailsView>(R.id.waybillDetailsView).signPhotoView()
            // The end images come first, then the sign images, and either list may be missing.
            val signPhotos = ((end_imgs ?: ArrayList()) + (sign_imgs ?: ArrayList())) as ArrayList<String>
            // Each photo block shows only once its matching time (package_time, sign_time) is set.
            // An empty list with a time set shows the block and its empty label.
            showPhotos(
                packagePhotoView,
                "揽收图片：",
                package_imgs ?: ArrayList(),
                !package_time.isNullOrEmpty()
            )
            showPhotos(
                signPhotoView,
                "签收图片：",
                signPhotos,
                !sign_time.isNullOrEmpty()
            )
        }
    }

    private fun showPhotos(
        waybillPhotoView: WaybillPhotoView,
        title: String,
        images: ArrayList<String>,
        isShow: Boolean
    ) {
        // The block visibility depends only on isShow. The empty label also shows inside a visible
        // block when images is empty.
        waybillPhotoView.setVisible(isShow)
        waybillPhotoView.tvTitle().text = title
        waybillPhotoView.tvEmptyImage().setVisible(images.isEmpty())
        val photoRecyclerView = waybillPhotoView.photoRecyclerView()
        // Five photos per row. A new layout manager and adapter are set on every call, because
        // setupView calls this on every refresh.
        photoRecyclerView.layoutManager = GridLayoutManager(photoRecyclerView.context, 5)
        // A tap passes the full list and the tapped position, so the preview opens on that photo.
        photoRecyclerView.adapter = WaybillPhotoAdapter(images) { _, position, _ ->
            previewImage(
                images,
                position
            )
        }
    }

    /**
     * For an unpaid waybill, the payment button counts down what is left of the 1800-second
     * window. For any other status, the header is filled and any running countdown is stopped.
     */
    private fun payCountDown(waybillInfo: WaybillInfoBean) {
        val waybillStatus = waybillInfo.status
        val createTime = waybillInfo.create_time ?: ""
        val serviceCurrentTime = waybillInfo.service_timestamp ?: 0L
        val waybillStatusTopView =
            requireView().findViewById<WaybillStatusTopView>(R.id.waybillStatusTopView).buttonWaybillOperate()
        if (waybillStatus == WaybillStatus.WAYBILL_STATUS_INIT.status) {
            // Only the first unpaid refresh starts the timer and fills the header. Later 15-second
            // refreshes leave the running countdown alone.
            disposableTimer ?: run {
                requireView().findViewById<WaybillStatusTopView>(R.id.waybillStatusTopView)
                    .setData(waybillInfo)
                // The server time minus the parsed create time is taken as elapsed seconds. If 600
                // have passed, 1800 - 600 = 1200 remain. If 2000 have passed, the result is
                // clamped to 0.
                val payTimeSecond =
                    (PAY_COUNT_DOWN_TIME - (serviceCurrentTime - CECDateFormatHelper.formatTimestamp(
                        createTime,
                        CECDateFormatHelper.Pattern.COMPLETE_MATH_TIME
                    ))).coerceAtLeast(0L)
                // The timer emits 0, 1, ..., payTimeSecond - 1, one per second, starting at once.
                // With payTimeSecond = 0 it emits nothing.
                disposableTimer =
                    Observable.intervalRange(
                        0L,
                        payTimeSecond,
                        0L,
                        1L,
                        TimeUnit.SECONDS
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        // With 1200 seconds left, ticks 0 to 1198 show 1200 down to 2. Tick 1199
                        // stops the timer and reloads, so the new status can take over.
                        if (it < payTimeSecond - 1L) {
                            val second = payTimeSecond - it
                            waybillStatusTopView.text =
                                "立即支付 ${second.setMinuteSecondTimeStr()}"
                        } else {
                            // Clearing disposableTimer before the reload lets payCountDown start
                            // again if the waybill is still unpaid.
                            payTimeCancel()
                            fetchOrderDetailRelativeData()
                        }
                    }
            }
        } else {
            requireView().findViewById<WaybillStatusTopView>(R.id.waybillStatusTopView)
                .setData(waybillInfo)
            payTimeCancel()
        }
    }

    //绘制运单轨迹起点、骑手marker及路线
    private fun drawWaybillMapMarkerAndRoute(
        deliveryOrbit: DeliveryOrbitBean
    ) {
        // Draws nothing until a waybill has loaded, because the route mode and visibility come
        // from waybillDetail.
        waybillDetail?.let { waybillDetailRes ->
            val isShowRoute = isShowWorkerRoute(waybillDetailRes.status)
            // Drive mode places the rider marker at currentLocation. Otherwise the last route
            // point stands in for the rider.
            val isDriveMode = deliveryOrbit.switchDriveButton ?: false
            val routeMode = routeMode(
                waybillDetailRes.worker_vehicle_model,
                isBusOrder(waybillDetailRes.order_type)
            )
            // The start address (or 0.0, 0.0 if not yet set) is always first, so the list is never
            // empty and the last-index lookup below is in range.
            val originList = ArrayList<DeliveryLocation>().apply {
                add(
                    DeliveryLocation(
                        startAddress?.geo?.latitude ?: 0.0,
                        startAddress?.geo?.longitude ?: 0.0
                    )
                )
                addAll(deliveryOrbit.deliveryOrbitList ?: ArrayList())
            }
            // With no orbit points and drive mode off, the "last" location is the start point
            // itself.
            val lastLocation =
                if (isDriveMode) deliveryOrbit.currentLocation else originList[originList.size - 1]
            val infoWindowRes =
                (deliveryOrbit.msgType ?: 0).showMapInfoWindow(
                    lastLocation?.distance ?: 0L
                )
            if (isDriveMode) {
                requireView().findViewById<AMapView>(R.id.aMapView)
                    ?.addWorkerMarker(deliveryOrbit, lastLocation, routeMode, infoWindowRes)
            }
            requireView().findViewById<AMapView>(R.id.aMapView)
                ?.drawWorkerRoute(isShowRoute, routeMode, originList, isDriveMode)
            // After the map's smooth marker movement ends, the rider marker is added again with
            // the values from this draw.
            requireView().findViewById<AMapView>(R.id.aMapView)?.smoothMarkerFinishListener = {
                requireView().findViewById<AMapView>(R.id.aMapView)
                    ?.addWorkerMarker(deliveryOrbit, lastLocation, routeMode, infoWindowRes)
            }
        }
    }

    internal fun forward2PayPage(data: WaybillInfoBean) {
        // Builds the JSON argument for the native payment page from the waybill's order, address,
        // warehouse and fee fields.
        val params = JsonObject()
        //支付页需要的参数
        params.addProperty("waybillCode", data.code)
        params.addProperty("waybillOrderId", data.id)
        params.addProperty("remark", data.remark)
        params.addProperty("ware_id", data.ware_id)
        params.addProperty("coll_fee", data.coll_fee)
        params.addProperty("order_type", data.order_type)

        params.addProperty("goods_total", data.goods_total)
        params.addProperty("coll_charge", data.coll_charge)
        params.addProperty("vehicle_mode", data.vehicle_mode)
        params.addProperty("receiveId", data.recv_address_ext?.id)
        params.addProperty("coupon_detail_id", data.extra_info?.receiveId)
        // Locations are turned into JSON elements, not flat properties. The receive side is
        // wrapped in ReceiveInfo together with insurance and merchant and ware codes.
        params.add("sendLocation", CECJsonHelper.convertToJsonElement(data.warehouse?.location))
        val receiveLocation = data.recv_address_ext?.location
        params.add(
            "receiveLocation", CECJsonHelper.convertToJsonElement(
                ReceiveInfo(
                    receiveLocation?.lng,
                    receiveLocation?.lat,
                    data.extra_info?.receiveId,
                    data.insurance_amount,
                    data.merchant_code,
                    data.ware_code
                )
            )
        )
        // Only bus orders get the collect type and the four goods-size counts.
        if (isBusOrder(data.order_type)) {
            params.addProperty("collectType", data.collect_type)
            params.addProperty("bigGoodsNum", data.extra_info?.bigGoodsNum)
            params.addProperty("smallGoodsNum", data.extra_info?.smallGoodsNum)
            params.addProperty("middleGoodsNum", data.extra_info?.middleGoodsNum)
            params.addProperty("superBigGoodsNum", data.extra_info?.superBigGoodsNum)
        }
        CECActionHelper.forward2NativePage("/pay/payment", params.toString())
    }

    private fun forward2CustomServicePage() {
        // When offline, the page does not open and the red dot stays as it is.
        if (CECNetworkHelper.isNetWordConnected(requireActivity())) {
            val params = JsonObject()
            val userParams = JsonObject()
            val userInfo = CECUserInfoHelper.getUserInfo()
            userParams.apply {
                addProperty("userId", userInfo?.userInfo?.unionid)
                addProperty("loginname", userInfo?.userInfo?.nickname)
                addProperty("name", userInfo?.userInfo?.username)
            }
            params.add("userInfo", userParams)
            params.addProperty("waybillCode", waybillDetail?.code)
            CECActionHelper.forward2RNPage("CustomService", params.toString(), false)
            // The red dot is hidden as soon as the page opens, before any new unread count
            // arrives.
            orderDetailViewModel.toolbarViewModel.redPointVisibility.value = View.GONE
        } else {
            ToastUtil.showToast("网络连接异常，请检查网络~")
        }
    }

    internal fun forward2EvaluatePage(data: WaybillInfoBean, view: String) {
        val params = JsonObject()
        params.addProperty("view", view)
        // The evaluation page gets the view flag from setupView, the waybill id and the rider id.
        params.addProperty("waybillId", data.id)
        params.addProperty("deliverId", data.worker_id)
        CECActionHelper.forward2RNPage("WaybillEvaluate", params.toString(), false)
    }

    /**
     * Places a new order by emitting a "reOrder" event to the JS side, with isNative set and an
     * item map copied from this waybill. Missing text fields become "" and missing ids and counts
     * become 0L.
     */
    internal fun forward2TabPage(data: WaybillInfoBean) {
        val params = HashMap<String, Any>()
        params["isNative"] = true
        val item = HashMap<String, Any>()
        item["wareId"] = data.ware_id
        item["collFee"] = data.coll_fee
        item["remark"] = data.remark ?: ""
        item["orderType"] = data.order_type ?: ""
        item["vehicleMode"] = data.vehicle_mode ?: ""
        item["receiveId"] = data.recv_address_ext?.id ?: 0L

        item["collectType"] = data.extra_info?.collectType ?: 0L
        item["bigGoodsNum"] = data.extra_info?.bigGoodsNum ?: 0L
        item["middleGoodsNum"] = data.extra_info?.middleGoodsNum ?: 0L
        item["smallGoodsNum"] = data.extra_info?.smallGoodsNum ?: 0L
        params["item"] = item
        ECEventBusModule.emitJSEvent(ECEvent("reOrder", params))
    }

    internal fun forward2RefundPage(id: Long) {
        val params = JsonObject()
        params.addProperty("id", id)
        // Unlike the other React Native pages here, this one is opened with a third argument of
        // true.
        CECActionHelper.forward2RNPage("Refund", params.toString(), true)
    }

    /**
     * Opens the collection-fee edit page with the ware id as a string, the current fee and the
     * waybill code.
     */
    internal fun forward2EditPage(code: String?, wareId: String, collFee: Int) {
        val params = JsonObject()
        params.addProperty("ware_id", wareId)
        params.addProperty("coll_fee", collFee)
        params.addProperty("waybillCode", code)
        CECActionHelper.forward2RNPage(
            "EditAgencyFund",
            params.toString(),
            false
        )
    }

    internal fun onCancelReturnWaybill(id: Long) {
        // The result comes back through cancelReturnStatus, whose observer reloads the waybill.
        orderDetailViewModel.questCancelReturnWaybill(id)
    }

    internal fun onCancelWaybill(code: String?) {
        // The cancel request goes out only after the user picks a reason in the dialog. The result
        // comes back through cancelStatus.
        ReasonChooseDialog.show(requireActivity()).subscribe {
            orderDetailViewModel.questCancelWaybill(code, it)
        }
    }

    internal fun onUrgeWaybill(id: Long) {
        // Success shows the urge toast through the urgeStatus observer. A false result is only
        // logged.
        orderDetailViewModel.questUrgeWaybill(id)
    }

    private fun previewImage(imageList: ArrayList<String>, defaultIndex: Int) {
        val intent = Intent()
        intent.setClass(requireContext(), CECPhotosActivity::class.java)
        intent.putExtra("imageIndex", defaultIndex)
        // 使用腾讯云的域名
        intent.putStringArrayListExtra(
            "imageList",
            ArrayList(imageList.map {
                // Each image path is mapped through TencentCloudStorage.src before the preview
                // gets it. Order and index are kept.
                TencentCloudStorage.src(it)
            })
        )
        startActivity(intent)
    }

    private fun freshDisposableCancel() {
        disposable?.dispose()
        // Clearing the field lets deliveryOrbitFreshTimer tell whether a refresh is running.
        disposable = null
    }

    private fun payTimeCancel() {
        disposableTimer?.dispose()
        // Setting this to null is what lets payCountDown start a new countdown later.
        disposableTimer = null
    }
}
