/*
 * Shows the user's coupons in one of two modes picked by the "type" argument, "available" or
 * "history". A load needs both a finished view setup, marked in onActivityCreated, and visibility
 * to the user, reported to setUserVisibleHint, and whichever of the two comes second triggers
 * getData. getData fetches the whole list from a mode-specific endpoint and filters it by status
 * into beanList, which the adapter reads. Pull-to-refresh and coming back from the map screen
 * reload the list; there is no paging.
 */
package cn.syrovik.autoparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.lease.LeaseActivity;
import cn.syrovik.autoparking.activity.map.MapActivity;
import cn.syrovik.autoparking.adapter.CouponAdapter;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.bean.page.PageCouponBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponFragment extends BaseFragment {

    @BindView(R.id.frag_coupon_emptyDesTv)
    TextView emptyDesTv;
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    private CouponAdapter adapter;
    /**
     * This is set only after the adapter exists. getData checks it together with isVisible, so a
     * visibility hint that arrives early does nothing.
     */
    private boolean isViewCreated = false;
    private boolean isVisible;
    /**
     * Holds "available" or "history". Any other value leaves the url empty in getData and matches
     * no filter branch.
     */
    private String type;
    /**
     * Request code for the map screen that a coupon's use button opens; onActivityResult reloads
     * when it comes back.
     */
    private final int GO_MAP_VIEW = 11;
    /**
     * The adapter is given this same instance, so the list is cleared and refilled in place and
     * never replaced.
     */
    private List<CouponBean> beanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coupon, container, false);
        ButterKnife.bind(this, view);
        initRefreshWithEmptyView(refresh, listView, emptyLayout);
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the adapter is never built and isViewCreated stays false, so getData
        // never runs.
        if (bundle != null) {
            type = bundle.getString("type");
            if ("available".equals(type)) {
                emptyDesTv.setText("您没有可用优惠券");
            } else if ("history".equals(type)) {
                emptyDesTv.setText("您没有历史优惠券");
            }
            adapter = new CouponAdapter(getActivity(), beanList, R.layout.item_coupon);
            listView.setAdapter(adapter);
            adapter.setOnUseCouponClickListener(new CouponAdapter.IOnUseCouponClickListener() {
                @Override
                public void onUse(CouponBean bean) {
                    // The chosen coupon is not passed on. The list reloads on return whatever the
                    // result code.
                    startActivityForResult(MapActivity.newIntent(getActivity()), GO_MAP_VIEW);
                }

            });
            // Shown before the first load; onResponse hides it once coupons arrive.
            emptyLayout.setVisibility(View.VISIBLE);
            isViewCreated = true;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the load so getData sees the new state; a false hint only blocks later
        // loads.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            getData();
        }


    }

    public void getData() {
        // Example: if the visible hint arrives before onActivityCreated, this returns, and the
        // later call from onActivityCreated does the load.
        if (!isVisible || !isViewCreated) {
            return;
        }
        String url = "";
        if ("available".equals(type)) {
            url = "services/web/couponResource/getUserCoupons";
        } else if ("history".equals(type)) {
            url = "services/web/couponResource/getUnableCoupons";
        }
        startAnimation();
        RequestParams params = new RequestParams();
        // The saved session token is the only request parameter.
        params.put("token", SpUtil.getInstance(getActivity()).getToken());
        OkHttpClientManager.getAsyn(params, url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refresh.setRefreshing(false);
                // Both spinners are cleared because the pull could have come from either layout.
                emptyLayout.setRefreshing(false);
                // On failure the empty view is shown again so the user can pull it to retry.
                emptyLayout.setVisibility(View.VISIBLE);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                PageCouponBean pageCouponBean = GsonUtil.jsonToClass(content, PageCouponBean.class);
                if ("SUCCESS".equals(result)) {
                    List<CouponBean> list = pageCouponBean.getDataList();
                    // Each call fetches the full list, so old rows are dropped rather than
                    // appended to.
                    beanList.clear();
                    if (list != null) {
                        for (CouponBean bean : list) {
                            // The list is filtered again here: "available" keeps only coupons with
                            // status "valid", and "history" keeps every other status, null
                            // included.
                            if ("available".equals(type)) {
                                if ("valid".equals(bean.getStatus())) {
                                    beanList.add(bean);
                                }
                            } else if ("history".equals(type)) {
                                if (!"valid".equals(bean.getStatus())) {
                                    beanList.add(bean);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Example: three coupons with one "valid" in available mode give one row and
                    // hide the empty view; with no valid coupon the empty view shows.
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // When the server reports failure, its message is shown and the old rows stay.
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_MAP_VIEW) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.frag_lease_emptyAddTv:
                // The cast assumes the host activity is a LeaseActivity.
                LeaseActivity activity = (LeaseActivity) getActivity();
                activity.getCardCount();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh refetches the whole list. onLoad is not overridden, so load-more keeps the
        // base no-op.
        getData();
    }

}
