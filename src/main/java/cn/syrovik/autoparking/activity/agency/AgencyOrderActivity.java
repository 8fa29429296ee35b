/*
 * Shows the unpaid parking orders for the plate number passed in the intent, and lets the user
 * open an order's detail or pay for it. getData fetches the orders into beanList, which the
 * adapter displays. It runs on create, on refresh, after a payment returns RESULT_OK, and when the
 * user confirms the success dialog. Paying first calls settleOrder: the server either reports the
 * order as already paid, which shows a success dialog, or returns settlement data that is handed
 * to PayActivity for a result. A RESULT_OK from payment reloads the list and is also passed back
 * to this activity's caller.
 */
package cn.syrovik.autoparking.activity.agency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import cn.syrovik.autoparking.activity.OrderDetailActivity;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.adapter.AgencyOrderAdapter;
import cn.syrovik.autoparking.bean.OrderBean;
import cn.syrovik.autoparking.bean.SettleOrderBean;
import cn.syrovik.autoparking.bean.page.PageOrderBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.utils.SpannableStringUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencyOrderActivity extends BaseActivity {

    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    /**
     * Holds the success dialog that is currently shown, if any; showSuccessDialog closes the
     * previous one before it creates a new one.
     */
    private Dialog dialog;
    private AgencyOrderAdapter adapter;

    private String carNumber;
    /**
     * This list is handed to the adapter once and after that is only changed in place
     * (clear/addAll), each time followed by notifyDataSetChanged.
     */
    private List<OrderBean> beanList = new ArrayList<>();

    /**
     * Request code for PayActivity; it is checked together with RESULT_OK in onActivityResult.
     */
    private final int GO_PAY_VIEW = 11;

    public static Intent newIntent(Context context, String carNumber){
        Intent intent = new Intent(context, AgencyOrderActivity.class);
        // The extra key has to match the one read in initArgs; a missing extra leaves carNumber
        // null.
        intent.putExtra("carNumber", carNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_order);
        ButterKnife.bind(this);
        // initArgs sets carNumber and the adapter, which initView uses for the title and the list,
        // so it has to run first; getData runs last, once the views are ready.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        carNumber = getIntent().getStringExtra("carNumber");
        adapter = new AgencyOrderAdapter(this, beanList, R.layout.item_agency_order);
        adapter.setIAgencyOrderItemClickListener(new AgencyOrderAdapter.IAgencyOrderItemClickListener() {
            @Override
            public void onItemDetailClick(OrderBean bean) {
                startActivity(OrderDetailActivity.newIntent(AgencyOrderActivity.this, bean, true));
            }

            @Override
            public void onItemPayClick(OrderBean bean) {
                // Orders whose amount is not above zero, as judged by StringUtil.isMoneyOverZero,
                // get a toast and no server call; every other order goes to settleOrder.
                if (!StringUtil.isMoneyOverZero(bean.getOrderAmount())){
                    showToast("0元订单无需支付");
                }else {
                    settleOrder(bean);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The title puts the plate number in blue, followed by a fixed label in a dark colour.
        SpannableStringBuilder ssb = new SpannableStringUtil().add(carNumber, getResources().getColor(R.color.blue))
                .add("待支付订单", getResources().getColor(R.color.black_33))
                .getSpannableString();
        initTitle(true, ssb);

        initRefreshWithEmptyView(refresh, listView, emptyLayout);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the orders for carNumber with the stored token. Both callbacks first stop the
     * loading animation and both refresh indicators, so the spinners end whether the request
     * succeeds or fails.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("licencePlate", carNumber);
        OkHttpClientManager.getAsyn(params, "services/web/parkingOrderResource/getOrderListByLicencePlate", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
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
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // When parkingOrder is missing or empty, the list, the empty view and any
                    // message all stay as they were, whatever the result says.
                    if (jsonObject.has("parkingOrder") && !TextUtils.isEmpty(jsonObject.getString("parkingOrder"))) {
                        PageOrderBean pageOrderBean = GsonUtil.jsonToClass(jsonObject.getString("parkingOrder"), PageOrderBean.class);
                        // The list is only changed when the result is SUCCESS; any other result
                        // shows the server's message.
                        if ("SUCCESS".equals(result)) {
                            List<OrderBean> list = pageOrderBean.getDataList();
                            if (!list.isEmpty()){
                                emptyLayout.setVisibility(View.GONE);
                                // Each successful load replaces the whole list rather than
                                // appending to it; an empty one clears it.
                                beanList.clear();
                                beanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }else{
                                beanList.clear();
                                adapter.notifyDataSetChanged();
                                emptyLayout.setVisibility(View.VISIBLE);
                                showToast("暂无订单");
                            }
                        }else{
                            showToast(message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged; on a failure the server's message is still shown.
                    e.printStackTrace();
                    if (!"SUCCESS".equals(result)) {
                        showToast(message);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed payment reloads the list so that it shows current orders, and marks this
        // screen's result as OK for AgencyInputActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == GO_PAY_VIEW){
            getData();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Posts the token, the order number and a fixed device type to the settlement endpoint. On
     * SUCCESS the content is parsed into a SettleOrderBean: the status "yetPay" shows the success
     * dialog, and any other status opens PayActivity for a result with the replace-pay value, the
     * order number and amount, the agency type and the bean itself. A null bean does nothing, and
     * a result other than SUCCESS shows the server's message.
     */
    private void settleOrder(final OrderBean bean) {
        OkHttpClientManager.Param[] params = {new OkHttpClientManager.Param("token", SpUtil.getInstance(this).getToken()), new OkHttpClientManager.Param("orderSn", bean.getOrderSn()), new OkHttpClientManager.Param("deviceType", "self")};
        OkHttpClientManager.postAsyn("services/web/parkingOrderResource/settlementOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }
            @Override
            public void onResponse(String result, String message, String content) {
                if ("SUCCESS".equals(result)) {
                    SettleOrderBean settleOrderBean = GsonUtil.jsonToClass(content, SettleOrderBean.class);
                    if (settleOrderBean != null) {
                        if ("yetPay".equals(settleOrderBean.getStatus())){
                            //已支付
                            showSuccessDialog();
                        }else{
                            //未支付
                            startActivityForResult(PayActivity.newIntent(AgencyOrderActivity.this, settleOrderBean.getReplacePay(), bean.getOrderSn(), bean.getOrderAmount(), PayActivity.INTENT_TYPE_AGENCY, settleOrderBean), GO_PAY_VIEW);
                        }
                    }
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Builds the result dialog from its layout with the success images and text, and hides the
     * bottom button. The single top button closes the dialog and reloads the list.
     */
    private void showSuccessDialog() {
        closeDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);

        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);
        topIv.setImageResource(R.drawable.dialog_pay_success);
        bgIv.setImageResource(R.drawable.dialog_pay_bg2);

        contentTv.setText("订单支付成功！");
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
                getData();
            }
        });
        bottomBtn.setVisibility(View.GONE);

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // A cancelled dialog is dismissed without running getData, so the list keeps its old rows
        // until the next refresh.
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Does nothing when no dialog has been created or when it is already hidden, so it can be
     * called at any time.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
