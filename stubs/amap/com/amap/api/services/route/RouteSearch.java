/*
 * Stands in for the AMap (Gaode) search SDK, which no registry here serves: its answers come from
 * AMap's servers. Only the members the app calls.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Drive and ride route planning. The answer is the paths a test hands with setStandInDrivePaths /
 * setStandInRidePaths (not in the SDK), otherwise no path; it arrives on the main thread after the
 * call.
 */
public class RouteSearch {
    private static List<DrivePath> standInDrivePaths;
    private static List<RidePath> standInRidePaths;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public static void setStandInDrivePaths(List<DrivePath> paths) {
        standInDrivePaths = paths;
    }

    public static void setStandInRidePaths(List<RidePath> paths) {
        standInRidePaths = paths;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        // The handed paths come back for any start, end and mode, whereas the SDK plans them per
        // query; the code is always success.
        DriveRouteResult result = new DriveRouteResult(ft.getFrom(), ft.getTo(),
                standInDrivePaths != null ? new ArrayList<>(standInDrivePaths) : new ArrayList<>());
        handler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        RideRouteResult result = new RideRouteResult(ft.getFrom(), ft.getTo(),
                standInRidePaths != null ? new ArrayList<>(standInRidePaths) : new ArrayList<>());
        handler.post(() -> {
            if (listener != null) listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /**
         * Waypoints, avoid polygons and the avoid road are dropped, while the SDK uses them to
         * shape the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
    }
}
