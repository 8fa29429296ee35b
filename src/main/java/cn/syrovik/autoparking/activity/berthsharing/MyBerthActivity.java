/*
 * Shows the user's reviewed berths in a pull-to-refresh list together with yesterday's and total
 * income. The list reloads in onResume, so it is refreshed each time the screen becomes visible,
 * including on first launch and on return from a detail or map screen. The income loads once in
 * onCreate. A pull-to-refresh reloads both. Tapping a row opens the berth detail, and the
 * adapter's close action posts a close request and reloads the list on success. The footer opens
 * the parking map, and the all-berths row opens the full berth list.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.MyBerthAdapter;
import cn.syrovik.autoparking.bean.IncomeBean;
import cn.syrovik.autoparking.bean.ShareBerthBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyBerthActivity extends BaseActivity {


    /** 昨日收益 **/
    @BindView(R.id.act_myberth_lastMoneyTv)
    TextView lastMoneyTv;

    /** 总收益 **/
    @BindView(R.id.act_myberth_totalMoneyTv)
    TextView totalMoneyTv;

    /** 全部泊位 **/
    @BindView(R.id.act_myberth_allBerthLayout)
    LinearLayout allBerthLayout;

    /** 下拉刷新 **/
    @BindView(R.id.act_myberth_refreshView)
    RefreshLayout refreshLayout;

    /** 列表 **/
    @BindView(R.id.act_myberth_lv)
    ListView listView;


    /**
     * This list object is passed to the adapter and never replaced; getData clears and refills it
     * in place and then notifies the adapter.
     */
    private List<ShareBerthBean> beanList = new ArrayList<>();
    private MyBerthAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyBerthActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myberth);
        ButterKnife.bind(this);
        initArgs();
        initView();
        // Income is fetched only here and on pull-to-refresh; the berth list is left to onResume,
        // which runs right after onCreate.
        getIncomeData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The adapter is built here because initView, which runs next, attaches it to the
        // ListView.
        adapter = new MyBerthAdapter(this, beanList, R.layout.item_myberth);
        adapter.setOnItemClickListener(new MyBerthAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(ShareBerthBean shareBerthBean) {
                startActivity(BerthDetailSimpleActivity.newIntent(MyBerthActivity.this, shareBerthBean.getBerth().getBerthId(), shareBerthBean.getIsReviewed()));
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
        initTitle(true, "");
        allBerthLayout.setOnClickListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        View footView = View.inflate(this, R.layout.foot_myberth, null);
        footView.findViewById(R.id.foot_myberthLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ParkingMapActivity.newIntent(MyBerthActivity.this));
            }
        });
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_myberth_allBerthLayout:
                startActivity(AllBerthActivity.newIntent(MyBerthActivity.this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onRefresh() {
        // Both loads restart; the refresh spinner is turned off only by getData's callbacks, not
        // by the income request.
        super.onRefresh();
        getData();
        getIncomeData();
    }

    private void getData() {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        // Only berths with isReviewed set to "1" are requested.
        params.put("isReviewed", "1");
        OkHttpClientManager.getAsyn(params, "services/web/berthCheck/getBerthByBuildUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                // Parsing happens before the result check, but the parsed list is used only on
                // SUCCESS; a null list still empties the screen.
                List<ShareBerthBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<ShareBerthBean>>() {
                });

                if ("SUCCESS".equals(result)) {
                    beanList.clear();
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void closeBerthShare(String berthId) {
        startAnimation();
        Param[] params = new Param[3];
        params[0] = new Param("token", spUtil.getToken());
        params[1] = new Param("openState", "0");
        // openState "0" is sent along with the berth id given by the adapter's close callback.
        params[2] = new Param("berthId", berthId);
        OkHttpClientManager.postAsyn("services/web/berthResource/closeBerthshare", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    // The list is reloaded so the closed berth's new state shows; getData starts
                    // its own loading animation.
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    private void getIncomeData() {
        // No loading animation here, so a slow income request does not block the list's spinner.
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/tradeResource/getIncomeForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                IncomeBean bean = GsonUtil.jsonToClass(content, IncomeBean.class);
                if ("SUCCESS".equals(result)) {
                    if (bean != null) {
                        lastMoneyTv.setText(StringUtil.doubleFormat(bean.getYesterdayIncome()));
                        // Yesterday's income is shown as the bare formatted number; the total gets
                        // a text prefix and a currency suffix.
                        totalMoneyTv.setText("总收益 " + StringUtil.doubleFormat(bean.getSumIncome()) + "元");
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }



}
