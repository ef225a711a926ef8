/*
 * Registers the "AMapView" JS component. It creates AMapView and runs its MapView lifecycle by
 * hand, passes React children to AMapView.add and remove so overlays appear on the map, exports
 * the route event so JS can listen for it, and turns the driveRoute and rideRoute props into route
 * searches on the view.
 */
package com.daltenex.lionet.reactnative.module.amap.maps

import android.view.View
import com.daltenex.lionet.reactnative.module.amap.toLatLng
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * "AMapView" for JS. The props driveRoute / rideRoute ({from, to} coordinates) start a route search;
 * its path arrives as onNativeDriveRoutePathsSearched ({paths: JSON list of points}).
 */
class AMapViewManager : ViewGroupManager<AMapView>() {
    override fun getName(): String = "AMapView"

    override fun createViewInstance(reactContext: ThemedReactContext): AMapView {
        return AMapView(reactContext).apply {
            // The MapView lifecycle is driven here and not by an activity: the view is created
            // with no saved state, resumed at once, and destroyed in onDropViewInstance.
            onCreate(null)
            onResume()
        }
    }

    override fun onDropViewInstance(view: AMapView) {
        super.onDropViewInstance(view)
        // Runs after super has dropped the view, so the map is released when JS unmounts the
        // component.
        view.onDestroy()
    }

    override fun addView(parent: AMapView, child: View, index: Int) {
        // The overlay is put on the map before React adds the child to the view group.
        parent.add(child)
        super.addView(parent, child, index)
    }

    override fun removeViewAt(parent: AMapView, index: Int) {
        // The child must be looked up before super removes it, because afterwards the index no
        // longer points at it.
        parent.remove(parent.getChildAt(index))
        super.removeViewAt(parent, index)
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        // A direct event whose registration name equals the event name, so JS receives it through
        // a prop named onNativeDriveRoutePathsSearched.
        return MapBuilder.of(ROUTE_EVENT, MapBuilder.of("registrationName", ROUTE_EVENT))
    }

    @ReactProp(name = "driveRoute")
    fun setDriveRoute(view: AMapView, route: ReadableMap?) {
        // A null prop (never set, or cleared) starts no search.
        route ?: return
        // Both from and to must be present in the prop; if either is missing, this line fails
        // before any search starts. Each new prop object starts a new search.
        view.searchDriveRoute(route.getMap("from")!!.toLatLng(), route.getMap("to")!!.toLatLng())
    }

    @ReactProp(name = "rideRoute")
    fun setRideRoute(view: AMapView, route: ReadableMap?) {
        route ?: return
        view.searchRideRoute(route.getMap("from")!!.toLatLng(), route.getMap("to")!!.toLatLng())
    }

    companion object {
        /**
         * Also the name of the JS prop that receives the event.
         */
        const val ROUTE_EVENT = "onNativeDriveRoutePathsSearched"
    }
}
