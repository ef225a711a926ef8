/*
 * Exposes RnBannerView to React Native as the RnBanner component and also serves JS calls that
 * update it. The vehicleType and vehicleCount props set the shown vehicle kind and count.
 * updateShowVehice pushes new values onto the last view that received a vehicleType prop. Page
 * changes in the view return to JS as onSelectVehicleType events.
 */
package com.daltenex.lionet.reactnative.module.banner;

import android.util.Log;

import com.daltenex.lionet.uikit.horizontalviewpager.RnBannerView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class ReactBannerManager extends SimpleViewManager<RnBannerView> {

    private static final String TAG="ReactBannerManager";
    ReactApplicationContext mReactApplicationContext;
    public static final String RN_BANNER = "RnBanner";
    /**
     * Static: the package registers one instance as a NativeModule (JS calls updateShowVehice on
     * it) and another as the ViewManager that receives the props.
     */
    private static RnBannerView mRnBannerView;
    private int mVehicleType;
    /**
     * Holds the last vehicleCount prop. It starts at 0 and is read only by setVehicleType.
     */
    private int mVehicleCount;

    public ReactBannerManager(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    @Override
    protected RnBannerView createViewInstance(ThemedReactContext reactContext) {
        return new RnBannerView(reactContext);
    }

    /**
     * Records the view for updateShowVehice and shows the stored count under the chosen kind: 1 is
     * bicycle, any other value is minibus. If this prop is applied before vehicleCount, the count
     * shown is the earlier one, or 0.
     */
    @ReactProp(name = "vehicleType")
    public void setVehicleType(RnBannerView rnBannerView,int vehicleType) {
        mRnBannerView = rnBannerView;
        mVehicleType = vehicleType;
        if (vehicleType == 1) {
            //脚踏车
            rnBannerView.setCarTypeNum(mVehicleCount, "bicycle");
        } else {
            //助力车
            rnBannerView.setCarTypeNum(mVehicleCount, "minibus");
        }
        Log.d(TAG, "setVehicleType() vehicleType="+vehicleType);
    }

    /**
     * JS calls arrive off the UI thread, so the view change is posted to it. Nothing happens until
     * a vehicleType prop has set the view, and the local keeps that reference for the posted task.
     */
    @ReactMethod
    public void updateShowVehice(int vehicleType, int cVehicleCount) {

        Log.d(TAG, "updateShowVehice() vehicleType="+vehicleType+" ,vehicleCount="+cVehicleCount);
        if (mRnBannerView == null) {
            return;
        }
        RnBannerView view = mRnBannerView;
        UiThreadUtil.runOnUiThread(() -> view.setCarTypeNum(cVehicleCount, vehicleType == 1 ? "bicycle" : "minibus"));
    }

    /**
     * Only stores the count. It reaches the view on the next vehicleType update.
     */
    @ReactProp(name = "vehicleCount")
    public void setVehicleCount(RnBannerView rnBannerView,int vehicleCount) {
        mVehicleCount = vehicleCount;
        Log.d(TAG, "setVehicleCount() vehicleCount="+vehicleCount);
    }

    @ReactProp(name = "updateShowVehicle")
    public void updateShowVehicle(RnBannerView view, ReadableMap config) {
        Log.d(TAG, " updateShowVehicle index="+config.getInt("vehicleType"));
        // updataView runs later from the view's message queue, using the map's vehicleType.
        view.post(() -> {
            view.updataView(config.getInt("vehicleType"));
        });
    }


    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final RnBannerView view) {
        super.addEventEmitters(reactContext, view);
        Log.d(TAG, "addEventEmitters() ");
        // A MINIBUS page sends 0 and any other key sends 1, matching the props, where 1 means
        // bicycle.
        view.setPageSelectListen(key -> {
            Log.d(TAG, "addEventEmitters()key= "+key);

            WritableMap event = Arguments.createMap();
            if ("MINIBUS".equals(key)) {
                event.putInt("vehicleType", 0);
            }else {
                event.putInt("vehicleType", 1);
            }

            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onNativeSelectVehicleType", event);
        });
    }

    /**
     * Maps the native event name passed to receiveEvent to the JS prop onSelectVehicleType in the
     * bubbling phase.
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "onNativeSelectVehicleType",//注意此处为原生中给动作定义的名字
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onSelectVehicleType"))//注意此处名字为JS中定义的名字
                ).build();
    }


    /**
     * The same name identifies the native module that exposes updateShowVehice.
     */
    @Override
    public String getName() {
        return RN_BANNER;
    }
}
