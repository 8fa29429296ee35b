/*
 * Lists the user's long-stay rental cards so one can be chosen as a monthly card for a given
 * parking lot, then returns the chosen card to the caller. getData loads the cards and resets each
 * one's selection and dates; tapping an item marks it as chosen, and picking an end date sends a
 * server check that, on success, selects that card and fills in its end date and total price.
 * commit returns a card only once it is chosen and has an end date, and pull-to-refresh reloads
 * the list, discarding every choice.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.LeaseStayAdapter;
import cn.syrovik.autoparking.bean.LeaseStayBean;
import cn.syrovik.autoparking.bean.page.PageLeaseStayBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.DialogUtil;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择长租包月车
 */
public class LeaseStayActivity extends BaseActivity {
    @BindView(R.id.act_lease_stay_commitTv)
    TextView commitTv;
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;

    /**
     * Shared with the adapter; selection is stored in each bean's choose flag rather than in the
     * activity.
     */
    private List<LeaseStayBean> beanList = new ArrayList<>();
    private LeaseStayAdapter adapter;
    /**
     * Sent with every monthly-card check; taken from the starting intent and null if that extra
     * was not supplied.
     */
    private String parkingId;
    /**
     * Holds only the most recent error dialog so that closeDialog can dismiss it.
     */
    private Dialog dialog;

    public static Intent newIntent(Context context, String parkingId) {
        Intent intent = new Intent(context, LeaseStayActivity.class);
        intent.putExtra("parkingId", parkingId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_stay);
        ButterKnife.bind(this);

        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        parkingId = getIntent().getStringExtra("parkingId");
        adapter = new LeaseStayAdapter(this, beanList, R.layout.item_lease_stay);
        adapter.setOnItemClickListener(new LeaseStayAdapter.IOnItemClickListener() {
            @Override
            public void OnItemClick(LeaseStayBean bean) {
                // Selection goes by rentCardId, so every bean sharing the tapped card's id is
                // marked and all others are cleared.
                for (LeaseStayBean t : beanList) {
                    t.setChoose(bean.getRentCardId().equals(t.getRentCardId()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnChooseDateClick(final LeaseStayBean bean) {
                // The end-time choices come from StringUtil.getEffectiveEndTime(); the picked
                // string is not stored on the bean until the server accepts it in
                // checkMonthlyCard.
                DialogUtil.singleChooseItemDialog(LeaseStayActivity.this, -1, "请选择结束时间", StringUtil.getEffectiveEndTime(), new DialogUtil.SingleChooseItemsDialogListener() {
                    @Override
                    public void selectItem(int position, String endTime) {
                        checkMonthlyCard(bean, endTime);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "申请包月车");
        commitTv.setOnClickListener(this);

        initRefreshWithEmptyView(refresh, listView, emptyLayout);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // The loading animation and both refresh indicators are stopped in each callback branch,
        // so neither a failure nor a response leaves a spinner running.
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/stayRentCardResource/getStayRentCardList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                // On failure the empty view is shown, but beanList is not cleared.
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String code, String msg, String result) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                PageLeaseStayBean pageLeaseStayBean = GsonUtil.jsonToClass(result, PageLeaseStayBean.class);
                if ("SUCCESS".equals(code)) {
                    beanList.clear();
                    // A null parse result or a null data list leaves beanList empty, which then
                    // shows the empty layout.
                    if (null != pageLeaseStayBean && pageLeaseStayBean.getDataList() != null) {
                        beanList.addAll(pageLeaseStayBean.getDataList());
                    }

                    // Every reload drops earlier choices: nothing stays selected, the start time
                    // is reset to the current effective start and the end time is emptied, so
                    // commit needs a fresh end date.
                    for (LeaseStayBean t : beanList) {
                        t.setChoose(false);
                        t.setEffectiveStartTime(StringUtil.getEffectiveStartTime());
                        t.setEffectiveEndTime("");
                    }

                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void checkMonthlyCard(final LeaseStayBean bean, final String endTime) {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("stayRentCardId", bean.getRentCardId());
        params.put("parkingId", parkingId);
        // The start time sent is the one set on the bean at load time; the end time is the
        // candidate just picked, not yet saved on the bean.
        params.put("effectiveStaTime", bean.getEffectiveStartTime());
        params.put("effectiveEndTime", endTime);
        OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/checkHaveMonthlyCardEveryMonthForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String code, String msg, String result) {
                stopAnimation();
                if ("SUCCESS".equals(code)) {
                    // Success also selects this card, so choosing a date on an unselected card
                    // both picks it and prices it.
                    for (LeaseStayBean t : beanList) {
                        t.setChoose(bean.getRentCardId().equals(t.getRentCardId()));
                        if (bean.getRentCardId().equals(t.getRentCardId())) {
                            t.setEffectiveEndTime(endTime);
                            // The total is the monthly amount times the month count; for example
                            // amount "300" with a three-month difference gives 900, which
                            // doubleFormat then formats. Integer.valueOf throws if amount is not
                            // an integer string.
                            int amount = Integer.valueOf(t.getAmount()) * StringUtil.getMonthDiff(t.getEffectiveStartTime(), endTime);
                            t.setTotalAmount(StringUtil.doubleFormat(amount));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected check shows the server's message in a modal dialog and leaves
                    // every bean's selection and dates unchanged.
                    showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back press arrives under the shared title view's id.
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_lease_stay_commitTv:
                commit();
                break;
        }
    }

    private void commit() {
        // Only the first chosen bean is considered: it either returns the card or prompts for an
        // end date, and the method returns either way.
        for (LeaseStayBean t : beanList) {
            if (t.isChoose()) {
                if (TextUtils.isEmpty(t.getEffectiveEndTime())) {
                    showToast("请选择结束日期");
                } else {
                    Intent intent = new Intent();
                    // The bean travels as an intent extra, so LeaseStayBean has to be Serializable
                    // or Parcelable.
                    intent.putExtra("leaseStayBean", t);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;
            }
        }

        // Reached only when no bean is chosen, including when the list is empty.
        showToast("请选择包月车");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    private void showErrorDialog(String msg) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = dialogView.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = dialogView.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = dialogView.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = dialogView.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = dialogView.findViewById(R.id.dialog_pay_result_bottomBtn);

        // The shared pay-result layout is reused as a plain message box: the top image and the
        // second button are hidden, and the one remaining button reads 确定.
        topIv.setVisibility(View.GONE);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText(msg);
        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        bottomBtn.setVisibility(View.GONE);

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // Not cancelable, so the back key and outside taps are ignored and only the button
        // dismisses it, through closeDialog.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
