/*
 * A custom AMap map view that sets up the map once, runs device location and passes fixes to
 * listeners and to the map, and answers geocode, POI and route searches through callback
 * properties. The lifecycle entry points resume, loadSelectAddressLocation and driverLocation call
 * ensureSetupMap, resume the map and start location. pause stops location and any running trail
 * animation. Start and end markers, worker markers and the animated worker trail all share the
 * marker and polyline fields. Several one-shot flags decide whether a call draws anything, so the
 * order of calls matters: hadAdjustMarkersToCenter, hadDrawRoute and gestureSlideMapSearch.
 */
package com.daltenex.lionet.amap

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.AMapGestureListener
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.daltenex.lionet.amap.adapter.InfoWinAdapter
import com.daltenex.lionet.amap.bean.AddressInfo
import com.daltenex.lionet.amap.bean.DeliveryLocation
import com.daltenex.lionet.amap.bean.DeliveryOrbitBean
import com.daltenex.lionet.base.common.getColorKt
import com.daltenex.lionet.base.util.ToastUtil
import com.velrovex.ec.logger.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AMapView : MapView, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener,
        PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        AMapGestureListener {

    //region 定义变量/常量
    @Volatile
    var setup = false
    /**
     * [gestureSlideMapSearch] 是否手势操作滑动地图进行地址搜索
     */
    @Volatile
    var gestureSlideMapSearch = false
    /**
     * Set by locationSource.activate and cleared by deactivate; onGetLocationSuccessful pushes
     * each good fix through it so the map sees the location.
     */
    private var mapViewListener: LocationSource.OnLocationChangedListener? = null
    /**
     * The worker trail list last passed to drawWorkerRoute; its size is the baseline that decides
     * how many new points the next call animates.
     */
    private var preDeliveryOrbitList: ArrayList<DeliveryLocation> = arrayListOf()
    private var deliveryPolyline: Polyline? = null
    private val rideRouteOverlayList = ArrayList<RideRouteOverlay>()
    private val driverRouteOverlayList = ArrayList<DrivingRouteOverlay>()
    private var routeDisposable: Disposable? = null
    private var handOverMarker: Marker? = null
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var workerMarker: Marker? = null
    private var centerLocateMarker: Marker? = null
    /**
     * Marker layout inflated for route start and end views; it stays -1 until drawRoutePaths sets
     * it, which must happen before the route search callback inflates it.
     */
    private var mapMarkerIconLayout = -1
    private var myLocation: AMapLocation? = null
    /**
     * Screen point of the centre marker, taken on the first scroll and reused for every later
     * scroll.
     */
    private var centerLocationPoint: Point? = null
    /**
     * [hadAdjustMarkersToCenter] 是否已调整地图Marker
     */
    @Volatile
    var hadAdjustMarkersToCenter = false
    /**
     * [hadDrawRoute] 是否已绘制轨迹
     */
    @Volatile
    var hadDrawRoute = false
    /**
     * [externalAMapLocationListener] 高德定位监听
     */
    var externalAMapLocationListener: (AMapLocation.() -> Unit)? = null
    /**
     * [failedAMapLocationListener] 高德定位失败监听
     */
    var failedAMapLocationListener: (() -> Unit)? = null
    /**
     * [reGeoCodeSearchedListener] 逆地理编码搜索监听
     */
    var reGeoCodeSearchedListener: ((RegeocodeResult?, Int) -> Unit)? = null
    /**
     * [poiSearchListener] Poi搜索监听
     */
    var poiSearchListener: (PoiResult?.() -> Unit)? = null
    /**
     * [externalCameraFinishListener] 视野移动完毕监听
     */
    var externalCameraFinishListener: (CameraPosition.() -> Unit)? = null
    /**
     * [smoothMarkerFinishListener] 轨迹移动完毕监听
     */
    var smoothMarkerFinishListener: ((Boolean) -> Unit)? = null
    /**
     * [reGeoCodeQueryListener] 逆地理编码查询监听
     */
    var reGeoCodeQueryListener: (RegeocodeQuery.() -> Unit)? = null

    /**
     * [locationHelper] 高德定位帮助类
     */
    private val locationHelper = LocationHelper(object : AMapLocationListener {
        // A null location is ignored with no callback. A fix that passes isOk goes to
        // onGetLocationSuccessful; any other fix fires failedAMapLocationListener and is logged.
        override fun onLocationChanged(location: AMapLocation?) {
            if (location == null) return
            if (location.isOk()) {
                onGetLocationSuccessful(location)
            } else {
                // 定位失败
                failedAMapLocationListener?.invoke()
                LogUtil.e("Location ---> 定位失败：$location")
            }
        }
    })

    /**
     * [locationSource] 地图定位源，定位结果通过 [mapViewListener] 回传给地图
     */
    private val locationSource = object : LocationSource {
        // The map calls this when location is enabled for it; the stored listener is what
        // onGetLocationSuccessful forwards fixes to.
        override fun activate(listener: LocationSource.OnLocationChangedListener) {
            mapViewListener = listener
        }

        // Stops the location helper as well, so fixes stop flowing until a lifecycle entry point
        // calls startLocation again.
        override fun deactivate() {
            locationHelper.stopLocation()
            mapViewListener = null
        }
    }

    /**
     * INTERVAL and INTERVAL_RANGE_COUNT drive the trail animation: 125 ticks 16 ms apart, the
     * first with no delay, so the last tick fires at about 124 × 16 = 1984 ms. That matches the
     * two-second SmoothMoveMarker duration.
     */
    companion object {

        /**
         * [DRIVE_ROUTE_SEARCH_TYPE] 从起点到终点的路线规划策略
         */
        const val DRIVE_ROUTE_SEARCH_TYPE = 2
        /**
         * Milliseconds between trail animation ticks.
         */
        const val INTERVAL: Long = 16
        /**
         * Number of ticks emitted for one trail animation; the last, index 124, ends the
         * animation.
         */
        const val INTERVAL_RANGE_COUNT: Long = 125
    }
    //endregion

    constructor(context: Context) : this(context, null)

    /**
     * Both shorter constructors end here, with a null attribute set and a default style of 0 where
     * none is given.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int)
            : super(context, attributeSet, defStyle)

    constructor(context: Context, attributeSet: AttributeSet?)
            : this(context, attributeSet, 0)

    //region Map Operation
    /**
     * [ensureSetupMap] func 初始化地图配置
     */
    private fun ensureSetupMap(infoWindowTextColor: Int =
                                   getColorKt(context, R.color.color_cec_orange_FF4201),
                               infoWindowMapType: InfoWindowMapType =
                                   InfoWindowMapType.INFO_WINDOW_WAYBILL_DETAIL) {
        // Runs only once per view: once setup is true, later callers cannot change the info window
        // colour or type. The first caller's arguments stay in effect, even when that is resume
        // with the waybill defaults before loadSelectAddressLocation.
        if (setup) return
        map.let {
            // 地图初始化
            val uiSettings = it.uiSettings
            // The start zoom of 14 matches the newLatLngZoom default, so the first onCameraChange
            // does not count as a zoom change unless the zoom really moved.
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0, 0.0),
                    14f))
            // 显示或隐藏默认定位按钮
            uiSettings.isMyLocationButtonEnabled = false
            // 显示或隐藏默认缩放按钮
            uiSettings.isZoomControlsEnabled = false
            // 允许手势缩放
            uiSettings.isZoomGesturesEnabled = true
            // 允许倾斜手势
            uiSettings.isTiltGesturesEnabled = false
            // 允许旋转手势
            uiSettings.isRotateGesturesEnabled = false
            // 以地图中心为缩放中心
            uiSettings.isGestureScaleByMapCenter = true
            // 高德logo底边距
            uiSettings.setLogoBottomMargin(-50)
            // 地图定位源
            it.setLocationSource(locationSource)
            // 地图定位不显示
            it.isMyLocationEnabled = false
            // 地图手势监听
            it.setAMapGestureListener(this)
            // Marker点击事件监听
            it.setOnMarkerClickListener(this)
            // 地图相机转换事件监听
            it.setOnCameraChangeListener(this)
        }
        // The flag is set before map.clear(), so anything drawn earlier is removed once, and the
        // info window adapter is installed only on this first pass.
        setup = true
        map.clear()
        map?.setInfoWindowAdapter(InfoWinAdapter(context, infoWindowTextColor, infoWindowMapType))
    }

    /**
     * [resume] func 地图的管理放在AMapView里，并关联生命周期
     */
    fun resume() {
        // Setup comes before onResume and startLocation so the location source and listeners are
        // attached before any fix or camera event arrives.
        ensureSetupMap()
        onResume()
        locationHelper.startLocation()
    }

    /**
     * [pause] func 地图的管理放在AMapView里，并关联生命周期
     */
    fun pause() {
        // Besides pausing, this sets hadAdjustMarkersToCenter and hadDrawRoute to true.
        // addStartingAndEndingPointMarkers then adds nothing until loadSelectAddressLocation or
        // driverLocation resets the first flag, and drawWorkerRoute goes straight to its
        // incremental branch. resume resets neither flag.
        onPause()
        cancelRouteDisposable()
        locationHelper.stopLocation()
        hadAdjustMarkersToCenter = true
        gestureSlideMapSearch = false
        hadDrawRoute = true
    }

    /**
     * [setCustomMapStyle] func 自定义地图样式
     */
    fun setCustomMapStyle() {
        // The style data and extra data come from context helpers; enabling the options applies
        // the custom style in place of the default map style.
        val customMapStyleOptions = CustomMapStyleOptions()
            .setEnable(true)
            .setStyleData(context.getStyleData())
            .setStyleExtraData(context.getStyleExtraData())
        map.setCustomMapStyle(customMapStyleOptions)
    }

    /**
     * [cancelRouteDisposable] 取消路线运动
     */
    private fun cancelRouteDisposable() {
        // Disposing triggers the doOnDispose block in updateDrawWorkerRoute. Nulling the field
        // makes a second call a no-op.
        routeDisposable?.dispose()
        routeDisposable = null
    }

    /**
     * [loadSelectAddressLocation] func 初始化地址选择地图配置
     */
    fun loadSelectAddressLocation() {
        // The flag is reset first so start and end markers can be placed again after a pause; the
        // grey text colour and select-address window type take effect only if the map was not set
        // up yet.
        hadAdjustMarkersToCenter = false
        ensureSetupMap(getColorKt(context, R.color.color_cec_grey_666666),
                InfoWindowMapType.INFO_WINDOW_SELECT_ADDRESS)
        onResume()
        locationHelper.startLocation()
    }

    /**
     * [driverLocation] func 初始化获取定位点的地图配置
     */
    fun driverLocation() {
        // Same as loadSelectAddressLocation but with the default orange info window colour and
        // waybill type, again only on the first setup.
        hadAdjustMarkersToCenter = false
        ensureSetupMap()
        onResume()
        locationHelper.startLocation()
    }

    /**
     * [addCenterMarker] 添加用户在当前地图视野中心选择|设置的地址点
     */
    private fun addCenterMarker(center: LatLng) {
        // Only one centre marker exists at a time: the old one is removed before the new one is
        // added, and the field then points to the new marker.
        centerLocateMarker?.remove()
        val inflate = LayoutInflater.from(context).inflate(R.layout.map_marker_layout, null)
        inflate.findViewById<ImageView>(R.id.iv_map_address_icon)
                .setImageResource(R.mipmap.ic_current_select_location)
        val markerDescriptor = BitmapDescriptorFactory.fromView(inflate)
        val marker = readMarker(center, markerDescriptor)
        centerLocateMarker = marker
        centerLocateMarker?.position = center
    }

    /**
     * [queryFromLocationAsyn] 地址搜索（Geo To Address）
     */
    fun queryFromLocationAsyn(regeocodeQuery: RegeocodeQuery) {
        // A new GeocodeSearch is made per call; its result comes back through onRegeocodeSearched
        // to reGeoCodeSearchedListener.
        GeocodeSearch(context).let {
            it.setOnGeocodeSearchListener(this)
            it.getFromLocationAsyn(regeocodeQuery)
        }
    }

    /**
     * [addStartingAndEndingPointMarkers] 在地图上加起点和终点
     */
    fun addStartingAndEndingPointMarkers(startAddress: AddressInfo?, endAddress: AddressInfo?) {
        // Either address missing shows a toast and draws nothing.
        if (startAddress == null || endAddress == null) {
            ToastUtil.showToast("地址信息不完整")
            return
        }

        // Runs at most once until hadAdjustMarkersToCenter is reset. The camera is fitted to both
        // points with the dimension-based edge padding.
        if (hadAdjustMarkersToCenter.not()) {
            adjustMarkersToCenter(startAddress, endAddress)
            val inflater = LayoutInflater.from(context)
            // The elvis keeps any existing start marker as it is, so a later call with a different
            // address neither adds nor moves one. The block inside runs only when the field is
            // null.
            startMarker = startMarker ?: run {
                startMarker?.remove()
                val inflate = inflater.inflate(R.layout.map_marker_layout, null)
                inflate.findViewById<ImageView>(R.id.iv_map_address_icon)
                        .setImageResource(R.mipmap.ic_map_linear_address_highlight_start)
                val markerOption = MarkerOptions().apply {
                    icon(BitmapDescriptorFactory.fromView(inflate))
                    position(AMapUtil.convertToLatLng(startAddress.geo))
                }
                map.addMarker(markerOption)
            }
            // Same rule as the start marker: a new end marker is made only when the field is null.
            endMarker = endMarker ?: run {
                endMarker?.remove()
                val inflate = inflater.inflate(R.layout.map_marker_layout, null)
                inflate.findViewById<ImageView>(R.id.iv_map_address_icon)
                        .setImageResource(R.mipmap.ic_map_linear_marker_disable_end)
                val markerOption = MarkerOptions().apply {
                    icon(BitmapDescriptorFactory.fromView(inflate))
                    position(AMapUtil.convertToLatLng(endAddress.geo))
                }
                map.addMarker(markerOption)
            }
            hadAdjustMarkersToCenter = true
        }
    }

    /**
     * [addWorkerMarker] 根据站员消息类型添加对应的 marker
     */
    fun addWorkerMarker(deliveryOrbit: DeliveryOrbitBean, deliveryLocation: DeliveryLocation?, routeMode: String?, infoWindowTitle: String) {
        // Both worker markers are removed first, so at most one of them shows after the call, and
        // a null location leaves neither.
        workerMarker?.remove()
        handOverMarker?.remove()
        // 没有站员定位点时不再添加 marker
        if (deliveryLocation == null) {
            return
        }
        // A null msgType counts as 0, which matches no branch, so no marker is added.
        val workerType = deliveryOrbit.msgType ?: 0
        val markerPosition = AMapUtil.convertToLatLng(deliveryLocation.lat, deliveryLocation.lng)

        // Types 2 and 3 get the route-mode driver marker with the given title; type 4 gets the
        // handover marker; any other type adds nothing.
        when (workerType) {
            2, 3 -> {
                workerMarker = addDriverMarker(markerPosition, infoWindowTitle, routeMode)
            }
            4 -> {
                handOverMarker = addMarker(R.layout.map_handover_marker_layout, markerPosition, "货物正在交接")
            }
        }
    }

    /**
     * [drawWorkerRoute] 绘制骑手轨迹
     */
    fun drawWorkerRoute(isShowWorkerRoute: Boolean, routeMode: String?, deliveryOrbitList: ArrayList<DeliveryLocation>?, switchDriveON: Boolean? = false) {
        // Hiding the trail, or having no points, still reports completion with true and stops any
        // running animation, so listeners are not left waiting.
        if (isShowWorkerRoute.not()) {
            smoothMarkerFinishListener?.invoke(true)
            cancelRouteDisposable()
            return
        }

        if (deliveryOrbitList.isNullOrEmpty()) {
            smoothMarkerFinishListener?.invoke(true)
            cancelRouteDisposable()
            return
        }

        // The full trail is drawn only on the first call after hadDrawRoute is cleared, and only
        // when switchDriveON is exactly false; a null switchDriveON goes to the else branch.
        if (hadDrawRoute.not() && switchDriveON == false) {
            deliveryPolyline?.remove()
            updateDrawWorkerRoute(routeMode, deliveryOrbitList, switchDriveON)
            preDeliveryOrbitList = deliveryOrbitList
            hadDrawRoute = true
        } else {
            // Only points added since the last call are animated. For example, with 5 stored and 8
            // now, the difference is 3, so takeLast(4) animates from the last old point through
            // the 3 new ones. No growth, or a shorter list, draws nothing and leaves the stored
            // list unchanged.
            val idListSize = deliveryOrbitList.size - preDeliveryOrbitList.size
            if (idListSize > 0) {
                val tempDeliveryList = ArrayList<DeliveryLocation>()
                deliveryOrbitList.takeLast(idListSize + 1).forEachIndexed { index, deliveryLocation ->
                    tempDeliveryList.add(index, deliveryLocation)
                }
                updateDrawWorkerRoute(routeMode, tempDeliveryList, switchDriveON)
                preDeliveryOrbitList = deliveryOrbitList
            }
        }
    }

    /**
     * [updateDrawWorkerRoute] 平滑移动
     */
    private fun updateDrawWorkerRoute(routeMode: String?, deliveryOrbitList: ArrayList<DeliveryLocation>?, switchDriveON: Boolean? = false) {
        // An empty or null list reports completion and stops any running animation without
        // drawing.
        if (deliveryOrbitList.isNullOrEmpty()) {
            smoothMarkerFinishListener?.invoke(true)
            cancelRouteDisposable()
            return
        }
        // The marker moves through all points in 2 seconds. That matches the 125 ticks of 16 ms
        // below, which sample its position to build the trail.
        val pointList: ArrayList<LatLng> = deliveryOrbitList.readPoints()
        val smoothMarker = SmoothMoveMarker(map)
        val inflate = LayoutInflater.from(context).inflate(R.layout.map_my_marker_layout, null)
        inflate.findViewById<ImageView>(R.id.iv_map_my_address_icon)
                .setImageResource(routeMode.getSmoothMarkerType())
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(inflate))
        smoothMarker.setPoints(pointList)
        smoothMarker.setTotalDuration(2)
        smoothMarker.startSmoothMove()

        // In this branch the trail is sampled and drawn while the marker moves. Otherwise the
        // moving marker and any trail are removed at once and completion is reported straight
        // away.
        if (switchDriveON == false) {
            val movePointList: ArrayList<LatLng> = arrayListOf()
            // A move still running from an earlier update ends before this one starts.
            cancelRouteDisposable()
            routeDisposable = Observable.intervalRange(0, INTERVAL_RANGE_COUNT,
                    0, INTERVAL, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        // Cut short (paused, hidden or replaced): the trail and the moving marker
                        // give way to the whole path, as on the last tick.
                        if (movePointList.size < INTERVAL_RANGE_COUNT - 1) {
                            // Only 124 samples are ever taken (ticks 0 to 123). So when the last
                            // tick disposes the timer, the size equals INTERVAL_RANGE_COUNT − 1
                            // and this block is skipped, which avoids drawing the whole path
                            // twice.
                            if (movePointList.isNotEmpty()) deliveryPolyline?.remove()
                            smoothMarker.marker?.remove()
                            deliveryPolyline = addPolyline(pointList)
                        }
                    }
                    .subscribe {
                        // Ticks 0 to 123 add the marker's current position and draw the growing
                        // trail in place of the last one. The last tick (124) stops the timer,
                        // removes the trail and the moving marker, reports completion and draws
                        // the whole path.
                        deliveryPolyline = if (it < INTERVAL_RANGE_COUNT - 1) {
                            // On tick 0 there is no trail from this run yet, so nothing is removed
                            // before the first segment is drawn.
                            if (it > 0) deliveryPolyline?.remove()
                            movePointList.add(smoothMarker.position)
                            addPolyline(movePointList)
                        } else {
                            // Disposing here runs doOnDispose, which does nothing because 124
                            // samples are already stored.
                            cancelRouteDisposable()
                            deliveryPolyline?.remove()
                            smoothMarker.marker?.remove()
                            smoothMarkerFinishListener?.invoke(true)
                            addPolyline(pointList)
                        }
                    }
        } else {
            // Clears any earlier animation and reports completion right after startSmoothMove. The
            // marker is removed before it is seen to move.
            cancelRouteDisposable()
            deliveryPolyline?.remove()
            smoothMarker.marker?.remove()
            smoothMarkerFinishListener?.invoke(true)
        }
    }

    /**
     * [addPolyline] 绘制平滑处理后的轨迹线，平滑结果为空时使用原始点
     */
    private fun addPolyline(originList: ArrayList<LatLng>): Polyline {
        // A smoothed result that is null or empty falls back to the raw points, so a polyline is
        // always added even for a list of one point.
        return map.addPolyline(PolylineOptions()
            .addAll(originList.pathOptimize()?.takeIf { it.isNotEmpty() } ?: originList)
            .width(6f)
            .color(getColorKt(context, R.color.color_cec_green_5866fd))
        )
    }

    /**
     * [pathOptimize] 路线平滑处理
     */
    private fun List<LatLng>.pathOptimize(): List<LatLng>? {
        // Intensity 18 sets how strongly PathSmoothTool thins and smooths the points.
        val pathTool = PathSmoothTool()
        // 抽稀精度
        pathTool.intensity = 18
        return pathTool.pathOptimize(this)
    }

    /**
     * [drawRoutePaths] 绘制路径
     */
    fun drawRoutePaths(startAddress: AddressInfo?, endAddress: AddressInfo?, routeMode: String?, markerLayout: Int) {
        // Missing addresses show a toast and leave the current map content untouched.
        if (startAddress == null || endAddress == null) {
            ToastUtil.showToast("地址信息不完整")
            return
        }

        rideRouteOverlayList.clear()
        driverRouteOverlayList.clear()
        // map.clear() removes every marker and polyline, including those the marker fields still
        // reference.
        map.clear()
        mapMarkerIconLayout = markerLayout
        // The camera is fitted with a fixed 40 px padding before the async route search returns;
        // the result callback later zooms again with the dimension-based padding.
        adjustAddressToCenter(startAddress, endAddress)
        // Only the exact string "drive" plans a driving route; null or any other value plans a
        // riding route.
        if (routeMode == "drive") {
            driveRoute(startAddress, endAddress)
        } else {
            rideRoute(startAddress, endAddress)
        }
        routeMode.getMyMarkerType()
    }

    /**
     * [zoomCenterLocationMap] 移动地图视野到指定位置并添加中心点
     */
    fun zoomCenterLocationMap(position: LatLng) {
        // The marker is placed at the target position at once, while the camera is still animating
        // towards it.
        map?.animateCamera(CameraUpdateFactory.changeLatLng(position))
        addCenterMarker(position)
    }

    /**
     * [setCenterMarkerTitle] 设置中心点标题，标题为空时隐藏信息窗口
     */
    fun setCenterMarkerTitle(title: String = "") {
        // An empty title, the default, hides the info window; any other title shows it through the
        // adapter installed in ensureSetupMap.
        centerLocateMarker?.title = title
        if (title == "") {
            centerLocateMarker?.hideInfoWindow()
        } else {
            centerLocateMarker?.showInfoWindow()
        }
    }

    /**
     * 关键词POI搜索
     */
    fun makePoiSearch(keyword: String?, currentCityCode: String?) {
        // 地理位置检索条件的封装类
        val query = PoiSearch.Query(keyword, "", currentCityCode)
        // Only the first page is asked for, with up to 40 POIs, and the category is left empty;
        // the result arrives in onPoiSearched.
        query.pageNum = 1
        query.pageSize = 40
        PoiSearch(context, query).run {
            setOnPoiSearchListener(this@AMapView)
            searchPOIAsyn()
        }
    }
    //endregion

    //region callback
    /**
     * [onGetLocationSuccessful] 定位成功后通知外部监听并回传给地图
     */
    private fun onGetLocationSuccessful(location: AMapLocation) {
        // The external listener runs before the map gets the fix, and myLocation is updated last.
        LogUtil.e("Location ---> 定位成功：$location")
        externalAMapLocationListener?.invoke(location)
        // 回传定位点
        mapViewListener?.onLocationChanged(location)
        myLocation = location
    }

    /**
     * A null camera position is dropped without calling the external listener.
     */
    override fun onCameraChangeFinish(cameraPos: CameraPosition?) {
        cameraPos ?: return
        externalCameraFinishListener?.invoke(cameraPos)
    }

    /**
     *  [onCameraChange] 地图移动中调用此方法，缩放级别变化时不进行手势搜索
     */
    private var newLatLngZoom = 14f
    /**
     * Any zoom change clears gestureSlideMapSearch, so a pinch does not start an address search.
     * For example, going from 14 to 15 stores 15 and clears the flag, while a pure pan at 15
     * leaves it set. A null position resets the stored zoom to 14.
     */
    override fun onCameraChange(cameraPos: CameraPosition?) {
        if ((newLatLngZoom == cameraPos?.zoom).not()) {
            newLatLngZoom = cameraPos?.zoom ?: 14f
            gestureSlideMapSearch = false
        }
    }

    /**
     * Builds a reverse-geocode query for the centre marker's position, or (0, 0) when there is no
     * marker, with a 500 m radius and the AMap coordinate type. It is handed on only when the last
     * gesture was a finger drag.
     */
    override fun onMapStable() {
        LogUtil.e("AMapView -> onMapStable()")
        val position = centerLocateMarker?.position
        val query = RegeocodeQuery(LatLonPoint(position?.latitude ?: 0.0, position?.longitude ?: 0.0),
                500f, "autonavi")
        if (gestureSlideMapSearch) {
            reGeoCodeQueryListener?.invoke(query)
        }
    }

    /**
     * Returning true consumes every marker click, so the map's default click handling does not
     * run.
     */
    override fun onMarkerClick(marker: Marker?): Boolean = true

    /**
     * [addDriverMarker] 添加配送员配送客户时的地图定位点
     */
    private fun addDriverMarker(position: LatLng, title: String, routeMode: String?): Marker? {
        // The icon comes from the route mode and the title feeds the info window; an empty title
        // keeps the window hidden.
        val inflate = LayoutInflater.from(context).inflate(R.layout.map_my_marker_layout, null)
        inflate.findViewById<ImageView>(R.id.iv_map_my_address_icon)
                .setImageResource(routeMode.getMyMarkerType())
        val markerDescriptor = BitmapDescriptorFactory.fromView(inflate)
        val marker = readMarker(position, markerDescriptor)
        marker?.title = title
        when {
            "" == title -> marker?.hideInfoWindow()
            else -> marker?.showInfoWindow()
        }
        return marker
    }

    /**
     * Inflates a whole marker layout as the icon, with no image swap, and shows the info window
     * when the title is not empty.
     */
    private fun addMarker(mapLayout: Int, position: LatLng, title: String): Marker? {
        val inflate = LayoutInflater.from(context).inflate(mapLayout, null)
        val markerDescriptor = BitmapDescriptorFactory.fromView(inflate)
        val marker = readMarker(position, markerDescriptor)
        marker?.title = title
        when {
            "" == title -> marker?.hideInfoWindow()
            else -> marker?.showInfoWindow()
        }
        return marker
    }

    /**
     * The anchor is bottom-centre, so the icon's lower tip sits on the position, and z-index 99
     * draws it above other overlays. It returns the marker the map adds.
     */
    private fun readMarker(position: LatLng, markerDescriptor: BitmapDescriptor): Marker? =
            map.addMarker(MarkerOptions().apply {
                anchor(0.5f, 1.0f)
                // 绘制点
                icon(markerDescriptor)
                // 描点位置
                position(position)
                infoWindowEnable(true)
                // 描点的zIndex
                zIndex(99f)
            })

    /**
     * [adjustAddressToCenter] 自动缩放地图
     */
    private fun adjustAddressToCenter(startAddress: AddressInfo, endAddress: AddressInfo) {
        // Bounds hold both addresses so the camera shows start and end together, with 40 px kept
        // free at each edge.
        val bounds = LatLngBounds.Builder().apply {
            include(AMapUtil.convertToLatLng(startAddress.geo))
            include(AMapUtil.convertToLatLng(endAddress.geo))
        }.build()
        // 各个点距离边缘的像素值
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40))
    }

    private fun adjustMarkersToCenter(startAddress: AddressInfo, endAddress: AddressInfo) {
        val bounds = LatLngBounds.Builder().apply {
            include(AMapUtil.convertToLatLng(startAddress.geo))
            include(AMapUtil.convertToLatLng(endAddress.geo))
        }.build()
        // The padding comes from a dimension resource, with 200 used only if the context or its
        // resources are null.
        val edgeWidth = context?.resources?.getDimension(R.dimen.map_zoom_edge_width)?.toInt() ?: 200
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, edgeWidth))
    }

    /**
     * [readPoints] 将轨迹点转换为地图坐标
     */
    private fun ArrayList<DeliveryLocation>?.readPoints(): ArrayList<LatLng> {
        // A null receiver gives an empty list, and the point order is kept.
        val points = arrayListOf<LatLng>()
        this?.forEach { points.add(LatLng(it.lat, it.lng)) }
        return points
    }

    //endregion

    //region Map gesture override fun
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While a touch is in progress (anything but ACTION_UP), parent views are asked not to
        // intercept, so a scrolling container does not take map drags. On UP they may intercept
        // again.
        requestDisallowInterceptTouchEvent(if (ev != null) {
            ev.action != MotionEvent.ACTION_UP
        } else {
            true
        })
        // Never intercepts, so touches still reach the map's own handling.
        return false
    }

    /**
     * Consumes every touch that reaches this view, so none goes on to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true

    override fun onDown(x: Float, y: Float) {
        LogUtil.d("AMapView -> onDown")
        // Marks the gesture as finger driven; onMapStable only hands its query on while this is
        // true, and a zoom change in onCameraChange clears it.
        gestureSlideMapSearch = true
    }

    override fun onUp(x: Float, y: Float) {
        LogUtil.d("AMapView -> onUp")
    }

    override fun onScroll(dx: Float, dy: Float) {
        LogUtil.e("AMapView -> onScroll $dx, $dy")
        // 在滑动的地方 使用上帝之手 固定住中心点不要移动
        if (centerLocationPoint == null) {
            // The centre marker's screen point is taken on the first scroll and cached, so later
            // scrolls pin the map centre and the marker to that same pixel.
            centerLocationPoint = map!!.projection.toScreenLocation(centerLocateMarker?.position)
        }
        if (centerLocationPoint != null) {
            map?.setPointToCenter(centerLocationPoint!!.x, centerLocationPoint!!.y)
            centerLocateMarker?.setPositionByPixels(centerLocationPoint!!.x, centerLocationPoint!!.y)
        }
    }

    override fun onLongPress(x: Float, y: Float) {
    }

    override fun onDoubleTap(x: Float, y: Float) {
        LogUtil.d("AMapView -> onDoubleTap")
    }

    override fun onFling(vx: Float, vy: Float) {
        LogUtil.d("AMapView -> onFling")
    }

    override fun onSingleTap(x: Float, y: Float) {
        LogUtil.d("AMapView -> onSingleTap")
    }

    //endregion

    //region business logic override fun
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
        // Forwards the result and the result code from queryFromLocationAsyn unchanged.
        reGeoCodeSearchedListener?.invoke(regeocodeResult, code)
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, code: Int) {
    }

    override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
        // Only the result is forwarded; the result code is dropped.
        poiSearchListener?.invoke(poiResult)
    }

    override fun onPoiItemSearched(item: PoiItem?, errorCode: Int) = Unit

    /**
     * [onDriveRouteSearched] 驾车路线搜索回调.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) =
            driveRouteSearched(result, errorCode)

    /**
     * Ride and drive results go to the matching private handlers; bus and walk results are
     * ignored.
     */
    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) =
            rideRouteSearched(result, errorCode)

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) = Unit

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) = Unit
    //endregion

    //region Util logic
    /**
     * [setStartLocationMarkerColor] 设置起点/终点图标
     */
    private fun setStartLocationMarkerColor(context: Context?, v: View, point: String?) {
        context ?: return
        // Only "start" gets the highlighted start icon; every other value, null included, gets the
        // end icon.
        v.findViewById<ImageView>(R.id.iv_map_address_icon).setImageResource(when (point) {
            "start" -> R.drawable.ic_map_linear_address_highlight_start
            else -> R.drawable.ic_map_linear_marker_disable_end
        })
    }

    /**
     * [driveRoute] 按照默认的模式归划路线
     */
    private fun driveRoute(startAddress: AddressInfo?, endAddress: AddressInfo?) {
        RouteSearch(context).let {
            it.setRouteSearchListener(this)
            // A missing geo point is replaced by (0, 0) for start or end.
            val fromAndTo = RouteSearch.FromAndTo(startAddress?.geo
                    ?: LatLonPoint(0.0, 0.0),
                    endAddress?.geo ?: LatLonPoint(0.0, 0.0))

            // The query uses the DRIVE_ROUTE_SEARCH_TYPE strategy, no waypoints, no avoid areas
            // and an empty avoid-road name; the result arrives in onDriveRouteSearched.
            it.calculateDriveRouteAsyn(
                    RouteSearch.DriveRouteQuery(
                            fromAndTo, DRIVE_ROUTE_SEARCH_TYPE,
                            null, null, ""
                    )
            )
        }
    }

    /**
     * [rideRoute] 按照默认的模式归划路线
     */
    private fun rideRoute(startAddress: AddressInfo?, endAddress: AddressInfo?) {
        RouteSearch(context).let {
            it.setRouteSearchListener(this)
            val fromAndTo = RouteSearch.FromAndTo(startAddress?.geo
                    ?: LatLonPoint(0.0, 0.0),
                    endAddress?.geo ?: LatLonPoint(0.0, 0.0))

            // Riding uses the default query with only start and end; the result arrives in
            // onRideRouteSearched.
            it.calculateRideRouteAsyn(
                    RouteSearch.RideRouteQuery(
                            fromAndTo
                    )
            )
        }
    }

    /**
     * 骑行规划回调结果
     */
    private fun rideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        // Only code 1000 is treated as success. Any other code shows a toast with the code.
        if (errorCode == 1000) {
            // path非空即代表请求成功并且拿到了路径查询结果
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    // Only the first path is drawn. When the path list is empty but not null,
                    // nothing is drawn and no toast appears.
                    result.paths?.get(0)?.let { mRideRouteResult ->
                        val startView = LayoutInflater.from(context).
                                inflate(mapMarkerIconLayout, null).
                                apply { setStartLocationMarkerColor(context, this, "start") }
                        val endView = LayoutInflater.from(context).inflate(mapMarkerIconLayout, null)
                                .apply { setStartLocationMarkerColor(context, this, "end") }
                        val rideRouteOverlay = RideRouteOverlay(
                                context, map, mRideRouteResult, result.startPos,
                                result.targetPos, startView, endView
                        )
                        // Node icons along a riding path are hidden; removeFromMap clears this
                        // overlay's items before addToMap draws them, and zoomToSpan fits the
                        // camera with the dimension-based padding.
                        rideRouteOverlay.setNodeIconVisibility(false)
                        rideRouteOverlay.removeFromMap()
                        rideRouteOverlay.addToMap("", "")
                        val edgeWidth = context?.resources?.getDimension(R.dimen.map_zoom_edge_width)?.toInt() ?: 200
                        rideRouteOverlay.zoomToSpan(edgeWidth)
                    }
                } else if (result.paths == null) {
                    ToastUtil.showToast("未找到路径信息")
                }
            } else {
                ToastUtil.showToast("未找到路径信息")
            }
        } else {
            ToastUtil.showToast("获取路径失败, errorCode: $errorCode")
        }
    }

    /**
     * 驾车规划回调结果
     */
    private fun driveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        // Same flow as rideRouteSearched, but with the first driving path.
        if (errorCode == 1000) {
            // path非空即代表请求成功并且拿到了路径查询结果
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    result.paths?.get(0)?.let { mDrivePath ->
                        val startView = LayoutInflater.from(context).
                                inflate(mapMarkerIconLayout, null).
                                apply { setStartLocationMarkerColor(context, this, "start") }
                        val endView = LayoutInflater.from(context).inflate(mapMarkerIconLayout, null)
                                .apply { setStartLocationMarkerColor(context, this, "end") }
                        val drivePathOverlay = DrivingRouteOverlay(
                                context, map, mDrivePath, result.startPos,
                                result.targetPos, null, startView, endView
                        )
                        // Driving node icons are shown, unlike riding; the overlay gets no
                        // throughpoint list, and the same start and end views come from
                        // mapMarkerIconLayout.
                        drivePathOverlay.setNodeIconVisibility(true)
                        drivePathOverlay.removeFromMap()
                        drivePathOverlay.addToMap("", "")
                        val edgeWidth = context?.resources?.getDimension(R.dimen.map_zoom_edge_width)?.toInt() ?: 200
                        drivePathOverlay.zoomToSpan(edgeWidth)
                    }
                } else if (result.paths == null) {
                    ToastUtil.showToast("未找到路径信息")
                }
            } else {
                ToastUtil.showToast("未找到路径信息")
            }
        } else {
            ToastUtil.showToast("获取路径失败, errorCode: $errorCode")
        }
    }
    //endregion
}
