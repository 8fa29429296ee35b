/*
 * Shows the invoice history list. onCreate binds the views, builds the adapter over the shared
 * beanList, wires the list and the two refresh layouts, and then loads data. Both the first load
 * and every pull-to-refresh go through getData. getData resets the list and sends a request whose
 * callbacks only end the loading and refresh indicators, plus a toast on failure.
 */
package cn.syrovik.autoparking.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.InvoiceHistoryAdapter;
import cn.syrovik.autoparking.bean.InvoiceHistoryBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史开票
 */

public class InvoiceHistoryActivity extends BaseActivity {

    /**
     * This backing list is owned by the activity and shared with the adapter, so it is changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<InvoiceHistoryBean> beanList = new ArrayList<>();
    private InvoiceHistoryAdapter adapter;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;

    public static Intent newIntent(Context context) {
        return new Intent(context, InvoiceHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        ButterKnife.bind(this);
        // initArgs must run before initView, because initView hands the adapter that initArgs
        // creates to the list view. getData runs last because it touches that adapter.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        adapter = new InvoiceHistoryAdapter(this, beanList, R.layout.item_invoice_history);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "历史开票");
        initRefreshWithEmptyView(refresh, listView, emptyLayout);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The empty-state refresh layout starts hidden; later code in this class only resets its
        // refreshing flag.
        emptyLayout.setVisibility(View.GONE);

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

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    // 获取数据
    private void getData() {
        // Each call shows one default-constructed bean in place of the old rows before the
        // request is sent.
        beanList.clear();
        beanList.add(new InvoiceHistoryBean());
        adapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        // The response body is not read, so on success the list keeps the single row added above.
        OkHttpClientManager.getAsyn(params, "communalResource/getCommonMessages", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both refresh indicators are stopped on either outcome, so a pull on either
                // layout does not keep spinning.
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
            }
        });
    }
}
