/*
 * Lets the user pick at most one valid coupon from the server's list and hands it back to the
 * caller. newIntent carries the id of the coupon already applied. initArgs stores that id before
 * getData runs, so the response handler can pre-select the matching coupon. The adapter's click
 * listener and the response handler both write chooseBean and the beans' chosen flags, which keeps
 * one entry or none marked. The title's right button returns chooseBean as the "couponBean" extra
 * with RESULT_OK.
 */
package cn.syrovik.autoparking.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.CouponChooseAdapter;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.bean.page.PageCouponBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */
public class CouponChooseActivity extends BaseActivity {

    private CouponChooseAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter built in initView always sees the current rows.
     */
    private List<CouponBean> beanList = new ArrayList<>();
    private CouponBean chooseBean;  //选中的优惠券
    /**
     * Read once from the intent and compared with each coupon's id when the list arrives.
     */
    private String couponSn;        //已选中优惠券的id

    public static Intent newIntent(Context context, String couponSn) {
        Intent intent = new Intent(context, CouponChooseActivity.class);
        intent.putExtra("couponSn", couponSn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_choose);
        // Must run before getData, because the response handler reads couponSn to decide which
        // coupon starts selected.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        couponSn = getIntent().getStringExtra("couponSn");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "选择优惠券", "确定");
        ListView listView = findViewById(R.id.act_coupon_choose_listView);
        listView.setEmptyView(findViewById(R.id.act_coupon_choose_emptyTv));
        adapter = new CouponChooseAdapter(this, beanList, R.layout.item_coupon_choose);
        listView.setAdapter(adapter);
        //单选，再次点击取消选择
        adapter.setOnCouponChooseClickListener(new CouponChooseAdapter.IOnCouponChooseClickListener() {
            @Override
            public void onChoose(CouponBean couponBean) {
                // Compares references, so tapping the coupon that is already chosen clears the
                // selection. Example: A is chosen; tapping A sets chooseBean to null, and tapping
                // B makes B the choice.
                chooseBean = couponBean == chooseBean ? null : couponBean;
                for (CouponBean b : beanList) {
                    // Resets every flag on each tap, so at most the one bean equal to chooseBean
                    // stays marked.
                    b.setChoosed(b == chooseBean);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no coupon.
                finish();
                break;
            case R.id.title_view_rightLayout:
                Intent intent = new Intent();
                // The extra is null when nothing is selected, including after the user tapped the
                // chosen coupon a second time.
                intent.putExtra("couponBean", chooseBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 获取可用优惠券
     */
    private void getData() {
        startAnimation();
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(requestParams, "services/web/couponResource/getUserCoupons", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                // On a network failure the list keeps whatever it held before.
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String status, String message, String response) {
                stopAnimation();
                // Parsed before the status check; the parsed object is used only when the status
                // is "SUCCESS".
                PageCouponBean pageCouponBean = GsonUtil.jsonToClass(response, PageCouponBean.class);
                if ("SUCCESS".equals(status)) {
                    beanList.clear();
                    if (pageCouponBean.getDataList() != null) {
                        for (CouponBean b : pageCouponBean.getDataList()) {
                            // Only coupons whose status is exactly "valid" are listed; all others
                            // are dropped.
                            if ("valid".equals(b.getStatus())) {
                                //预先选中传入的优惠券
                                if (TextUtils.equals(couponSn, b.getId())) {
                                    b.setChoosed(true);
                                    chooseBean = b;
                                }
                                beanList.add(b);
                            }
                        }
                    }
                    // Runs even when no coupon passed the filter, so the list redraws empty and
                    // its empty view can show.
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        });
    }
}
