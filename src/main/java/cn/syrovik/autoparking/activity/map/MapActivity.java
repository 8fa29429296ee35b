/*
 * Shows parking lots as markers on an AMap map and a bottom panel with details and driving
 * distance for the lot the user picks. When the map loads, the camera moves to the user's
 * position, and getParkingData fetches lots around the camera target, clears the overlays and
 * rebuilds one marker per lot in markerMap. A marker tap or a search result swaps marker icons and
 * calls showParkingDetail, which starts an async drive-route query whose callback fills in the
 * distance. The same screen also drives an offline-map download for localCity through
 * OfflineMapManager callbacks, a two-step start/end date picker, and an orientation listener that
 * rotates the location marker. onCreate binds views before initArgs sets localCity, and both must
 * run before initView starts the offline update check.
 */
package cn.syrovik.autoparking.activity.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.activity.ChooseDateActivity;
import cn.syrovik.autoparking.activity.berthsharing.BerthListActivity;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.listener.MyOrientationListener;
import cn.syrovik.autoparking.utils.AppUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.DonutProgress;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the offline-map download listener and the route-search listener, so the callbacks
 * near the end of the class are invoked by the AMap SDK rather than by this code.
 */
public class MapActivity extends BaseActivity implements OfflineMapManager.OfflineMapDownloadListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.activity_map_map)
    MapView mMapView;
    @BindView(R.id.activity_map_back)
    RelativeLayout backBtn;
    @BindView(R.id.activity_map_searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.activity_map_screenBtn)
    ImageView screenBtn;
    @BindView(R.id.activity_map_trafficBtn)
    ImageView trafficBtn;
    @BindView(R.id.activity_map_locationBtn)
    ImageView locationBtn;
    @BindView(R.id.activity_map_refreshBtn)
    ImageView refreshBtn;
    @BindView(R.id.activity_map_offlineBtn)
    ImageView offlineBtn;
    @BindView(R.id.activity_map_offline_progress)
    DonutProgress offlineProgress;
    @BindView(R.id.activity_map_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.activity_map_bottom_nameTv)
    TextView bottomNameTv;
    @BindView(R.id.activity_map_bottom_feeTv)
    TextView bottomFeeTv;
    @BindView(R.id.activity_map_bottom_addressTv)
    TextView addressTv;
    @BindView(R.id.activity_map_bottom_distanceTv)
    TextView bottomDistanceTv;
    @BindView(R.id.activity_map_bottom_distance_hintTv)
    TextView bottomDistanceHintTv;
    @BindView(R.id.activity_map_bottom_driveBtn)
    LinearLayout bottomDriveBtn;
    @BindView(R.id.activity_map_bottom_emptyTv)
    TextView emptyTv;
    @BindView(R.id.activity_map_bottom_totalTv)
    TextView totalTv;
    @BindView(R.id.activity_map_bottom_screenLayout)
    LinearLayout screenLayout;
    @BindView(R.id.activity_map_bottom_screenEmptyTv)
    TextView screenEmptyTv;
    @BindView(R.id.activity_map_bottom_screenTotalTv)
    TextView screenTotalTv;

    /**
     * Taken from mMapView in initMapView; every camera, marker and overlay call goes through it,
     * so nothing map-related may run before initMapView.
     */
    private AMap aMap;
    private OfflineMapManager offlineManager;
    private Dialog dialog;
    private Toast toast;   //自定义Toast
    private RouteSearch routeSearch;  //路线规划类
    /**
     * Set only when the user starts a download from this screen, so onDownload shows the
     * completion toast only for downloads started here.
     */
    private boolean isDownloading = false;
    /**
     * Lot whose details were last shown; closeParkingDetail and the marker click handler use it to
     * redraw currentMarker's small icon, so it must stay paired with currentMarker.
     */
    private ParkingPageBean.ParkingBean parkingBean; //当前停车场详情
    private Map<Marker, ParkingPageBean.ParkingBean> markerMap = new HashMap<>(); // 停车场标记
    private Marker currentMarker;      //当前标记
    private MyOrientationListener myOrientationListener;
    /**
     * Created lazily by addLocationMarker; it has no click handling, so taps on it never reach
     * markerMap.
     */
    private Marker locationMarker;
    /**
     * Marker dropped for a search result that matches no loaded lot; the previous one is removed
     * before a new search is shown.
     */
    private Marker searchMarker;
    /**
     * startDate and endDate hold the filter range picked through ChooseDateActivity; an empty
     * startDate means the next picked date is the start.
     */
    private String startDate;
    private String endDate;

    /**
     * Request codes that onActivityResult uses to tell the returning screens apart.
     */
    private final int GO_SEARCH_RESULT = 12;
    private final int GO_ADD_BERTH = 13;
    private final int GO_CHOOSE_DATE = 14;
    private String localCity;
    /**
     * Zoom level used by mapGoLatlng whenever the camera jumps to a point.
     */
    private final int DEFAULT_ZOOM = 17;
    private boolean isTrafficEnabled = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, MapActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // The MapView must get the same lifecycle calls as the activity; this one is paired with
        // the forwarding in onResume, onPause, onDestroy and onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        initArgs();
        initView();

        // Runs after initView, because the listener callback calls addLocationMarker, which uses
        // aMap.
        initOrientationListener();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The city name is the key for every OfflineMapManager lookup and download below, so it
        // must be set before initView calls checkDownloadOfflineData.
        localCity = SpUtil.getInstance(this).getLocalCity();
    }

    /**
     * 初始化 View
     */
    @Override
    public void initView() {
        super.initView();
        initMapView();
        backBtn.setOnClickListener(this);

        searchLayout.setOnClickListener(this);
        // The filter button appears only when the berth-sharing flag is set; the filter-result
        // strip starts hidden.
        screenBtn.setVisibility(Constant.isBerthSharing ? View.VISIBLE : View.GONE);
        screenLayout.setVisibility(View.GONE);
        screenBtn.setOnClickListener(this);
        trafficBtn.setOnClickListener(this);

        locationBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        offlineBtn.setOnClickListener(this);
        offlineProgress.setShowText(false);

        bottomLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        bottomDriveBtn.setOnClickListener(this);

        // Runs after initMapView has created offlineManager; the SDK answers through
        // onCheckUpdate.
        checkDownloadOfflineData();
    }

    private void initMapView() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//去掉缩放按钮
        // Initial data is loaded only after the map reports it has loaded, so the camera target
        // that getParkingData reads is already the user's position.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapGoLatlng(getMyLatlng());
                getParkingData();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The old marker is shrunk with the old parkingBean before both fields are
                // reassigned; swapping these steps would draw the old marker with the new lot's
                // bitmap.
                if (currentMarker != null) {
                    currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmap(MapActivity.this, parkingBean)));
                }
                parkingBean = markerMap.get(marker);
                currentMarker = marker;
                currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmapBig(MapActivity.this, parkingBean)));
                showParkingDetail(parkingBean);
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 点击地图隐藏底部 布局
                closeParkingDetail();
            }
        });
        // 离线地图下载控制器
        offlineManager = new OfflineMapManager(this, this);
        // 初始化路线规划类
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view that calls setOnClickListener(this) in initView lands here; bottomLayout has
        // no case, so tapping the panel does nothing.
        switch (v.getId()) {
            case R.id.activity_map_back: // 返回
                finish();
                break;
            case R.id.activity_map_searchLayout: // 搜索
                startActivityForResult(MapSearchActivity.newIntent(this), GO_SEARCH_RESULT);
                break;

            case R.id.activity_map_screenBtn: // 筛选
                // Clearing both dates first makes handleDateResult treat the next picked date as
                // the start of a new range.
                startDate = "";
                endDate = "";
                goChooseDate("选择开始时间");
                break;
            case R.id.activity_map_trafficBtn: // 实时交通
                // Traffic state lives only in this flag; the icon is switched to match each time
                // it flips.
                isTrafficEnabled = !isTrafficEnabled;
                aMap.setTrafficEnabled(isTrafficEnabled);
                trafficBtn.setBackgroundResource(isTrafficEnabled ? R.drawable.map_traffic_on : R.drawable.map_traffic_off);
                break;

            case R.id.activity_map_locationBtn: // 我的位置
                closeParkingDetail();
                mapGoLatlng(getMyLatlng());
                // Lots are reloaded around the new camera target, which is now the user's
                // position.
                getParkingData();
                break;
            case R.id.activity_map_refreshBtn: // 正北
                // Only the bearing is reset; the reload then uses the current camera target, so
                // after panning it loads lots around the view center.
                aMap.moveCamera(CameraUpdateFactory.changeBearing(0));// 地图向正北方向
                closeParkingDetail();
                getParkingData();
                break;
            case R.id.activity_map_offlineBtn: // 离线地图
                showDownloadDialog();
                break;

            case R.id.activity_map_bottom_screenLayout: // 进入筛选结果
                // Opens the berth list for the lot shown last in the bottom panel.
                startActivity(BerthListActivity.newIntent(this, parkingBean.getParkingId()));
                break;
            case R.id.activity_map_bottom_driveBtn: // 导航
                startActivity(NaviActivity.newIntent(this,
                        Double.valueOf(parkingBean.getPositionLat()),
                        Double.valueOf(parkingBean.getPositionLong())));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read when the result is OK.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case GO_ADD_BERTH:
                    finish();
                case GO_CHOOSE_DATE:
                    // An empty or missing date string clears the range in handleDateResult.
                    String dateString = data.getStringExtra("dateString");
                    handleDateResult(dateString);
                    break;
                case GO_SEARCH_RESULT:
                    // Closing first shrinks any previously highlighted marker before currentMarker
                    // is repointed below.
                    closeParkingDetail();
                    String parkingName = data.getStringExtra("parkingName");
                    // If the search screen sent no coordinates, the user's own position is the
                    // fallback.
                    Double positionLat = data.getDoubleExtra("positionLat", getMyLatlng().latitude);
                    Double positionLong = data.getDoubleExtra("positionLong", getMyLatlng().longitude);

                    if (searchMarker != null) {
                        searchMarker.remove();
                    }
                    boolean isHave = false;
                    mapGoLatlng(new LatLng(positionLat, positionLong));
                    // A match by parking name reuses the existing marker and highlights it; the
                    // first match wins, so duplicate names pick whichever entry the HashMap yields
                    // first.
                    for (Map.Entry<Marker, ParkingPageBean.ParkingBean> entry : markerMap.entrySet()) {
                        ParkingPageBean.ParkingBean bean = entry.getValue();
                        if (bean != null && parkingName.equals(bean.getParkingName())) {
                            currentMarker = entry.getKey();// 之后关闭详情时还原的是这个标记
                            entry.getKey().setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmapBig(this, bean)));
                            showParkingDetail(bean);
                            isHave = true;
                            break;
                        }
                    }
                    // Only a name with no loaded marker gets a separate search pin.
                    if (!isHave) {
                        searchMarker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(positionLat, positionLong))
                                .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(this, R.drawable.map_search_location))));
                    }
                    break;
            }
        }

    }

    private void goChooseDate(String title) {
        Intent intent = ChooseDateActivity.newIntent(this, title);
        startActivityForResult(intent, GO_CHOOSE_DATE);
    }

    /**
     * The picker result drives a small state machine: first date becomes startDate and reopens the
     * picker for the end, second date becomes endDate and shows both in a dialog, and an empty
     * result clears both. For example, picking A then B leaves startDate=A, endDate=B and shows
     * the dialog.
     */
    private void handleDateResult(String dateString) {
        if (TextUtils.isEmpty(dateString)) { // 删除
            startDate = "";
            endDate = "";
        } else if (TextUtils.isEmpty(startDate)) { // 开始时间
            startDate = dateString;
            goChooseDate("选择结束时间");
        } else { // 结束时间
            endDate = dateString;
            showCustomerDialog("", "开始时间：" + startDate + "\n" + "结束时间：" + endDate, "确定", null);
        }
    }

    /**
     * 展示停车场信息
     */
    private void showParkingDetail(ParkingPageBean.ParkingBean bean) {
        if (bean != null) {
            // Stored here as well, so the search-result path keeps parkingBean paired with
            // currentMarker like a marker tap does.
            parkingBean = bean;
            bottomLayout.setVisibility(View.VISIBLE);
            bottomNameTv.setText(bean.getParkingName());
            bottomFeeTv.setText(bean.getCommonRuleEntity().getRemark());
            addressTv.setText(bean.getAddress());
            // The old distance is cleared at once; onDriveRouteSearched fills it in when the route
            // answer arrives.
            bottomDistanceTv.setText("");
            bottomDistanceHintTv.setVisibility(View.GONE);

            String num = "";
            try {
                // Round-tripping through Integer normalizes the count, so "007" shows as 7; a
                // non-numeric value leaves num empty and the text reads "空/".
                num = String.valueOf(Integer.valueOf(bean.getFreeNumber()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            emptyTv.setText("空" + num + "/");
            totalTv.setText("总" + bean.getTotalNumber());
            screenEmptyTv.setText("空 " + bean.getAllowableParkingNumber());
            screenTotalTv.setText("/共享泊位 " + bean.getActualBerthNumber() + "   >");

            // 规划路线
            LatLonPoint fromPoint = new LatLonPoint(getMyLatlng().latitude, getMyLatlng().longitude);
            LatLonPoint toPoint = new LatLonPoint(Double.valueOf(bean.getPositionLat()), Double.valueOf(bean.getPositionLong()));

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            // No waypoints, no avoid areas and no avoid road are given, so only the driving mode
            // shapes the route.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");// 0 代表：速度快的, 默认
            // The query runs off the UI thread and reports back through onDriveRouteSearched; the
            // latest answer overwrites the distance text.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * 关闭 停车场弹出框
     */
    private void closeParkingDetail() {
        // The highlighted marker is shrunk again using parkingBean, so both fields keep pointing
        // at the last lot and a later close redraws the same marker.
        bottomLayout.setVisibility(View.GONE);
        if (currentMarker != null) {
            currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmap(this, parkingBean)));
        }
    }

    /* 地图相关 */

    /**
     * 获取泊位数据
     */
    private void getParkingData() {
        RequestParams params = new RequestParams();
        // The search centre is the camera target, so after a pan, a refresh loads lots around what
        // is on screen.
        params.put("positionLat", aMap.getCameraPosition().target.latitude + "");
        params.put("positionLong", aMap.getCameraPosition().target.longitude + "");
        // 2,000,000 m is 2,000 km, which together with a page size of 1000 makes one request cover
        // a very large area.
        params.put("radius", "2000000"); // 半径(米)
        params.put("pageSize", "1000");

        OkHttpClientManager.getAsyn(params, "services/web/parkResource/getParkListForUser",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String result, String message, String jsonString) {
                        ParkingPageBean parkingPageBean = GsonUtil.jsonToClass(jsonString, ParkingPageBean.class);
                        if ("SUCCESS".equals(result)) {
                            List<ParkingPageBean.ParkingBean> parkingBeanList = parkingPageBean.getDataList();
                            // An empty list leaves the existing markers and markerMap untouched;
                            // only a non-empty list replaces them.
                            if (!parkingBeanList.isEmpty()) {
                                // markerMap is cleared together with the map so that no entry
                                // points at a marker that aMap.clear() has just removed.
                                markerMap.clear();
                                clearAMapView();
                                for (ParkingPageBean.ParkingBean bean : parkingBeanList) {
                                    addParkingMark(bean);
                                }
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    // 清楚地图覆盖物
    private void clearAMapView() {
        // clear() also removes the location and search markers; the location marker is restored
        // right away, the search marker is not.
        aMap.clear();/// 清楚覆盖物
        addLocationMarker();// 定位Marker
    }

    /**
     * 高德地图移动 latlng 经纬度
     *
     * @param latLng
     */
    private void mapGoLatlng(LatLng latLng) {
        if (latLng != null) {
            // The camera position is built with tilt 0 and bearing 0, so jumping to a point also
            // turns the map back to north.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLng, DEFAULT_ZOOM, 0, 0)));
        }
    }


    /**
     * 添加停车场标记
     *
     * @param bean
     */
    private void addParkingMark(ParkingPageBean.ParkingBean bean) {
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(StringUtil.getLatLng(bean.getPositionLat(), bean.getPositionLong()))
                .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmap(this, bean))));
        // Each marker is keyed to its lot so the click handler and the search-result loop can find
        // the bean from the marker.
        markerMap.put(marker, bean);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (driveRouteResult != null) {
            List<DrivePath> pathList = driveRouteResult.getPaths();
            if (pathList != null && !pathList.isEmpty()) {

                // Only the first path is used; if distanceFormat returns an empty string the hint
                // label stays hidden.
                String distanceStr = StringUtil.distanceFormat(pathList.get(0).getDistance());
                bottomDistanceTv.setText(distanceStr); // 距离
                bottomDistanceHintTv.setVisibility(TextUtils.isEmpty(distanceStr) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /* 离线地图相关 */

    private void showDownloadDialog() {
        // State 0 is handled as a download in progress, so tapping the button pauses instead of
        // asking again.
        if (offlineManager.getItemByCityName(localCity).getState() == 0) // 0：正在下载，则暂停
        {
            offlineManager.pause();

            showCustomerToast("暂停下载离线地图", R.drawable.map_toast_pause);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_map_download, null);
            TextView contentTv = view.findViewById(R.id.dialog_map_download_contentTv);
            Button topBtn = view.findViewById(R.id.dialog_map_download_topBtn);
            TextView bottomBtn = view.findViewById(R.id.dialog_map_download_bottomBtn);

            // On mobile data the prompt shows the estimated size; if the size formats to an empty
            // string the bracketed estimate is left out.
            if (AppUtil.isMobileData(this)) {
                String dataString = StringUtil.dataSizeFormat(offlineManager.getItemByCityName(localCity).getSize());
                contentTv.setText("\t\t您当前处于移动网络下，下载离线地图会消耗流量" + (TextUtils.isEmpty(dataString) ? "" : "（约" + dataString + "）") + "，是否继续？");
            } else {
                contentTv.setText("即将下载高德离线地图");
            }

            topBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                    startDownloadOfflineData();
                }
            });

            bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });

            // The dialog can't be cancelled, so it closes only through one of its two buttons,
            // both of which call closeDialog.
            dialog = new Dialog(this, R.style.Translucent_NoTitle);
            dialog.setCancelable(false);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.show();
        }

    }

    private void closeDialog() {
        // Guarding on isShowing makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 检查是否需要下载离线地图
     */
    private void checkDownloadOfflineData() {
        try {
            // The SDK reports the result through onCheckUpdate, which sets the offline button's
            // state.
            offlineManager.updateOfflineCityByName(localCity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载离线地图
     */
    private void startDownloadOfflineData() {
        // The flag is set before the call, so it stays true even if downloadByCityName throws.
        isDownloading = true;
        try {
            offlineManager.downloadByCityName(localCity);

            // The progress ring is shown only once the download call returned without an
            // exception.
            offlineProgress.setVisibility(View.VISIBLE);

            showCustomerToast("开始下载离线地图", R.drawable.map_toast_start);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownload(int status, int completeCode, String downName) {
        //获取下载状态回调，显示下载进度
        offlineProgress.setProgress(completeCode);
        // At 100 the ring is hidden and the button is disabled and greyed, the same state
        // onCheckUpdate sets for a city already on the device.
        if (completeCode == 100) {
            //提示用户下载完成
            if (isDownloading) {
                showCustomerToast("离线地图下载完成", R.drawable.map_toast_finish);
            }

            offlineProgress.setVisibility(View.GONE);

            offlineBtn.setClickable(false);
            offlineBtn.setBackgroundResource(R.drawable.map_download_no);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String message) {
        // Only a downloaded-city entry whose name equals localCity can change this flag; a
        // complete one sets it true, an incomplete one sets it false, so with several matches the
        // last one decides.
        boolean isDownloadAlready = false;

        List<OfflineMapCity> mapCities = offlineManager.getDownloadOfflineMapCityList();
        for (OfflineMapCity city : mapCities) {
            if (city.getCity().equals(localCity)) { // 判断是否已下载完成
                if (city.getcompleteCode() == 100) {
                    isDownloadAlready = true;
                    continue;
                }
                isDownloadAlready = false;
            }
        }

        // The button is disabled only when there is no newer data and the local city is fully
        // downloaded; every other case enables it.
        if (!hasNew && isDownloadAlready) { // 无离线更新 && 下载过
            offlineBtn.setClickable(false);
            offlineBtn.setBackgroundResource(R.drawable.map_download_no);
        } else { // 高亮按钮
            offlineBtn.setClickable(true);
            offlineBtn.setBackgroundResource(R.drawable.map_download);
        }

    }

    @Override
    public void onRemove(boolean success, String protectedName, String name) {

    }

    /**
     * One Toast instance is reused across calls, while a fresh view is inflated each time; empty
     * text shows nothing.
     */
    public void showCustomerToast(String text, int resource) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = new Toast(this);
            }
            View toastView = View.inflate(this, R.layout.toast_map, null);
            ImageView imageView = toastView.findViewById(R.id.toast_map_iv);
            imageView.setImageResource(resource);
            TextView textView = toastView.findViewById(R.id.toast_map_tv);
            textView.setText(text);

            // Placed at the top centre, 200 px down from the top edge.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
        }
    }


    private void initOrientationListener() {
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Called on every sensor update, so a missing or stale location marker is
                // recreated before it is rotated.
                addLocationMarker();
                float dx = x; // 方向传感器 度数
                float da = aMap.getCameraPosition().bearing; // 地图y轴和正北方向的夹角(角度数)

                // Sensor heading plus map bearing gives the marker angle, wrapped once past 360;
                // for example, 300 + 90 = 390 becomes 30, while exactly 360 is kept as is.
                if (dx + da > 360) {
                    locationMarker.setRotateAngle((dx + da) - 360);
                } else {
                    locationMarker.setRotateAngle(dx + da);
                }
            }
        });
    }

    private void addLocationMarker() {
        // A marker that no longer reports as visible is dropped so it can be rebuilt below;
        // otherwise the existing marker is kept and its position is not updated.
        if (locationMarker != null && !locationMarker.isVisible()) {
            locationMarker.remove();
            locationMarker = null;
        }
        if (locationMarker == null) {
            // The anchor at 0.5, 0.5 centres the icon on the position, so rotation turns it around
            // the user's point.
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(getMyLatlng())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(this, R.drawable.map_my_position)))
            );
            locationMarker.setClickable(false);
        }
    }

    @Override
    public void onResume() {
        // The sensor listener runs only between onResume and onPause, so no rotation callbacks
        // arrive while the screen is hidden.
        myOrientationListener.start();
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        myOrientationListener.stop();
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // A running offline download is paused when the screen is destroyed, so no progress
        // callbacks reach views that are gone.
        offlineManager.pause();

        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its own state across recreation, paired with
        // mMapView.onCreate(savedInstanceState).
        mMapView.onSaveInstanceState(outState);
    }

}
