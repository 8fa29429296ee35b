/*
 * Shows the walking route from the user's position to a berth on an AMap map. The berth's
 * coordinates come from the intent. Once the map has loaded, it centers on the berth, adds two
 * markers and starts an asynchronous route search, and the matching on*RouteSearched callback
 * draws the line and fills in distance and time. title, targetIcon, searchRoute and showRoute are
 * protected so NaviActivity can switch the screen to driving. Every activity lifecycle call, plus
 * onCreate, is forwarded to the MapView.
 */
package cn.syrovik.autoparking.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.utils.AppUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 找车：我的位置到泊位的步行路线（NaviActivity 以此画驾车路线）
 */
public class MapWalkActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private TextView distanceTv;
    private TextView timeTv;
    private LatLng berthLatlng;
    /**
     * Zoom level the camera uses when it centers on the berth.
     */
    private final int DEFAULT_ZOOM = 17;
    /**
     * title and targetIcon are read in initView and onMapLoaded, so a subclass must set them in an
     * instance initializer, which runs before onCreate.
     */
    protected String title = "找车";
    protected int targetIcon = R.drawable.map_berth;

    public static Intent newIntent(Context context, double lat, double lng) {
        Intent intent = new Intent(context, MapWalkActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);
        mMapView = findViewById(R.id.act_map_route_map);
        // The MapView gets onCreate before initView calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Missing extras default to 0, so the berth then sits at latitude 0, longitude 0.
        berthLatlng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, title);
        distanceTv = findViewById(R.id.act_map_route_distanceTv);
        timeTv = findViewById(R.id.act_map_route_timeTv);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Markers, camera and route search wait until the map has finished loading.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLng myLatlng = getMyLatlng();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(berthLatlng, DEFAULT_ZOOM, 0, 0)));
                // Anchor (0.5, 0.5) centers the position icon on the point; the target marker
                // keeps the default anchor.
                aMap.addMarker(new MarkerOptions().position(myLatlng).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(MapWalkActivity.this, R.drawable.map_my_position))));
                aMap.addMarker(new MarkerOptions().position(berthLatlng)
                        .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(MapWalkActivity.this, targetIcon))));
                // This activity is the listener, so the result arrives in whichever
                // on*RouteSearched method matches the query searchRoute sends.
                RouteSearch routeSearch = new RouteSearch(MapWalkActivity.this);
                routeSearch.setRouteSearchListener(MapWalkActivity.this);
                searchRoute(routeSearch, new RouteSearch.FromAndTo(
                        new LatLonPoint(myLatlng.latitude, myLatlng.longitude), new LatLonPoint(berthLatlng.latitude, berthLatlng.longitude)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /**
     * 步行路线规划
     */
    protected void searchRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        // Walking query with default options; its result arrives in onWalkRouteSearched.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    /**
     * 画出路线，显示距离和用时
     */
    protected void showRoute(RouteResult result, Path path, String timeHint) {
        LatLonPoint start = result.getStartPos();
        LatLonPoint target = result.getTargetPos();
        // Joins only the result's start and target points with a single straight segment 10 px
        // wide; the path supplies just the distance and time text.
        aMap.addPolyline(new PolylineOptions()
                .add(new LatLng(start.getLatitude(), start.getLongitude()), new LatLng(target.getLatitude(), target.getLongitude()))
                .color(getResources().getColor(R.color.blue)).width(10));
        distanceTv.setText("距离" + StringUtil.distanceFormat(path.getDistance()));
        // The path's duration is cast to int before formatting; timeHint prefixes it, for example
        // "步行约" or "驾车约".
        timeTv.setText(timeHint + StringUtil.durationFormat((int) path.getDuration()));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // A null result or an empty path list leaves only the markers, and rCode is not checked.
        // When paths exist, the first one is shown.
        if (walkRouteResult != null && walkRouteResult.getPaths() != null && !walkRouteResult.getPaths().isEmpty()) {
            showRoute(walkRouteResult, walkRouteResult.getPaths().get(0), "步行约");
        }
    }

    /**
     * Bus and ride searches are never started here; these empty methods only satisfy the listener
     * interface.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
