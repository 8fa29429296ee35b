/*
 * Lists the shared berths of the one parking lot named by the intent's parkingId. The list is
 * fetched once on create and again on pull-to-refresh. Each successful response replaces the
 * contents of beanList, which the adapter renders directly, and shows or hides the empty view.
 * Errors and non-success results keep the current rows and only show a toast.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.BerthListAdapter;
import cn.syrovik.autoparking.bean.BerthListBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场的共享泊位列表
 */
public class BerthListActivity extends BaseActivity {

    private RefreshLayout refresh;
    private SwipeRefreshLayout emptyLayout;
    private String parkingId;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<BerthListBean> beanList = new ArrayList<>();
    private BerthListAdapter adapter;

    public static Intent newIntent(Context context, String parkingId) {
        Intent intent = new Intent(context, BerthListActivity.class);
        intent.putExtra("parkingId", parkingId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通用列表布局
        setContentView(R.layout.activity_message);
        // initArgs must come first: initView attaches the adapter created there, and getData sends
        // the parkingId it reads.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        parkingId = getIntent().getStringExtra("parkingId");
        adapter = new BerthListAdapter(this, beanList, R.layout.item_berth_list);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "共享泊位");
        refresh = findViewById(R.id.public_refreshView);
        emptyLayout = findViewById(R.id.empty_view_refresh);
        ListView listView = findViewById(R.id.public_refresh_listView);
        // Giving both the list's refresh view and the empty view lets the pull gesture work with
        // or without rows, so every request end stops both indicators.
        initRefreshWithEmptyView(refresh, listView, emptyLayout, -1, "暂无共享泊位");
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    private void getData() {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("parkingId", parkingId);
        OkHttpClientManager.getAsyn(params, "services/web/berthResource/getShareBerthListByParking", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                // Stopping both indicators on failure keeps a failed pull from leaving the spinner
                // running.
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                if ("SUCCESS".equals(result)) {
                    List<BerthListBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<BerthListBean>>() {
                    });
                    // Example: a response with three berths after an earlier five replaces all
                    // five; a null parse clears the list and shows the empty view.
                    beanList.clear();
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A non-success result keeps the previous rows and shows the server's message.
                    showToast(message);
                }
            }
        });
    }
}
