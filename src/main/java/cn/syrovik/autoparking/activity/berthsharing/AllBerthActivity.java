/*
 * Shows every berth the user has submitted for sharing, in any review state. From here the user
 * can open a berth's read-only detail or close its sharing. The list loads in onResume rather than
 * onCreate, so it is fetched again each time the screen returns to the front, including after the
 * detail screen closes. Pull-to-refresh also reloads it. A successful close request triggers
 * another fetch, so rows show the new state.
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
import cn.syrovik.autoparking.adapter.MyBerthAdapter;
import cn.syrovik.autoparking.bean.ShareBerthBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部泊位（审核中、已审核、审核失败）
 */
public class AllBerthActivity extends BaseActivity {

    private SwipeRefreshLayout emptyLayout;
    private RefreshLayout refresh;

    private List<ShareBerthBean> beanList = new ArrayList<>();
    private MyBerthAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, AllBerthActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initArgs();
        initView();
        //列表在onResume中加载
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The adapter renders beanList directly; the listener set here sends row taps to the
        // detail screen and close taps to closeBerthShare.
        adapter = new MyBerthAdapter(this, beanList, R.layout.item_myberth);
        adapter.setOnItemClickListener(new MyBerthAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(ShareBerthBean shareBerthBean) {
                //审核中的泊位还没有berth
                if (shareBerthBean.getBerth() != null) {
                    // Only rows whose getBerth() is non-null can be opened. The review state is
                    // passed along so the detail screen can choose its status image.
                    startActivity(BerthDetailSimpleActivity.newIntent(AllBerthActivity.this, shareBerthBean.getBerth().getBerthId(), shareBerthBean.getIsReviewed()));
                }
            }

            @Override
            public void onClose(String berthId) {
                closeBerthShare(berthId);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "全部泊位");
        emptyLayout = findViewById(R.id.empty_view_refresh);
        refresh = findViewById(R.id.public_refreshView);
        ListView listView = findViewById(R.id.public_refresh_listView);
        initRefreshWithEmptyView(refresh, listView, emptyLayout, -1, "暂无泊位");
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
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
    public void onResume() {
        super.onResume();
        // Fetching here covers the first display as well, since onResume always follows onCreate,
        // and it reloads whenever the user comes back from another screen.
        getData();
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
        params.put("isReviewed", "");//全部
        OkHttpClientManager.getAsyn(params, "services/web/berthCheck/getBerthByBuildUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                // Both the list's and the empty view's indicators are stopped, since either one
                // may have started the pull.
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
                    List<ShareBerthBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<ShareBerthBean>>() {
                    });
                    // Clearing first means a null parse empties the list and shows the empty view
                    // instead of keeping old rows.
                    beanList.clear();
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A non-success result shows the server message and leaves the current rows
                    // untouched.
                    showToast(message);
                }
            }
        });
    }

    private void closeBerthShare(String berthId) {
        startAnimation();
        // This screen sends openState "0" to close sharing; BerthShareActivity sends "1" when
        // opening it.
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("openState", "0"),
                new Param("berthId", berthId)
        };
        OkHttpClientManager.postAsyn("services/web/berthResource/closeBerthshare", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    // Nothing is removed locally; the list is fetched again, so each row shows
                    // whatever state the server now reports.
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }
}
