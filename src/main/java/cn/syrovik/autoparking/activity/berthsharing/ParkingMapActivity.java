/*
 * Lets the user apply for a berth by choosing a parking lot on an AMap map and entering the
 * berth's outside number. Once the map loads, the camera moves to getMyLatlng(). Lots near the
 * camera centre are then fetched and drawn as markers, each mapped back to its lot in markerMap.
 * Tapping a marker enlarges it, shrinks the previous one and fills the bottom panel; tapping the
 * map hides the panel. Submit posts the selected lot's id and the typed number, and the activity
 * forwards its lifecycle calls to the MapView.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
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

/**
 * 添加泊位：在地图上选停车场，填写泊位编号提交审核
 */
public class ParkingMapActivity extends BaseActivity {

    private MapView mMapView;
    private AMap aMap;
    private View bottomLayout;
    private TextView bottomNameTv;
    private TextView addressTv;
    private EditText berthEt;
    /**
     * The lot of the selected marker, set on each marker tap. It is used to restore that marker's
     * small icon on the next tap and as the parkingId on submit.
     */
    private ParkingPageBean.ParkingBean parkingBean;
    /**
     * Keys are the Marker objects returned by addMarker, so a tapped marker maps back to the lot
     * it was drawn for.
     */
    private Map<Marker, ParkingPageBean.ParkingBean> markerMap = new HashMap<>();
    private Marker currentMarker;
    /**
     * Zoom given to the initial camera position; tilt and bearing are both passed as 0.
     */
    private final int DEFAULT_ZOOM = 17;

    public static Intent newIntent(Context context) {
        return new Intent(context, ParkingMapActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_map);
        mMapView = findViewById(R.id.act_parking_map_map);
        // The MapView must receive onCreate with the saved state before initView calls getMap.
        mMapView.onCreate(savedInstanceState);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "添加泊位");
        bottomLayout = findViewById(R.id.act_parking_map_bottom_layout);
        bottomNameTv = findViewById(R.id.act_parking_map_bottom_nameTv);
        addressTv = findViewById(R.id.act_parking_map_bottom_addressTv);
        berthEt = findViewById(R.id.act_parking_map_bottom_berthEt);
        bottomLayout.setOnClickListener(this);
        findViewById(R.id.act_parking_map_bottom_submitBtn).setOnClickListener(this);

        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Waiting for the load means getParkingData reads the camera target only after it
                // has been moved here.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(getMyLatlng(), DEFAULT_ZOOM, 0, 0)));
                getParkingData();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 先还原上一个标记，再放大当前标记
                if (currentMarker != null) {
                    // parkingBean still holds the previous selection at this point, so the old
                    // marker is redrawn small from its own lot before the field is overwritten.
                    // Swapping these steps would draw it with the new lot's data.
                    currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmap(ParkingMapActivity.this, parkingBean)));
                }
                parkingBean = markerMap.get(marker);
                currentMarker = marker;
                currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmapBig(ParkingMapActivity.this, parkingBean)));
                bottomLayout.setVisibility(View.VISIBLE);
                bottomNameTv.setText(parkingBean.getParkingName());
                addressTv.setText(parkingBean.getAddress());
                // Returning true marks the click as handled, so the map's default marker behaviour
                // does not also run.
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Only the panel is hidden; currentMarker and parkingBean keep the last selection
                // and its enlarged icon.
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_parking_map_bottom_submitBtn:
                addBerthCheck();
                break;
        }
    }

    /**
     * 获取停车场
     */
    private void getParkingData() {
        RequestParams params = new RequestParams();
        // The search is centred on the camera target; appending "" turns each coordinate into the
        // string the params take.
        params.put("positionLat", aMap.getCameraPosition().target.latitude + "");
        params.put("positionLong", aMap.getCameraPosition().target.longitude + "");
        params.put("radius", "2000000");
        params.put("pageSize", "1000");
        OkHttpClientManager.getAsyn(params, "services/web/parkResource/getParkListForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                ParkingPageBean parkingPageBean = GsonUtil.jsonToClass(content, ParkingPageBean.class);
                if ("SUCCESS".equals(result)) {
                    List<ParkingPageBean.ParkingBean> parkingBeanList = parkingPageBean.getDataList();
                    // Each lot adds one marker at its coordinates with the small icon, and the
                    // pair is recorded for tap lookup.
                    for (ParkingPageBean.ParkingBean bean : parkingBeanList) {
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(StringUtil.getLatLng(bean.getPositionLat(), bean.getPositionLong()))
                                .icon(BitmapDescriptorFactory.fromBitmap(AppUtil.getParkingMarkBitmap(ParkingMapActivity.this, bean))));
                        markerMap.put(marker, bean);
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * 提交泊位申请
     */
    private void addBerthCheck() {
        // Trimming means a number made only of spaces counts as empty, so no request is sent.
        String berthSn = berthEt.getText().toString().trim();
        if (TextUtils.isEmpty(berthSn)) {
            showToast("请输入泊位编号");
            return;
        }
        startAnimation();
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("parkingId", parkingBean.getParkingId()),
                new Param("berthSnOutside", berthSn)
        };
        OkHttpClientManager.postAsyn("services/web/berthCheck/addBerthCheck", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    // A failure leaves the typed number and selection in place for another try.
                    showToast("提交成功，请等待审核");
                    finish();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on to the MapView after the activity's own handling,
        // so the map can resume, pause and release its resources.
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
        // it.
        mMapView.onSaveInstanceState(outState);
    }
}
