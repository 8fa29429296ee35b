// Stand-in for AMap's RouteSearch (a routing service): one straight path between the two points, timed at a set speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Computes routes locally instead of calling AMap's service: each result is one great-circle path
 * timed at a fixed speed, posted to the main thread with code 1000.
 */
public class RouteSearch {

    public static final int DrivingDefault = 0;

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, avoid areas and avoid road are ignored, whereas AMap shapes the route
         * by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    // 驾车按 30 km/h 计时
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // For example, 0.01° of latitude gives about 1112 m, and at 30 km/h about 133 s.
        final DriveRouteResult result = new DriveRouteResult(query.fromAndTo, new DrivePath(distance(query.fromAndTo), 30));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(result, 1000);
            }
        });
    }

    // 步行按 5 km/h 计时
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final WalkRouteResult result = new WalkRouteResult(query.fromAndTo, new WalkPath(distance(query.fromAndTo), 5));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(result, 1000);
            }
        });
    }

    // 两点间球面直线距离（米）
    private static float distance(FromAndTo fromAndTo) {
        double lat1 = Math.toRadians(fromAndTo.from.getLatitude()), lat2 = Math.toRadians(fromAndTo.to.getLatitude());
        double dLng = Math.toRadians(fromAndTo.to.getLongitude() - fromAndTo.from.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
