/*
 * Holds state for the address-selection screen: a titled toolbar and two observable lists of
 * PoiAddress. searchPoiAddress sends a city, keyword and location query through the order
 * repository. Successful results go to poiAddresses for the plain lookup or to searchAddresses for
 * typed input, so the screen can observe the two separately. Responses with other codes post
 * nothing.
 */
package com.daltenex.lionet.order.address

import android.app.Application
import com.daltenex.lionet.amap.PoiAddress
import com.daltenex.lionet.base.common.SafeMutableLiveData
import com.daltenex.lionet.base.common.await
import com.daltenex.lionet.base.mvvm.XMBaseViewModel
import com.daltenex.lionet.base.mvvm.XMToolbarViewModel
import com.daltenex.lionet.base.mvvm.set
import com.daltenex.lionet.order.bean.LocationGeo
import com.daltenex.lionet.order.protocol.AiAddressSearchBody
import com.daltenex.lionet.order.protocol.IOrderRepository
import com.daltenex.lionet.order.repository.OrderRepository
import java.util.ArrayList

class AddressSelectViewModel(app: Application) : XMBaseViewModel(app) {

    val toolbarViewModel = XMToolbarViewModel(app).apply {
        title.value = "选择地址"
    }
    /**
     * Both lists are created lazily on first access, so observers and setters share the same
     * instance.
     */
    val poiAddresses: SafeMutableLiveData<ArrayList<PoiAddress>> by lazy { SafeMutableLiveData() }
    val searchAddresses: SafeMutableLiveData<ArrayList<PoiAddress>> by lazy { SafeMutableLiveData() }
    private lateinit var orderRepository: IOrderRepository

    init {
        // Set once here, so the lateinit property is always assigned before searchPoiAddress can
        // run.
        orderRepository = OrderRepository()
    }

    /**
     * 查询地址
     */
    fun searchPoiAddress(isSearchInput:Boolean = false,cityCode: String?,keyWords:String?,location: LocationGeo?) {
        // isSearchInput defaults to false, so callers that omit it update poiAddresses.
        launch {
            // Null cityCode or keyWords are sent as empty strings, while a null location is passed
            // as is.
            val body = AiAddressSearchBody(cityCode ?:"",keyWords ?:"",location)
            orderRepository.fetchCityPoi(body).await().run {
                // Codes 0 and 200 both count as success; any other code leaves both lists
                // unchanged.
                if (code == 0 || code == 200) {
                    if (!isSearchInput){
                        // A missing data or items posts an empty list rather than skipping the
                        // update.
                        poiAddresses set (data?.items ?: arrayListOf<PoiAddress>())
                    }else{
                        // An empty search result is posted too, so the screen shows its empty view.
                        searchAddresses set (data?.items ?: arrayListOf<PoiAddress>())
                    }

                }
            }
        }
    }
}
