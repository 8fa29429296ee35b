/*
 * Lists the user's bank cards. When opened in choose mode, it hands a tapped card back to the
 * caller as the activity result. The list is fetched on create and on pull-to-refresh. Each
 * successful fetch replaces the contents of beanList, which the adapter renders, and resets the
 * edit toggle. The title bar's right button flips every card's delete flag. A delete asks for
 * confirmation, posts the card's accountId and reloads the list on success.
 */
package cn.syrovik.autoparking.activity.bankcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.BankCardAdapter;
import cn.syrovik.autoparking.bean.BankCardBean;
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
 * 我的银行卡；isChoose 为 true 时点击银行卡返回所选卡（提现用）
 */
public class MyBankCardActivity extends BaseActivity {

    private SwipeRefreshLayout emptyLayout;
    private RefreshLayout refresh;
    private TextView rightTv;

    private List<BankCardBean> beanList = new ArrayList<>();
    private BankCardAdapter adapter;
    /**
     * Read from the "isChoose" extra and false when it is absent; a card tap then does nothing.
     */
    private boolean isChoose;//选择模式
    /**
     * Mirrors each card's show flag; the edit toggle keeps them in step, and every successful
     * reload resets it to false.
     */
    private boolean isShowDelete = false;//是否显示删除

    public static Intent newIntent(Context context, boolean isChoose) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        intent.putExtra("isChoose", isChoose);
        return intent;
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
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        // The adapter is built over beanList itself, so a refresh only mutates that list and
        // notifies; it never reassigns it.
        adapter = new BankCardAdapter(this, beanList, R.layout.item_my_bankcard);
        adapter.setUpdateBankCardListener(new BankCardAdapter.IUpdateBankCardListener() {
            @Override
            public void onClick(BankCardBean bean) {
                // In choose mode the tapped card goes back under the "bankCardBean" key with
                // RESULT_OK and the screen closes.
                if (isChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("bankCardBean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDelete(final String accountId) {
                // Deletion runs only from the positive button; the negative button gets a null
                // listener, so cancelling just dismisses the dialog.
                showCustomerDialog("", "确定删除该银行卡？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBankCard(accountId);
                    }
                }, "取消", null);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "我的银行卡", "编辑");
        rightTv = findViewById(R.id.title_view_rightTv);
        emptyLayout = findViewById(R.id.empty_view_refresh);
        refresh = findViewById(R.id.public_refreshView);
        ListView listView = findViewById(R.id.public_refresh_listView);
        // The empty layout is a separate swipe view shown instead of the list when there are no
        // cards, so every request end stops both refresh indicators.
        initRefreshWithEmptyView(refresh, listView, emptyLayout, -1, "暂无银行卡");
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.title_view_rightLayout:
                //编辑/取消，切换删除按钮
                isShowDelete = !isShowDelete;
                rightTv.setText(isShowDelete ? "取消" : "编辑");
                for (BankCardBean bean : beanList) {
                    bean.setShow(isShowDelete);
                }
                adapter.notifyDataSetChanged();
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
        OkHttpClientManager.getAsyn(params, "services/web/bankCardResource/getBankCardListForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both spinners are stopped on failure too, so a failed pull does not leave the
                // indicator running.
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
                if ("SUCCESS".equals(result)) {
                    List<BankCardBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<BankCardBean>>() {
                    });
                    // Old cards are cleared before adding, so a null or empty parse leaves an
                    // empty list and shows the empty view instead of stale rows.
                    beanList.clear();
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                    //重新加载后复位为编辑
                    isShowDelete = false;
                    rightTv.setText("编辑");
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void deleteBankCard(String accountId) {
        startAnimation();
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("accountId", accountId)
        };
        OkHttpClientManager.postAsyn("services/web/bankCardResource/deleteBankCard", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    showToast("删除成功");
                    // After a delete the whole list is fetched again instead of removing the card
                    // locally, which also resets edit mode.
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }
}
