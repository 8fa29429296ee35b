/*
 * Shows one parking order's details, taken from the launching Intent, and, unless the order came
 * through the agency path, a map centred on the order's berth. onCreate binds the views, starts
 * the MapView, reads the extras in initArgs, then fills the screen in initView. The berth lookup
 * waits until the map reports it has loaded; its callback then moves the camera and drops a
 * marker. Each lifecycle override forwards to the MapView, which needs every call the activity
 * receives.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.BerthCoordinateBean;
import cn.syrovik.autoparking.bean.OrderBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.act_order_detail_map)
    MapView mMapView;
    private AMap aMap;
    /**
     * Zoom used for the berth camera. It is passed with tilt and bearing of 0, so the map looks
     * straight down with north up.
     */
    private final int DEFAULT_ZOOM = 17;

    @BindView(R.id.pop_order_detail_couponAmountLayout)
    LinearLayout couponAmountLayout;

    @BindView(R.id.pop_order_detail_orderAmountLayout)
    LinearLayout orderAmountLayout;

    @BindView(R.id.pop_order_detail_orderSnTv)
    TextView orderSnTv;

    @BindView(R.id.pop_order_detail_carNumTv)
    TextView carNumTv;

    @BindView(R.id.pop_order_detail_parkingNameTv)
    TextView parkingNameTv;

    @BindView(R.id.pop_order_detail_inTimeTv)
    TextView inTimeTv;

    @BindView(R.id.pop_order_detail_outTimeTv)
    TextView outTimeTv;

    @BindView(R.id.pop_order_detail_longTimeTv)
    TextView longTimeTv;

    @BindView(R.id.pop_order_detail_statusTv)
    TextView statusTv;

    @BindView(R.id.pop_order_detail_payAmountTv)
    TextView payAmountTv;

    @BindView(R.id.pop_order_detail_couponAmountTv)
    TextView couponAmountTv;

    @BindView(R.id.pop_order_detail_orderAmountTv)
    TextView orderAmountTv;

    @BindView(R.id.pop_order_detail_orderAmountHintTv)
    TextView orderAmountHintTv;

    private OrderBean orderBean;
    /**
     * Stays false unless the launching Intent sets it. When true, the parking name is masked and
     * the map is hidden.
     */
    private boolean isFromAgency=false;

    /**
     * The keys "orderBean" and "isFromAgency" must match the ones initArgs reads. The bean is read
     * back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, OrderBean orderBean,boolean isFromAgency) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderBean", orderBean);
        intent.putExtra("isFromAgency",isFromAgency);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, which assigns mMapView. It gets the saved state so the
        // map can restore itself.
        mMapView.onCreate(savedInstanceState);
        // initArgs has to run before initView, because initView dereferences orderBean throughout.
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        isFromAgency=getIntent().getBooleanExtra("isFromAgency",false);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "停车明细");

        orderSnTv.setText(orderBean.getOrderSn());
        carNumTv.setText(orderBean.getLicencePlate());
        inTimeTv.setText(orderBean.getInTime());
        outTimeTv.setText(orderBean.getOutTime());
        longTimeTv.setText(orderBean.getLongTime());
        // The yuan suffix is added only when the amount is non-empty, so a missing amount keeps
        // the layout's own text instead of a bare "元".
        if(!TextUtils.isEmpty(orderBean.getPayAmount()))
            payAmountTv.setText(orderBean.getPayAmount() + "元");
        // Example: status "billing" with orderAmount "12.5" shows the amount row with "12.5元"
        // under the hint "预计金额：" (estimated amount). "yetPay" shows the coupon and order amounts
        // with the layout's own hint. Every other status hides the row.
        if ("yetPay".equals(orderBean.getStatus())) {
            orderAmountLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(orderBean.getCouponAmount()))
            couponAmountTv.setText(orderBean.getCouponAmount() + "元");
            if(!TextUtils.isEmpty(orderBean.getOrderAmount()))
            orderAmountTv.setText(orderBean.getOrderAmount() + "元");
        } else if ("billing".equals(orderBean.getStatus())) {
            orderAmountLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(orderBean.getOrderAmount()))
            orderAmountTv.setText(orderBean.getOrderAmount() + "元");
            orderAmountHintTv.setText("预计金额：");
        } else {
            orderAmountLayout.setVisibility(View.GONE);
        }
        // A "paying" order has no final exit time, so the out-time text set above is replaced with
        // dashes.
        if ("paying".equals(orderBean.getStatus())) {
            outTimeTv.setText("--------");
        }

        // Maps server status codes to labels: in progress, awaiting payment, processing and
        // completed. Any unknown code shows "其他" (other).
        if("billing".equals(orderBean.getStatus())) {
            statusTv.setText("进行中");
        }else if("waitPay".equals(orderBean.getStatus())){
            statusTv.setText("待支付");
        }else if("paying".equals(orderBean.getStatus())){
            statusTv.setText("处理中");
        }else if("yetPay".equals(orderBean.getStatus())){
            statusTv.setText("已完成");
        }else{
            statusTv.setText("其他");
        }
        if(isFromAgency){
            parkingNameTv.setText("*******停车场");
            mMapView.setVisibility(View.GONE);
        }else{
            parkingNameTv.setText(orderBean.getParkingName());
            // aMap is assigned only on this branch, and getBerthLocation is reached only through
            // this listener, so aMap is non-null when the callback uses it.
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    getBerthLocation(orderBean.getBerthSn());

                }
            });
        }

    }

    /**
     * Sends the order's berth number as berthOutsideSn, together with the session token. The
     * result arrives asynchronously through the callback.
     */
    private void getBerthLocation(String berthOutsideSn) {
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("berthOutsideSn", berthOutsideSn);
        OkHttpClientManager.getAsyn(params, "services/web/berthResource/getBerthDetailByOutsideSn", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                // The content is parsed before the result code is checked. Only the SUCCESS branch
                // reads the parsed bean.
                BerthCoordinateBean berthCoordinateBean = GsonUtil.jsonToClass(content, BerthCoordinateBean.class);
                if ("SUCCESS".equals(result)) {
                    // Any exception while converting the coordinate strings, moving the camera or
                    // adding the marker is reported as a berth-info failure. In that case the map
                    // stays at its default view.
                    try {
                        LatLng berthLatlng = StringUtil.getLatLng(berthCoordinateBean.getPositionLat(),
                                berthCoordinateBean.getPositionLong());
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(berthLatlng, DEFAULT_ZOOM, 0, 0)));
                        aMap.addMarker(new MarkerOptions()
                                .position(berthLatlng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_berth))));
                    } catch (Exception e) {
                        showToast("获取泊位信息失败");
                        e.printStackTrace();
                    }

                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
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
        mMapView.onSaveInstanceState(outState);
    }


}
