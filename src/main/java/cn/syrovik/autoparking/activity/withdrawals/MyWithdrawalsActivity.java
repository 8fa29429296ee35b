/*
 * Paged list of the user's withdrawal records. getData requests page number `page` with the user's
 * token. Page 1 replaces the list and later pages are appended. Pull-to-refresh resets page to 1,
 * and pull-up loading increments it, before both refetch. Every response or error stops the
 * spinners of both the list's refresh layout and the empty layout. The empty layout is shown
 * whenever the list holds no rows.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.MyWithdrawalsAdapter;
import cn.syrovik.autoparking.bean.MyWithdrawalsBean;
import cn.syrovik.autoparking.bean.page.PageWithdrawalsBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现管理（提现记录）
 */
public class MyWithdrawalsActivity extends BaseActivity {

    /**
     * A separate refreshable view shown in place of the list when it holds no rows, so its spinner
     * is stopped alongside the list's.
     */
    private SwipeRefreshLayout emptyLayout;//数据为空时显示的view
    private RefreshLayout refresh;//下拉刷新

    private List<MyWithdrawalsBean> beanList = new ArrayList<>();
    private MyWithdrawalsAdapter adapter;
    /**
     * onLoad raises it before the request, and no code lowers it when a page fails or comes back
     * empty. After such a page, the next pull-up asks for the page after it.
     */
    private int page = 1;//页码

    public static Intent newIntent(Context context) {
        return new Intent(context, MyWithdrawalsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Built here, before initView attaches it to the list view.
        adapter = new MyWithdrawalsAdapter(this, beanList, R.layout.item_my_withdrawals);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "提现管理");
        emptyLayout = findViewById(R.id.empty_view_refresh);
        refresh = findViewById(R.id.public_refreshView);
        ListView listView = findViewById(R.id.public_refresh_listView);
        initRefreshWithEmptyView(refresh, listView, emptyLayout, -1, "暂无提现记录");
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void getData() {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        // The page number is sent as a string, for example "2".
        params.put("pageNum", page + "");
        OkHttpClientManager.getAsyn(params, "services/web/tradeResource/getWithdrawListForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refresh.setRefreshing(false);
                refresh.setLoading(false);
                emptyLayout.setRefreshing(false);
                // On a network error the empty layout is shown even when rows from earlier pages
                // are still listed.
                emptyLayout.setVisibility(View.VISIBLE);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                refresh.setLoading(false);
                emptyLayout.setRefreshing(false);
                if ("SUCCESS".equals(result)) {
                    List<MyWithdrawalsBean> list = GsonUtil.jsonToClass(content, PageWithdrawalsBean.class).getDataList();
                    if (list.isEmpty()) {
                        // Example: an empty page 1 shows "暂无提现记录"; an empty page 3 shows "没有更多了"
                        // and keeps the rows already loaded.
                        showToast(page == 1 ? "暂无提现记录" : "没有更多了");
                    } else {
                        //第一页替换，之后追加
                        if (page == 1) {
                            // Only page 1 clears, so a refresh drops old rows while a load-more
                            // keeps them.
                            beanList.clear();
                        }
                        beanList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Decided by the whole list, not the latest page, so an empty later page
                    // leaves the empty layout hidden.
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a failure status only the server's message is shown; the list and page
                    // stay as they were.
                    showToast(message);
                }
            }
        });
    }

    /**
     * 下拉刷新，从第一页开始加载
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the response clear the old rows before adding the new ones.
        page = 1;
        getData();
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onLoad() {
        super.onLoad();
        // Incremented before the request, so the response handler reads the new page number.
        page++;
        getData();
    }
}
