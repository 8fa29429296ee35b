/*
 * Lists the user's monthly-card vehicles for one status, given by the "type" argument as one of
 * LeaseActivity's list types, with pull-to-refresh and page-by-page loading. As in the coupon
 * list, a load runs only once the view is set up and the fragment is visible. pageNum is the
 * paging state: onRefresh resets it to 1, onLoad increments it, and getData sends it along with
 * the token and status. Page 1 replaces beanList and later pages append to it; tapping a row opens
 * that card's detail.
 */
package cn.syrovik.autoparking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.lease.LeaseActivity;
import cn.syrovik.autoparking.activity.lease.LeaseDetailActivity;
import cn.syrovik.autoparking.adapter.LeaseAdapter;
import cn.syrovik.autoparking.bean.LeaseBean;
import cn.syrovik.autoparking.bean.page.PageLeaseBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月车列表
 */
public class LeaseFragment extends BaseFragment {

    @BindView(R.id.frag_lease_emptyDesTv)
    TextView emptyDesTv;
    @BindView(R.id.frag_lease_emptyAddTv)
    TextView emptyAddTv;
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    private LeaseAdapter adapter;
    private List<LeaseBean> beanList = new ArrayList<>();
    /**
     * Together with isVisible this gates getData, so requests go out only when the list exists and
     * the page is on screen.
     */
    private boolean isViewCreated = false;
    private boolean isVisible;
    /**
     * Sent as monthCardStatus, so the server does the filtering and this class keeps every row it
     * returns.
     */
    private String type;
    /**
     * The 1-based page number for the next request.
     */
    private int pageNum = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_lease, container, false);
        ButterKnife.bind(this, view);
        initRefreshWithEmptyView(refresh, listView, emptyLayout);
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            if (LeaseActivity.TYPE_LIST_EFFECT.equals(type)) {
                emptyDesTv.setText("您没有有效的包月车");
                // Only the effective-card list offers the add button. Its clicks reach onClick,
                // which asks the host LeaseActivity for the card count.
                emptyAddTv.setVisibility(View.VISIBLE);
                emptyAddTv.setOnClickListener(this);
            } else if (LeaseActivity.TYPE_LIST_CHECK.equals(type)) {
                emptyDesTv.setText("您没有申请中的包月车");
                emptyAddTv.setVisibility(View.GONE);
            } else if (LeaseActivity.TYPE_LIST_FAILURE.equals(type)) {
                emptyDesTv.setText("您没有已失效的包月车");
                emptyAddTv.setVisibility(View.GONE);
            }
            adapter = new LeaseAdapter(getActivity(), beanList, R.layout.item_lease);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The row position is used as the index into beanList to find the card id for
                    // the detail screen.
                    startActivity(LeaseDetailActivity.newIntent(getActivity(), beanList.get(position).getMonthlyCardId()));
                }
            });
            isViewCreated = true;
            // Loads the first page, with pageNum still 1, if the fragment is already visible.
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Every time the page becomes visible, it starts again from page 1 instead of loading
            // only once.
            onRefresh();
        }
    }

    public void getData() {
        if (!isVisible || !isViewCreated) {
            return;
        }
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", SpUtil.getInstance(getActivity()).getToken());
        params.put("monthCardStatus", type);
        // Sent as a string, for example "2" after one onLoad.
        params.put("pageNum", "" + pageNum);
        OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/appGetMonthlyCardList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refresh.setRefreshing(false);
                // Both the pull indicator and the load-more indicator are cleared, since either
                // one could have started the request.
                refresh.setLoading(false);
                emptyLayout.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                refresh.setLoading(false);
                emptyLayout.setRefreshing(false);
                PageLeaseBean pageLeaseBean = GsonUtil.jsonToClass(content, PageLeaseBean.class);
                if ("SUCCESS".equals(result)) {
                    List<LeaseBean> list = pageLeaseBean.getDataList();
                    // Page 1 means a fresh load, so old rows go. On later pages, an empty result
                    // tells the user there is nothing more.
                    if (pageNum == 1) {
                        beanList.clear();
                    } else {
                        // Example: with pageNum 3 and an empty list, the toast shows and pageNum
                        // stays 3, so the next onLoad asks for page 4.
                        if (list == null || list.isEmpty()) {
                            showToast("没有更多了");
                        }
                    }
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view shows only if no rows remain after this page is merged in.
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a server-reported failure pageNum is kept as it is, unlike in the network
                    // error path.
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.frag_lease_emptyAddTv:
                LeaseActivity activity = (LeaseActivity) getActivity();
                // The cast assumes the host activity is a LeaseActivity.
                activity.getCardCount();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before loading so that the response clears the list.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Advanced before the request so that getData sends the next page.
        pageNum++;
        getData();
    }
}
