/*
 * Lets the user pick an address from a map with a bottom-sheet list, then sends the chosen address
 * out as a "selectedAddress" event and finishes the activity. The start mode, keyword, city and
 * coordinates come from the arguments. The map then centres on the given coordinates, the device
 * location, or CECAppHelper's default address if locating fails, and asks the activity-scoped view
 * model for places to list. Results return on two LiveData lists: poiAddresses fills the main list
 * and the centre marker title, and searchAddresses fills the search overlay. City changes come
 * back as EventBus "selectedCity" events after the city label opens the "SelectAddress" page.
 */
package com.daltenex.lionet.order.address

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.daltenex.lionet.amap.AMapView
import com.daltenex.lionet.amap.LoadMapType
import com.daltenex.lionet.amap.PoiAddress
import com.daltenex.lionet.amap.changeLatLng
import com.daltenex.lionet.amap.getLoadMapType
import com.daltenex.lionet.base.common.bindView
import com.daltenex.lionet.base.common.mainHandler
import com.daltenex.lionet.base.common.setVisible
import com.daltenex.lionet.base.ui.CECLazLoadFragment
import com.daltenex.lionet.base.util.CECAppHelper
import com.daltenex.lionet.base.util.CECDeviceHelper
import com.daltenex.lionet.base.util.SystemUtil
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.adapter.AddressAdapter
import com.daltenex.lionet.order.adapter.AddressDecoration
import com.daltenex.lionet.order.bean.LocationGeo
import com.daltenex.lionet.order.common.safeToLocation
import com.daltenex.lionet.order.databinding.FragmentAddressSelectBinding
import com.velrovex.rncore.module.action.CECActionHelper
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressSelectFragment : CECLazLoadFragment() {

    /**
     * Bundle keys written by newInstance and read back once in initData.
     */
    companion object {
        const val KEY_ORIGINAL_LATITUDE = "_key_original_latitude"
        const val KEY_ORIGINAL_LONGITUDE = "_key_original_longitude"
        const val KEY_ORIGINAL_KEYWORD = "_key_original_keyword"
        const val KEY_ORIGINAL_CITY_CODE = "_key_original_city_code"
        const val KEY_ORIGINAL_CITY_NAME = "_key_original_city_name"

        /**
         * lat and lng default to 0.0. initData passes them, together with the keyword, to
         * changeLatLng and getLoadMapType, which choose the start mode.
         */
        @JvmStatic
        fun newInstance(
            keyword: String?, cityCode: String?,
            cityName: String?, lat: Double = 0.0, lng: Double = 0.0
        ): AddressSelectFragment {
            return AddressSelectFragment().apply {
                arguments = bundleOf(
                    KEY_ORIGINAL_LATITUDE to lat, KEY_ORIGINAL_LONGITUDE to lng,
                    KEY_ORIGINAL_KEYWORD to keyword, KEY_ORIGINAL_CITY_CODE to cityCode,
                    KEY_ORIGINAL_CITY_NAME to cityName
                )
            }
        }
    }

    private var isInitView = false

    private lateinit var addressSelectViewModel: AddressSelectViewModel
    private lateinit var binding: FragmentAddressSelectBinding

    private var addressAdapter: AddressAdapter? = null
    private var searchAdapter: AddressAdapter? = null

    /**
     * Used only in EDIT_ADDRESS mode, as the point the first location callback centres on.
     */
    private var originalLatLng: LatLng? = null
    /**
     * The current search term, overwritten by typing, by the first location fix, by a location
     * failure and by aiSearchPoi's first POI title.
     */
    private var keyword: String? = null
    private var cityCode: String? = null
    private var cityName: String? = null

    /**
     * Set when the city picker is opened. While it is true, failLoadLocation does nothing, so a
     * location failure cannot overwrite the chosen city with the default address. Nothing in this
     * class sets it back.
     */
    private var isSelectCity = false

    private var loadMapType: LoadMapType? = null

    /**
     * Makes firstLoadLocation centre and search only once. Outside EDIT_ADDRESS it stays true
     * while the located city name is empty, so the next location callback tries again. reset sets
     * it back to true.
     */
    private var isFirstLoadLocation = true

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var location: AMapLocation? = null

    /**
     * Mirrors the search box focus, so onMessageEvent can reopen the keyboard when the user
     * returns from the city picker.
     */
    private var hasEditFocus = false

    // The views the layout holds, looked up as kotlinx.android.synthetic did: null once the view is gone.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> byId(id: Int): T = view?.findViewById<View>(id) as T
    private val aMapView get() = byId<AMapView>(R.id.aMapView)
    private val bottom_sheet_content get() = byId<View>(R.id.bottom_sheet_content)
    private val edt_poi_search get() = byId<android.widget.EditText>(R.id.edt_poi_search)
    private val iv_close get() = byId<View>(R.id.iv_close)
    private val tv_current_city get() = byId<android.widget.TextView>(R.id.tv_current_city)
    private val shadow_view get() = byId<View>(R.id.shadow_view)
    private val locationFailCover get() = byId<View>(R.id.locationFailCover)
    private val recycler_view get() = byId<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
    private val search_recycler_view get() = byId<androidx.recyclerview.widget.RecyclerView>(R.id.search_recycler_view)
    private val bottomSheetView get() = byId<android.widget.ViewAnimator>(R.id.bottomSheetView)
    private val searchEmptyLayout get() = byId<View>(R.id.searchEmptyLayout)
    private val emptyLayout get() = byId<View>(R.id.emptyLayout)
    private val searchLayout get() = byId<View>(R.id.searchLayout)

    /**
     * Registration is paired with the unregister in reset, called from onDestroy, so city events
     * arrive for the fragment's whole life.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_address_select, container, false)
        // Scoped to the activity, so the view model and its LiveData outlive this fragment's view.
        addressSelectViewModel =
            ViewModelProvider(requireActivity()).get(AddressSelectViewModel::class.java)
        binding = view.bindView()
        binding.apply {
            viewModel = addressSelectViewModel
            // Gives the data-bound layout a lifecycle, so bound LiveData expressions update it.
            lifecycleOwner = this@AddressSelectFragment
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view needs the saved state before any other call. onResume, onPause,
        // onSaveInstanceState and onDestroyView forward the rest of its lifecycle.
        aMapView?.onCreate(savedInstanceState)
        // Order matters. initView creates the adapters and listeners, setupView may fill the
        // search box, and handleMap wires the map callbacks. Observers come last so any value
        // LiveData delivers on subscription finds the adapters already set.
        initView()
        setupView()
        handleMap()
        addObservers()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a location load. Its results return through the listeners set in
        // handleMap.
        aMapView?.loadSelectAddressLocation()
    }

    override fun onPause() {
        super.onPause()
        aMapView?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        aMapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        aMapView?.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    /**
     * Nothing is loaded lazily; all setup runs in onViewCreated.
     */
    override fun onLazyLoadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ECEvent) {
        // The picker's reply replaces the label, cityCode and cityName, then reruns the POI search
        // for the current keyword in the new city. handlePoiSearch skips an empty keyword, so then
        // only the label changes.
        if (event.eventId == "selectedCity") {
            val map = event.param as HashMap<String, Any>
            setCityName(map["cityName"].toString())

            this.cityCode = map["cityCode"].toString()
            this.cityName = map["cityName"].toString()

            if (hasEditFocus) {
                delayOpenSoftKeyboard()
            } //end if
            handlePoiSearch(this.keyword)
        } //end if
    }

    private fun initView() {
        setupAddressRecyclerView()

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child with a bottom sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_content)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet also drops the keyboard and search focus.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideSoftKeyboard()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // Gaining focus shows the shadow overlay and fully expands the sheet, so the results area
        // has room above the keyboard.
        edt_poi_search.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            hasEditFocus = hasFocus
            if (hasFocus) {
                openSoftKeyboard()
                shownShadowView(true)

                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } //end if
        }

        //输入搜索
        edt_poi_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including setText in setupView and the clear in iv_close. Empty
            // text shows the overlay and hides results. Otherwise the text starts a keyword search
            // with the same (-1.0, -1.0) geo as the other keyword searches.
            override fun afterTextChanged(editable: Editable?) {
                keyword = edt_poi_search.text?.toString() ?: ""
                iv_close.setVisible(!keyword.isNullOrEmpty())
                aMapView.gestureSlideMapSearch = false

                if (editable.isNullOrEmpty()) {
                    shownShadowView(true)
                    shownSearchResultView(false)
                } else {
                    searchPoiAddress(true, cityCode, keyword, LocationGeo(-1.0, -1.0))
                } //end if
            }
        })

        // Opens the "SelectAddress" page with the current city code. The choice returns as the
        // "selectedCity" event handled in onMessageEvent.
        tv_current_city.setOnClickListener {
            isSelectCity = true
            val jsonObject = JsonObject()
            jsonObject.addProperty("id", "")
            jsonObject.addProperty("cityCode", this.cityCode ?: "")
            CECActionHelper.forward2RNPage(
                "SelectAddress", jsonObject.toString(), false
            )
        }

        // Clearing fires afterTextChanged with empty text, which hides results too; the calls
        // below keep the keyboard up.
        iv_close.setOnClickListener {
            openSoftKeyboard()
            edt_poi_search.text.clear()
            shownShadowView(true)
            shownSearchResultView(false)
        }

        //蒙层的点击监听,点击隐藏搜索列表
        shadow_view.setOnClickListener {
            hideSoftKeyboard()
            shownShadowView(false)

            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        //定位失败提示的点击监听,点击打开定位设置
        locationFailCover.setOnClickListener {
            SystemUtil.openSettingsLocationService(requireActivity())
        }
    }

    /**
     * Two adapters over separate lists. A tap on the main list emits the address and closes the
     * screen. A tap on a search result only moves the map and the list, without leaving.
     */
    private fun setupAddressRecyclerView() {
        addressAdapter = AddressAdapter(arrayListOf(), requireContext(), false
        ) { data: PoiAddress, _: Int ->
            val eventData = readAddressParam(data)
            ECEventBusModule.emitJSEvent(ECEvent("selectedAddress", eventData))
            activity?.finish()
        }

        searchAdapter = AddressAdapter(arrayListOf(), requireContext(), true
        ) { data: PoiAddress, position: Int ->
            val geo = safeToLocation(data.location)
            aMapView.zoomCenterLocationMap(geo)
            sortSelectedAddress(data, position)
            shownSearchResultView(false)
            edt_poi_search.clearFocus()
            hideSoftKeyboard()
        }

        recycler_view.run {
            addItemDecoration(AddressDecoration(context))
            layoutManager = LinearLayoutManager(context)
            adapter = addressAdapter
        }

        search_recycler_view.run {
            addItemDecoration(AddressDecoration(context))
            layoutManager = LinearLayoutManager(context)
            adapter = searchAdapter
        }
    }

    private fun addObservers() {
        addressSelectViewModel.run {
            this.toolbarViewModel.backListener = {
                activity?.finish()
            }
            // Updates the main list, the marker title and the empty views together.
            this.poiAddresses.safeObserve(viewLifecycleOwner, Observer { addressList ->
                updateSelectAddress(addressList)
            })
            // An empty result shows the empty views and the overlay and hides the results. A
            // non-empty result does the reverse. The keyword is handed over with the list.
            this.searchAddresses.safeObserve(viewLifecycleOwner, Observer { addressList ->
                val isNullOrEmpty = addressList.isNullOrEmpty()
                setupEmptyView(isNullOrEmpty)

                shownShadowView(isNullOrEmpty)
                shownSearchResultView(!isNullOrEmpty)

                searchAdapter?.updateDataWithQuery(addressList, this@AddressSelectFragment.keyword)
            })
        }
    }

    /**
     * Runs in onCreate, before any view exists. With no arguments, all fields stay null and
     * loadMapType is null, which setupView and firstLoadLocation treat like any non-edit mode.
     * getDouble yields 0.0 for a missing key.
     */
    private fun initData() {
        arguments?.apply {
            val latitude = getDouble(KEY_ORIGINAL_LATITUDE)
            val longitude = getDouble(KEY_ORIGINAL_LONGITUDE)

            keyword = getString(KEY_ORIGINAL_KEYWORD)
            cityCode = getString(KEY_ORIGINAL_CITY_CODE)
            cityName = getString(KEY_ORIGINAL_CITY_NAME)

            originalLatLng = changeLatLng(latitude, longitude)

            loadMapType = getLoadMapType(keyword, latitude, longitude)
        } //end if
    }

    private fun setupView() {
        // Edit mode only shows the given city. Other modes put the keyword into the box, which
        // fires the text watcher's keyword search if it is non-empty. Focusing then expands the
        // sheet, and the keyboard opens 500 ms later.
        when (loadMapType) {
            LoadMapType.EDIT_ADDRESS -> {
                if (!TextUtils.isEmpty(this.cityName)) {
                    setCityName(this.cityName)
                } //end if
            }
            else -> {
                edt_poi_search.setText(keyword)
                edt_poi_search.requestFocus()
                delayOpenSoftKeyboard()
            }
        }
    }

    private fun handleMap() {
        aMapView?.run {
            // Success feeds firstLoadLocation, failure feeds failLoadLocation, and a POI search
            // result's list goes to aiSearchPoi.
            externalAMapLocationListener = { firstLoadLocation(this) }

            failedAMapLocationListener = { failLoadLocation() }

            reGeoCodeQueryListener = { queryFromLocationAsyn(this) }

            poiSearchListener = { aiSearchPoi(this?.pois) }

            // Any other code clears the main list instead of searching.
            reGeoCodeSearchedListener = { result, rCode ->
                // 1000: 高德接口成功返回码
                if (rCode == 1000) {
                    val poiItems = result?.regeocodeAddress?.pois
                    aiSearchPoi(poiItems)
                } else {
                    addressAdapter?.removeAllItem()
                } //end if
            }
        }
    }

    /**
     * In EDIT_ADDRESS mode it centres on originalLatLng and finishes the first load at once. Other
     * modes take the city from the fix. The keyword is kept for ADD_ADDRESS_WITH_KEYWORD,
     * otherwise replaced by the fix's address. Example: a null location gives LatLng(0.0, 0.0) and
     * a null city, so the flag stays true and the next fix retries.
     */
    private fun firstLoadLocation(location: AMapLocation?) {
        this.location = location

        // Shows the ViewAnimator's first child.
        bottomSheetView.displayedChild = 0

        if (isFirstLoadLocation) {
            val latLng = when (loadMapType) {
                LoadMapType.EDIT_ADDRESS -> {
                    isFirstLoadLocation = false
                    originalLatLng
                }
                else -> {
                    cityName = location?.city
                    cityCode = location?.cityCode
                    keyword = if (loadMapType == LoadMapType.ADD_ADDRESS_WITH_KEYWORD) {
                        keyword
                    } else {
                        location?.address
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        isFirstLoadLocation = false
                    } //end if
                    setCityName(cityName)
                    LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                }
            }

            // A null originalLatLng in edit mode centres on (0.0, 0.0).
            aMapView.zoomCenterLocationMap(latLng ?: LatLng(0.0, 0.0))

            // The no-keyword mode searches the map for the address text, and the first hit comes
            // back through aiSearchPoi. The keyword mode sends a keyword search to the view model.
            // The remaining modes request places around latLng.
            if (loadMapType == LoadMapType.ADD_ADDRESS_WITHOUT_KEYWORD) {
                handlePoiSearch(keyword)
            } else {
                val isSearchInput = loadMapType == LoadMapType.ADD_ADDRESS_WITH_KEYWORD
                val geo = if (isSearchInput) {
                    LocationGeo(-1.0, -1.0)
                } else {
                    LocationGeo(latLng?.latitude, latLng?.longitude)
                }
                searchPoiAddress(isSearchInput, cityCode, keyword, geo)
            }
        } //end if
    }

    /**
     * Falls back to the default address's city and coordinates. Only the keyword mode keeps its
     * keyword; other modes clear it and search around the default point. isFirstLoadLocation is
     * left unchanged, so a later successful fix still runs firstLoadLocation.
     */
    private fun failLoadLocation() {
        if (!isSelectCity) {
            bottomSheetView.displayedChild = 0

            val defaultAddress = CECAppHelper.getDefaultAddress()
            val isSearchInput = loadMapType == LoadMapType.ADD_ADDRESS_WITH_KEYWORD
            val latLng = LatLng(defaultAddress?.lat ?: 0.0, defaultAddress?.lng ?: 0.0)

            cityName = defaultAddress?.cityName
            cityCode = defaultAddress?.cityCode
            keyword = if (isSearchInput) keyword else ""
            setCityName(cityName)

            aMapView.zoomCenterLocationMap(latLng)
            val geo = if (isSearchInput) {
                LocationGeo(-1.0, -1.0)
            } else {
                LocationGeo(latLng.latitude, latLng.longitude)
            }
            searchPoiAddress(isSearchInput, cityCode, keyword, geo)
        } //end if
    }

    /**
     * A null or empty keyword makes no request.
     */
    private fun handlePoiSearch(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            return
        } //end if
        aMapView?.makePoiSearch(keyword, this.cityCode)
    }

    /**
     * Any empty list shows the empty views and stops. Otherwise only the first POI is used: its
     * title becomes the keyword and its point the centre of a nearby search. Example: [A, B]
     * searches by A.title around A's point.
     */
    private fun aiSearchPoi(poiItemList: MutableList<PoiItem>?) {
        val isNullOrEmpty = poiItemList.isNullOrEmpty()
        setupEmptyView(isNullOrEmpty)
        if (isNullOrEmpty) {
            return
        } //end if
        val item = poiItemList?.get(0)
        keyword = item?.title
        val geo = LocationGeo(item?.latLonPoint?.latitude, item?.latLonPoint?.longitude)
        searchPoiAddress(false, cityCode, keyword, geo)
    }

    /**
     * Null or empty names are ignored, so the label keeps its last city.
     */
    private fun setCityName(name: String?) {
        if (!TextUtils.isEmpty(name)) {
            tv_current_city.text = name
        } //end if
    }

    /**
     * The two empty layouts and the list area always switch together, with opposite visibility.
     */
    private fun setupEmptyView(isNullOrEmpty: Boolean) {
        searchEmptyLayout.setVisible(isNullOrEmpty)
        bottomSheetView.setVisible(!isNullOrEmpty)
        emptyLayout.setVisible(isNullOrEmpty)
    }

    private fun searchPoiAddress(
        isSearchInput: Boolean = false,
        cityCode: String?,
        keyword: String?,
        location: LocationGeo
    ) {
        addressSelectViewModel.searchPoiAddress(isSearchInput, cityCode, keyword, location)
    }

    /**
     * An empty or null list, or a nameless first item, clears the title to "".
     */
    private fun setCenterMarkerTitle(poiAddressList: ArrayList<PoiAddress>?) {
        aMapView.setCenterMarkerTitle(
            if (poiAddressList.isNullOrEmpty()) "" else poiAddressList[0].name ?: ""
        )
    }

    private fun shownShadowView(isShown: Boolean) {
        shadow_view.setVisible(isShown)
    }

    private fun shownSearchResultView(isShown: Boolean) {
        searchLayout.setVisible(isShown)
    }

    /**
     * Moves the tapped result to the front of the search adapter's own list. Example: [A, B, C]
     * with C tapped at 2 becomes [C, A, B]. The reordered list is then pushed to the main list, so
     * the picked place shows first there.
     */
    private fun sortSelectedAddress(address: PoiAddress, position: Int) {
        val searchAddressList = searchAdapter?.items
        if (searchAddressList.isNullOrEmpty()) {
            return
        } //end if
        aMapView.setCenterMarkerTitle(address.name ?: "")
        searchAddressList.removeAt(position)
        searchAddressList.add(0, address)
        updateSelectAddress(searchAddressList)
    }

    /**
     * Clearing focus first sends false to the focus listener, which keeps hasEditFocus in step.
     */
    private fun hideSoftKeyboard() {
        edt_poi_search.clearFocus()
        CECDeviceHelper.hideSoftKeyboard(context, edt_poi_search)
    }

    private fun openSoftKeyboard() {
        CECDeviceHelper.openSoftKeyboard(context, edt_poi_search)
    }

    /**
     * Posted on mainHandler to run 500 ms later. It is used after requesting focus in setupView
     * and when returning from the city picker.
     */
    private fun delayOpenSoftKeyboard() {
        mainHandler.postDelayed({ openSoftKeyboard() }, 500)
    }

    /**
     * Sets the marker title from the first item, then the empty views, then the adapter data.
     */
    private fun updateSelectAddress(addressList: ArrayList<PoiAddress>) {
        setCenterMarkerTitle(addressList)
        setupEmptyView(addressList.isNullOrEmpty())
        addressAdapter?.updatePoiAddressList(addressList)
    }

    /**
     * Each missing field becomes "", except id, which becomes 0 and is sent under the key
     * "binding_id".
     */
    private fun readAddressParam(poiAddress: PoiAddress): MutableMap<String, Any> {
        val data = hashMapOf<String, Any>()
        data["rank"] = poiAddress.rank ?: ""
        data["name"] = poiAddress.name ?: ""
        data["pcode"] = poiAddress.pcode ?: ""
        data["pname"] = poiAddress.pname ?: ""
        data["adcode"] = poiAddress.adcode ?: ""
        data["adname"] = poiAddress.adname ?: ""
        data["address"] = poiAddress.address ?: ""
        data["citycode"] = poiAddress.citycode ?: ""
        data["cityname"] = poiAddress.cityname ?: ""
        data["location"] = poiAddress.location ?: ""
        data["resource"] = poiAddress.resource ?: ""
        data["door_card"] = poiAddress.door_card ?: ""
        data["binding_id"] = poiAddress.id ?: 0
        data["streetcode"] = poiAddress.streetcode ?: ""
        data["streetname"] = poiAddress.streetname ?: ""
        return data
    }

    /**
     * Restores the first-load flag and stops EventBus delivery; called only from onDestroy.
     */
    private fun reset() {
        isInitView = false
        isFirstLoadLocation = true
        EventBus.getDefault().unregister(this)
    }
}
