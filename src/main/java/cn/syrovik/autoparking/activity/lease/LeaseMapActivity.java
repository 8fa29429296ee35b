/*
 * Shows parking lots on an AMap map so the user can pick one for a lease, then hands the choice
 * back to the activity that started it. When the map finishes loading, the camera jumps to the
 * user's position and one request fetches lots around that point. Each lot becomes a marker
 * recorded in markerMap, which is how marker taps and search results are turned back into lot
 * data. currentMarker and parkingBean hold the selection and are shared by the tap handler, the
 * search-result branch and the next button. The orientation sensor keeps a separate position
 * marker rotated with the device heading, and lifecycle calls are forwarded to the MapView.
 */
package cn.syrovik.autoparking.activity.lease;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.AppUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaseMapActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.act_map_lease_map)
    MapView mMapView;
    @BindView(R.id.act_map_lease_back)
    RelativeLayout backBtn;
    @BindView(R.id.act_map_lease_searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.act_map_lease_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.act_map_lease_bottom_numberTv)
    TextView bottomNumberTv;
    @BindView(R.id.act_map_lease_bottom_nameTv)
    TextView bottomNameTv;
    @BindView(R.id.act_map_lease_bottom_addressTv)
    TextView addressTv;
    @BindView(R.id.act_map_lease_bottom_nextBtn)
    Button nextBtn;
    private AMap aMap;
    private ParkingPageBean.ParkingBean parkingBean;
    /**
     * Links each lot marker on the map to its lot. It is cleared only together with aMap.clear(),
     * so its keys match the markers drawn. Lookups succeed only for markers added by
     * addParkingMark.
     */
    private Map<Marker, ParkingPageBean.ParkingBean> markerMap = new HashMap<>();
    /**
     * The marker currently drawn with the enlarged icon. closeParkingDetail restores its icon but
     * does not set it back to null.
     */
    private Marker currentMarker;
    /**
     * Heading marker created lazily in onSensorChanged. It is kept out of markerMap and made
     * unclickable.
     */
    private Marker locationMarker;
    /**
     * Request codes that onActivityResult uses to tell the search screen's answer from the stay
     * screen's.
     */
    private final int GO_SEARCH_RESULT = 12;
    private final int GO_CHOOSE_CARD = 13;
    /**
     * Zoom level applied by every camera move in mapGoLatlng.
     */
    private final int DEFAULT_ZOOM = 17;
    private SensorManager mSM;
    private Sensor mSensor;

    public static Intent newIntent(Context context) {
        return new Intent(context, LeaseMapActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_lease);
        ButterKnife.bind(this);
        // The MapView gets onCreate with the saved state before initView configures its map.
        mMapView.onCreate(savedInstanceState);
        initArgs();
        initView();
        initSensor();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        //初始化地图
        initMapView();
        //点击事件
        backBtn.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    private void initMapView() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The camera move and the data request wait for the map to load. getParkingData reads the
        // camera target as its search centre, so moving first means lots are fetched around the
        // user.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //地图加载完成，定位到指定位置
                mapGoLatlng(getMyLatlng());
                //加载各个停车场
                getParkingData();
            }
        });

        //设置停车场marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Restores the small icon on the previously selected marker, so only one lot is
                // enlarged at a time.
                if (currentMarker != null) {
                    currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(LeaseMapActivity.this, R.drawable.map_parking_blue)));
                }
                // This is null if the tapped marker is not in markerMap. In that case
                // showParkingDetail returns without touching the panel, but the marker is still
                // enlarged and centred.
                parkingBean = markerMap.get(marker);
                currentMarker = marker;
                currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(LeaseMapActivity.this, R.drawable.map_parking_blue_big)));
                mapGoLatlng(currentMarker.getPosition());
                showParkingDetail(parkingBean);
                // Returning true tells AMap the click was handled, so its default marker behaviour
                // does not run.
                return true;
            }
        });

        //设置地图点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on empty map space hides the panel and shrinks the selected marker.
                closeParkingDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_map_lease_back:
                finish();
                break;
            case R.id.act_map_lease_searchLayout:
                startActivityForResult(LeaseSearchActivity.newIntent(this), GO_SEARCH_RESULT);
                break;
            case R.id.act_map_lease_bottom_nextBtn:
                // Passes the id of parkingBean, which is the last lot shown in the panel by
                // showParkingDetail.
                startActivityForResult(LeaseStayActivity.newIntent(this, parkingBean.getParkingId()), GO_CHOOSE_CARD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //若返回成功
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                //前往搜索页面返回   前往该页面
                case GO_SEARCH_RESULT:
                    //关闭停车场信息view
                    closeParkingDetail();
                    String parkingName = data.getStringExtra("parkingName");
                    // Falls back to the user's own position for any coordinate the search result
                    // does not carry.
                    Double positionLat = data.getDoubleExtra("positionLat", getMyLatlng().latitude);
                    Double positionLong = data.getDoubleExtra("positionLong", getMyLatlng().longitude);
                    //地图定位到点击地点
                    mapGoLatlng(new LatLng(positionLat, positionLong));
                    //获取所有停车场，判断是否存在停搜索的那一处。。
                    for (Map.Entry<Marker, ParkingPageBean.ParkingBean> entry : markerMap.entrySet()) {
                        ParkingPageBean.ParkingBean bean = entry.getValue();
                        if (bean != null) {    //找到点击的那家停车场
                            if (parkingName.equals(bean.getParkingName())) {
                                //修改点击状态
                                currentMarker = entry.getKey();
                                currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(LeaseMapActivity.this, R.drawable.map_parking_blue_big)));
                                showParkingDetail(bean);
                                break;
                            }
                        }
                    }
                    break;
                //选择页面返回  返回上层
                case GO_CHOOSE_CARD:
                    //返回上层
                    Intent intent = new Intent();
                    // Forwards the stay screen's leaseStayBean unchanged and adds the chosen lot,
                    // so the caller gets both in one result before this screen closes.
                    intent.putExtra("leaseStayBean", data.getSerializableExtra("leaseStayBean"));
                    intent.putExtra("parkingBean", parkingBean);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 展示停车场详细信息
     *
     * @param parkingBean
     */
    private void showParkingDetail(ParkingPageBean.ParkingBean parkingBean) {
        // A null lot comes from a marker lookup that found nothing. The panel keeps whatever it
        // showed before.
        if (parkingBean == null) {
            return;
        }
        // Storing the shown lot in the field lets the next button and the GO_CHOOSE_CARD result
        // refer to it.
        this.parkingBean = parkingBean;
        //展示view
        bottomLayout.setVisibility(View.VISIBLE);
        bottomNameTv.setText(parkingBean.getParkingName());
        addressTv.setText(parkingBean.getAddress());
        bottomNumberTv.setText("总车位数：" + parkingBean.getTotalNumber());
    }

    /**
     * 关闭停车场详细信息
     */
    private void closeParkingDetail() {
        //隐藏信息view
        bottomLayout.setVisibility(View.GONE);
        //修改点击状态
        if (currentMarker != null) {
            currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(this, R.drawable.map_parking_blue)));
        }
    }

    private void getParkingData() {
        RequestParams params = new RequestParams();
        // The search centre is the camera target at call time. onMapLoaded has just moved it to
        // the user's position, or left it in place if that position was null.
        params.put("positionLat", aMap.getCameraPosition().target.latitude + "");
        params.put("positionLong", aMap.getCameraPosition().target.longitude + "");
        params.put("radius", "2000000");  //半径
        // Values are sent as strings. A single page of up to 1000 lots is requested within this
        // radius, and no further pages are fetched.
        params.put("pageSize", "1000");
        OkHttpClientManager.getAsyn(params, "services/web/parkResource/getParkListForUser",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String result, String resultDes, String dataJson) {
                        ParkingPageBean parkingPageBean = GsonUtil.jsonToClass(dataJson, ParkingPageBean.class);
                        if ("SUCCESS".equals(result)) {
                            List<ParkingPageBean.ParkingBean> parkingBeanList = parkingPageBean.getDataList();
                            // An empty list leaves the existing markers and markerMap as they
                            // were, instead of wiping the map.
                            if (!parkingBeanList.isEmpty()) {
                                //清空marker映射
                                markerMap.clear();
                                //清空地图
                                aMap.clear();
                                // aMap.clear() removes every overlay, so markerMap is emptied with
                                // it to keep each key pointing at a marker that is still drawn.
                                // The markers are then rebuilt, one per lot.
                                for (ParkingPageBean.ParkingBean bean : parkingBeanList) {
                                    addParkingMark(bean);
                                }
                            }
                        } else {
                            showToast(resultDes);
                        }
                    }
                });
    }

    /**
     * 地图定位到当前经纬度
     */
    private void mapGoLatlng(LatLng latLng) {
        // A null position leaves the camera untouched. Otherwise the new camera position also
        // resets tilt and bearing to 0, and moveCamera jumps there without animation.
        if (latLng != null)
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_ZOOM, 0, 0)));
    }

    /**
     * 添加停车场mark
     */
    private void addParkingMark(ParkingPageBean.ParkingBean parkingBean) {
        // Every lot starts with the small icon. Its position is built from the lot's lat/long
        // fields by StringUtil.getLatLng.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(StringUtil.getLatLng(parkingBean.getPositionLat(), parkingBean.getPositionLong()))
                .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(this, R.drawable.map_parking_blue))));
        markerMap.put(marker, parkingBean);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 定位marker不可见时移除，随后重新添加
            if ((locationMarker != null) && (!locationMarker.isVisible())) {
                locationMarker.remove();
                locationMarker = null;
            }
            if (locationMarker == null) {
                // The centred anchor makes rotation turn the icon about the position point. The
                // position is set only at creation; later events change just the angle.
                locationMarker = aMap.addMarker(new MarkerOptions().position(getMyLatlng()).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(AppUtil.drawableToBitmap(this, R.drawable.map_my_position))));
                //定位marker不响应点击
                locationMarker.setClickable(false);
            }
            //传感器方向角
            float mySensorAngle = sensorEvent.values[0];
            //地图当前旋转角度
            float mapAngleFromZero = aMap.getCameraPosition().bearing;
            // Adds the map bearing to the device heading and wraps sums above 360 back into range.
            // For example, heading 350 with bearing 20 gives 370, which is set as 10. A sum of
            // exactly 360 is kept as 360.
            if (mySensorAngle + mapAngleFromZero > 360)
                locationMarker.setRotateAngle(mySensorAngle + mapAngleFromZero - 360);
            else
                locationMarker.setRotateAngle(mySensorAngle + mapAngleFromZero);
        }
    }

    //初始化传感器
    private void initSensor() {
        mSM = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Events are delivered at the UI rate for the life of the activity, starting here in
        // onCreate, until onDestroy unregisters the listener.
        mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call from its activity, so onResume, onPause, onDestroy
        // and onSaveInstanceState all forward theirs.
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
        // Sensor callbacks stop before the map is destroyed, so onSensorChanged cannot add markers
        // to a destroyed map.
        mSM.unregisterListener(this);
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
