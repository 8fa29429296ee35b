/*
 * Shows a paged list of messages. On creation it marks messages read, registers a receiver for
 * push broadcasts and fetches page 1. getData sends the token and the current page to the message
 * service. On success it either replaces the list (page 1) or appends to it, then updates the
 * adapter and the empty view; a failed request or an empty later page steps page back, so the same
 * page is asked for next time. Pull-to-refresh and the receiver both reset page to 1, load-more
 * increments it, and onDestroy unregisters the receiver.
 */
package cn.syrovik.autoparking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.adapter.MessageAdapter;
import cn.syrovik.autoparking.bean.MessageBean;
import cn.syrovik.autoparking.bean.page.PageMessageBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;//数据为空时显示的view
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;//下拉刷新
    @BindView(R.id.public_refresh_listView)
    ListView listView;//ListView

    private List<MessageBean> beanList = new ArrayList<>();//消息集合
    private MessageAdapter adapter;//ListView的adapter
    /**
     * Page numbers start at 1. onRefresh and onLoad change page before calling getData, which only
     * reads it and may step it back.
     */
    private int page = 1;//页码
    private JPushActionReceiver actionReceiver;//极光推送的广播、用于推送刷新当前界面

    /**
     * Builds the Intent that starts this screen; callers add no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before initArgs and initView, which use the bound views. getData
        // runs last because its callbacks need both the adapter and the views.
        ButterKnife.bind(this);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();

        spUtil.saveMessageIsRead(true);//标记消息已读
        // beanList is passed to the adapter and later changed in place, so every change is
        // followed by notifyDataSetChanged instead of building a new adapter.
        adapter = new MessageAdapter(this, beanList, R.layout.item_message);//初始化ListView的adapter
        // Registered during onCreate and unregistered in onDestroy, so the receiver lives exactly
        // as long as the activity.
        registerReceiver();//注册广播
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "消息中心");//初始化标题

        //初始化刷新及空布局
        initRefreshWithEmptyView(refresh, listView, emptyLayout, R.drawable.empty_message, "暂无消息");
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this override adds only the back button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:

                finish();
                break;
        }
    }

    /**
     * 广播接收，用以极光推送时候刷新当前界面
     */
    public class JPushActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts over from page 1, which replaces the list.
            onRefresh();//刷新当前界面
            SpUtil.getInstance(MessageActivity.this).saveMessageIsRead(true);//标记消息已读
            Bundle bundle = new Bundle();//携带数据
            // setResultExtras only takes effect for an ordered broadcast. It passes isRead=true on
            // to lower-priority receivers and to the sender's final result.
            bundle.putBoolean("isRead", true);
            setResultExtras(bundle);
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        actionReceiver = new JPushActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_ACTION_JPUSH);
        // The priority orders this receiver among others for the same action when the broadcast is
        // ordered; higher values receive it first.
        intentFilter.setPriority(BROADCAST_FILTER_PRIORITY_20);
        registerReceiver(actionReceiver, intentFilter);//注册广播
    }

    /**
     * 注销已注册的广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the registered receiver would keep a reference to the destroyed activity.
        unregisterReceiver(actionReceiver);
    }

    private void getData() {
        // Each startAnimation is matched by stopAnimation in both callbacks, whatever the outcome.
        startAnimation();

        RequestParams params = new RequestParams();//请求参数
        params.put("token", spUtil.getToken());
        params.put("pageNum", page + "");

        //网络请求
        OkHttpClientManager.getAsyn(params, "services/web/communalResource/getCommonMessages",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Every indicator (list refresh, load-more and the empty view's spinner)
                        // is stopped first, so none keeps spinning after a failure.
                        stopAnimation();
                        refresh.setRefreshing(false);
                        refresh.setLoading(false);
                        emptyLayout.setRefreshing(false);
                        // Example: onLoad raises page from 2 to 3 and the request fails, so page
                        // drops back to 2 and the next onLoad asks for 3 again. A failed page 1
                        // stays at 1.
                        if (page > 1) {
                            page--;//加载失败，下次仍加载这一页
                        }

                        emptyLayout.setVisibility(View.VISIBLE);
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String result, String message, String content) {
                        stopAnimation();
                        refresh.setRefreshing(false);
                        refresh.setLoading(false);
                        emptyLayout.setRefreshing(false);

                        // Only the exact string "SUCCESS" counts. Any other result shows the
                        // server's message and leaves the list and page unchanged.
                        if ("SUCCESS".equals(result)) {
                            PageMessageBean pageMessageBean = GsonUtil.jsonToClass(content, PageMessageBean.class);//Gson解析数据
                            List<MessageBean> list = pageMessageBean.getDataList();//消息集合

                            // An empty page 1 means there are no messages and clears the list; an
                            // empty later page means the end was reached, and page goes back to
                            // the last one loaded.
                            if (list.isEmpty()) {
                                if (page == 1) {
                                    beanList.clear();
                                    adapter.notifyDataSetChanged();
                                    showToast("暂无消息");
                                } else {
                                    page--;
                                    showToast("没有更多了");
                                }
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                if (page == 1) {
                                    // Page 1 replaces the list instead of adding to it, so
                                    // refreshing does not duplicate messages.
                                    beanList.clear();
                                }
                                beanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Visibility is decided from the whole list, not from this page. An
                            // empty page 3 after pages 1–2 loaded keeps the empty view hidden.
                            emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    /**
     * 下拉刷新，从第一页开始加载数据
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        page = 1;
        getData();
    }

    /**
     * 上拉加载，加载下一页
     */
    @Override
    public void onLoad() {
        super.onLoad();

        // No upper bound is checked here; an empty reply from the server is what brings page back
        // down.
        page++;
        getData();
    }
}
