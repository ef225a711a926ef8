/*
 * Robolectric tests of the address picker. Each test gets a fresh MockWebServer that setUp makes
 * the API host, and a TestReactContext whose recorded calls show what reached JS. GeocodeSearch
 * and PoiSearch get fixed answers, which supply the city, the city code and the nearby place that
 * seeds the backend search. locateAt grants location permissions and feeds in a GPS fix, open
 * builds the activity through resume, and waitUntil idles the main looper until a backend reply
 * shows in the views. The tests cover the first list, typed search, picking an address, a failed
 * location, recreation and a city change.
 */
package com.daltenex.lionet.order

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.poisearch.PoiSearch
import com.daltenex.lionet.amap.AMapView
import com.daltenex.lionet.order.address.AddressSelectActivity
import com.daltenex.lionet.order.address.AddressSelectFragment
import com.velrovex.net.CTOkHttpClient
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.rncore.module.event.ECEvent
import com.velrovex.rncore.module.event.ECEventBusModule
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import com.facebook.react.bridge.ReadableMap
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The address picker (/order/selectAddress) against a MockWebServer backend and the AMap stand-in. */
class AddressSelectActivityTest : RNModuleTest() {

    /**
     * JUnit makes a new instance for each test, so every test starts its own server, and tearDown
     * shuts it down.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var js: TestReactContext
    /**
     * Stays unset until open runs, which is why tearDown checks isInitialized.
     */
    private lateinit var controller: ActivityController<AddressSelectActivity>

    /**
     * Longitude comes first in location: poi(1, ..., 120.13, 30.28) gives "120.13,30.28", the same
     * order the search request's location parameter uses.
     */
    private fun poi(id: Int, name: String, lng: Double, lat: Double) =
        """{"id":$id,"name":"$name","pcode":"330000","pname":"浙江省","adname":"西湖区","adcode":"330106","address":"文三路$id 号","location":"$lng,$lat","citycode":"0571","cityname":"杭州市"}"""

    /**
     * With no items the list is empty, which drives the no-results view.
     */
    private fun poiList(vararg items: String) = """{"code":0,"data":{"search_id":1,"items":[${items.joinToString(",")}]}}"""

    @Before
    fun setUp() {
        server.start()
        // Services are built on the app's API host; the host setting then points at this machine.
        CTRetrofitFactory.instance
        // Only the base URL changes; the current config's interceptors, or null if there is no
        // config, are passed on.
        CTOkHttpClient.init(CTOkHttpClient.Config(server.url("/").toString(), app, CTOkHttpClient.config?.interceptors))
        js = TestReactContext(app)
        // The module is created on js, so events the screen sends to JS are recorded there, as the
        // tapping test reads.
        ECEventBusModule(js)
        // Reverse geocoding always answers this city and citycode 0571, which the city label and
        // the backend request's citycode show.
        GeocodeSearch.setStandInAnswer(RegeocodeAddress().apply {
            city = "杭州市"; cityCode = "0571"; formatAddress = "浙江省杭州市西湖区文三路"
        })
        // The single nearby place seeds the first backend search. Its title becomes keywords, and
        // its point, lat 30.28 and lon 120.13, becomes location "120.13,30.28".
        PoiSearch.setStandInAnswer(listOf(PoiItem("p1", LatLonPoint(30.28, 120.13), "浙大科技园", "")))
    }

    @After
    fun tearDown() {
        // Both fixed answers are set statically, so they are cleared for whatever runs next.
        GeocodeSearch.setStandInAnswer(null)
        PoiSearch.setStandInAnswer(null)
        // Destroys the screen before the server goes away.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.shutdown()
    }

    private fun locateAt(lat: Double, lng: Double) {
        // Both permissions are granted; the failure test skips this and gets a failed location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    private fun open(intent: Intent = Intent(app, AddressSelectActivity::class.java)): AddressSelectActivity {
        controller = Robolectric.buildActivity(AddressSelectActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Replies arrive off the main thread. The loop idles the main looper, checks the condition and
     * sleeps 50 ms, and gives up with an AssertionError after 20000 ms.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in time")
    }

    /**
     * Measures and lays the list out at 1080 by 1920 before the test reads it, and returns the
     * same list.
     */
    private fun rows(activity: AddressSelectActivity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * Creates and binds a fresh holder of view type 0 at the position, so any row can be read
     * whether or not it is laid out.
     */
    private fun titleOf(list: RecyclerView, position: Int): String {
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(R.id.tv_poi_title).text.toString()
    }

    @Test
    fun withoutCoordinatesTheMapCentresOnTheDeviceAndTheBackendListFillsTaggedFirstRow() {
        server.enqueue(MockResponse().setBody(poiList(poi(1, "浙大科技园", 120.13, 30.28), poi(2, "文三数字大厦", 120.14, 30.29))))
        locateAt(30.27, 120.12)
        val activity = open()

        val list = rows(activity, R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 2 }
        val map = activity.findViewById<AMapView>(R.id.aMapView).map
        // The camera sits on the simulated fix, 30.27 and 120.12, not on the nearby place.
        assertEquals(30.27, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(120.12, map.cameraPosition.target.longitude, 1e-9)
        assertEquals("杭州市", activity.findViewById<TextView>(R.id.tv_current_city).text.toString())
        val sent = server.takeRequest()
        assertEquals("/mer/common/poi/search", sent.requestUrl!!.encodedPath)
        assertEquals("浙大科技园", sent.requestUrl!!.queryParameter("keywords"))
        assertEquals("0571", sent.requestUrl!!.queryParameter("citycode"))
        assertEquals("120.13,30.28", sent.requestUrl!!.queryParameter("location"))
        // Only the first row's title gets the suffix after two spaces; the second stays plain.
        assertEquals("浙大科技园  定位地址", titleOf(list, 0))
        assertEquals("文三数字大厦", titleOf(list, 1))
    }

    @Test
    fun typingSearchesTheBackendHighlightsAndTappingRecentresTheMap() {
        server.enqueue(MockResponse().setBody(poiList(poi(1, "浙大科技园", 120.13, 30.28))))
        server.enqueue(MockResponse().setBody(poiList(poi(7, "西溪湿地东门", 120.08, 30.27))))
        locateAt(30.27, 120.12)
        val activity = open()
        waitUntil { server.requestCount == 1 }
        // The opening list's request is consumed so the next takeRequest returns the typed search.
        server.takeRequest()

        activity.findViewById<EditText>(R.id.edt_poi_search).setText("西溪")
        val search = rows(activity, R.id.search_recycler_view)
        waitUntil { search.adapter!!.itemCount == 1 }
        val sent = server.takeRequest()
        assertEquals("西溪", sent.requestUrl!!.queryParameter("keywords"))
        assertEquals("-1.0,-1.0", sent.requestUrl!!.queryParameter("location"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchLayout).visibility)
        val holder = search.adapter!!.createViewHolder(search, 0)
        search.adapter!!.bindViewHolder(holder, 0)
        val title = holder.itemView.findViewById<TextView>(R.id.tv_poi_title).text as android.text.Spanned
        // The two typed characters open the result's title, so exactly one colour span covers
        // positions 0 to 2.
        assertEquals(1, title.getSpans(0, 2, android.text.style.ForegroundColorSpan::class.java).size)

        // Tapping recentres the map on the result, poi 7 at lat 30.27 and lng 120.08, and hides
        // the search layer.
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.findViewById<AMapView>(R.id.aMapView).map
        assertEquals(30.27, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(120.08, map.cameraPosition.target.longitude, 1e-9)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchLayout).visibility)

        // An empty items array shows the empty view and leaves no rows.
        server.enqueue(MockResponse().setBody(poiList()))
        activity.findViewById<EditText>(R.id.edt_poi_search).setText("火星")
        waitUntil { activity.findViewById<View>(R.id.searchEmptyLayout).isShown }
        assertEquals(0, search.adapter!!.itemCount)
    }

    @Test
    fun tappingAnAddressSendsItToJsAndCloses() {
        server.enqueue(MockResponse().setBody(poiList(poi(3, "浙大科技园", 120.13, 30.28))))
        locateAt(30.27, 120.12)
        val activity = open()
        val list = rows(activity, R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 1 }

        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, 0)
        // The tap sends selectedAddress to JS with the place's name, location, citycode and its id
        // 3 as binding_id, then finishes the screen.
        holder.itemView.performClick()

        val call = js.calls().single { it[1] == "selectedAddress" }
        val data = call[2] as ReadableMap
        assertEquals("浙大科技园", data.getString("name"))
        assertEquals("120.13,30.28", data.getString("location"))
        assertEquals("0571", data.getString("citycode"))
        assertEquals(3, data.getInt("binding_id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationFailureFallsBackToTheDefaultAddressAndTheCoverOpensSettings() {
        server.enqueue(MockResponse().setBody(poiList(poi(1, "默认地址附近", 116.4, 39.9))))
        // No location permission: the location client reports a failure.
        val activity = open()
        // The backend is still asked, with empty keywords.
        waitUntil { server.requestCount == 1 }
        val sent = server.takeRequest()
        assertEquals("", sent.requestUrl!!.queryParameter("keywords"))

        // The cover shown after the failed location opens this app's details page in Settings.
        activity.findViewById<View>(R.id.locationFailCover).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals("package:${app.packageName}", next.dataString)
    }

    @Test
    fun aRecreatedScreenHoldsOneFragmentAndTheOldOneDestroysItsMap() {
        // Two answers are queued because the recreated screen searches again.
        server.enqueue(MockResponse().setBody(poiList(poi(1, "浙大科技园", 120.13, 30.28))))
        server.enqueue(MockResponse().setBody(poiList(poi(1, "浙大科技园", 120.13, 30.28))))
        locateAt(30.27, 120.12)
        val map = open().findViewById<AMapView>(R.id.aMapView).map
        waitUntil { map.mapScreenMarkers.isNotEmpty() }

        controller.recreate()
        // Recreation destroys the first screen's map, clearing its markers, and the new screen
        // holds exactly one AddressSelectFragment.
        assertTrue(map.mapScreenMarkers.isEmpty())
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is AddressSelectFragment })
    }

    @Test
    fun selectedCityEventRerunsTheSearchInTheNewCity() {
        server.enqueue(MockResponse().setBody(poiList(poi(1, "浙大科技园", 120.13, 30.28))))
        server.enqueue(MockResponse().setBody(poiList(poi(2, "西湖文化广场", 120.17, 30.28))))
        locateAt(30.27, 120.12)
        // A keyword extra makes the screen send two backend requests on opening, so the wait
        // counts two.
        val activity = open(Intent(app, AddressSelectActivity::class.java).putExtra("keyword", "西湖"))
        waitUntil { server.requestCount == 2 }

        // The city event updates the label and reruns the place search with the new city code and
        // the same keyword.
        EventBus.getDefault().post(ECEvent("selectedCity", mapOf("cityName" to "宁波市", "cityCode" to "0574")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("宁波市", activity.findViewById<TextView>(R.id.tv_current_city).text.toString())
        assertEquals("0574", PoiSearch.getLastQuery().city)
        assertEquals("西湖", PoiSearch.getLastQuery().queryString)
    }
}
