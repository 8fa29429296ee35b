/*
 * Reuses MapWalkActivity's screen for driving. The instance initializer swaps in its own title and
 * target icon. searchRoute sends a driving query, and onDriveRouteSearched draws the first
 * returned path with a driving-time label.
 */
package cn.syrovik.autoparking.activity.map;

import android.content.Context;
import android.content.Intent;

import cn.syrovik.autoparking.R;

import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * 导航：我的位置到停车场的驾车路线
 */
public class NaviActivity extends MapWalkActivity {

    {
        // Runs at construction, before onCreate, so initView and onMapLoaded already see these
        // values.
        title = "导航";
        targetIcon = R.drawable.map_parking_blue;
    }

    public static Intent newIntent(Context context, double lat, double lng) {
        // Builds the same extras as the walking screen, then retargets the intent to this class.
        return MapWalkActivity.newIntent(context, lat, lng).setClass(context, NaviActivity.class);
    }

    /**
     * 驾车路线规划
     */
    @Override
    protected void searchRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        // Default driving strategy with no waypoints, no avoid areas and an empty avoid-road name.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // The same guard as the walking callback: no paths means nothing is drawn.
        if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
            showRoute(driveRouteResult, driveRouteResult.getPaths().get(0), "驾车约");
        }
    }
}
