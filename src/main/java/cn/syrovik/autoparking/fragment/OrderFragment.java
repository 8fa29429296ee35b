/*
 * Shows one status filter's paged list of parking orders for the signed-in member, and lets the
 * user open an order, settle or pay it, hide a completed one or publish an evaluation. The status
 * comes from the "type" argument, and each page is fetched with the stored token. Loading is gated
 * on two flags: onActivityCreated sets isViewCreated once the adapter exists, and
 * setUserVisibleHint sets isVisible. getData only sends a request when both are true. onRefresh,
 * onLoad and the getData callback share the page counter, and every dialog is held in the single
 * dialog field that closeDialog dismisses.
 */
package cn.syrovik.autoparking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.OrderDetailActivity;
import cn.syrovik.autoparking.activity.PayActivity;
import cn.syrovik.autoparking.activity.PublishEvaluateActivity;
import cn.syrovik.autoparking.adapter.OrderAdapter;
import cn.syrovik.autoparking.bean.OrderBean;
import cn.syrovik.autoparking.bean.SettleOrderBean;
import cn.syrovik.autoparking.bean.page.PageOrderBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：订单Fragment
 *
 */
public class OrderFragment extends BaseFragment{

    /**
     * The bound views stay null until ButterKnife.bind runs in onCreateView, so nothing here may
     * touch them earlier.
     */
    @BindView(R.id.frag_order_tabLayout)
    LinearLayout tabLayout;
    @BindView(R.id.frag_order_leftTv)
    TextView leftTv;
    @BindView(R.id.frag_order_rightTv)
    TextView rightTv;
    @BindView(R.id.frag_order)
    LinearLayout mainLayout;
    /**
     * Swipe layout shown in place of the list when a successful load leaves beanList empty;
     * getData also clears its refreshing state.
     */
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    /**
     * List container whose refreshing and loading indicators getData turns off after every
     * response or error.
     */
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    @BindView(R.id.public_refresh_listView)
    ListView listView;
    /** 适配器 */
    private OrderAdapter adapter;
    /** 类型 */
    private String type;
    /** 当前页面是否可见 */
    private boolean isVisible = false;
    /** View是否被创建 */
    private boolean isViewCreated = false;
    /** 当前页 */
    private int page = 1;
    /** 列表数据 */
    private List<OrderBean> beanList = new ArrayList<>();
    /** PopUpWindow */
    private PopupWindow popupWindow;
    /** 跳转发布评价 */
    private final int GO_PUBLISH_VIEW = 11;
    /** 跳转支付 */
    private final int GO_PAY_VIEW = 12;
    /** 对话框 */
    private Dialog dialog;
    /** 上一次弹出无订单对话框的时间 */
    private long lastTime = -1;
    /** 当前被选中的Tab */
    private int tabPosition = 0;
    /** Tab */
    private final int TAB_LEFT = 0;
    private final int TAB_RIGHT = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, so the fragment manager
        // adds it itself.
        View view = inflater.inflate(R.layout.frag_order, container, false);
        ButterKnife.bind(this, view);
        // Passes BaseFragment the list, both refresh layouts, the empty-state image and text, so
        // these views must be bound first.
        initRefreshWithEmptyView(refresh, listView, emptyLayout, R.drawable.empty_order, "暂无订单");
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no adapter is built and isViewCreated stays false, so getData never
        // sends a request for this instance.
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getString("type");
            adapter = new OrderAdapter(getActivity(), beanList, R.layout.item_order);
            adapter.setIOrderItemClickListener(new OrderAdapter.IOrderItemClickListener() {
                @Override
                public void onLongClick(OrderBean bean) {
                    // Only orders whose status is "yetPay" offer the hide dialog on long press;
                    // other orders ignore it.
                    if ("yetPay".equals(bean.getStatus())) {
                        showDeleteDialog(bean);
                    }
                }

                @Override
                public void onItemClick(OrderBean bean) {
                    startActivity(OrderDetailActivity.newIntent(getActivity(), bean, false));
                }

                @Override
                public void onSettleClick(OrderBean bean) {
                    // When StringUtil does not report the amount as above zero, only a toast is
                    // shown and no settlement request is sent.
                    if (!StringUtil.isMoneyOverZero(bean.getOrderAmount())){
                        showToast("0元订单无需支付");
                    } else {
                        showSettleDialog(bean);
                    }
                }

                @Override
                public void onPayClick(OrderBean bean) {
                    if (!StringUtil.isMoneyOverZero(bean.getOrderAmount())){
                        showToast("0元订单无需支付");
                    } else if (tabPosition == TAB_RIGHT) {
                        showPrePayDialog();
                    } else {
                        showPayDialog(bean);
                    }
                }

                @Override
                public void onPublishClick(OrderBean bean) {
                    // The GO_PUBLISH_VIEW request code brings the result back to onActivityResult,
                    // which reloads the list when an evaluation was published.
                    startActivityForResult(PublishEvaluateActivity.newIntent(getActivity(), bean), GO_PUBLISH_VIEW);
                }
            });
            listView.setAdapter(adapter);
            // The flag is set only after the adapter is attached, so a response can never reach a
            // null adapter. If the fragment is already visible, the getData call below loads page
            // 1 at once; otherwise the first load waits for setUserVisibleHint(true).
            isViewCreated = true;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this runs before onActivityCreated, onRefresh still resets page to 1, but getData
        // returns early because isViewCreated is false.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            //可见
            onRefresh();
        }
    }

    private void getData(){
        // When either gate is false the method does nothing: there is no request, no animation and
        // no change to page.
        if (isVisible && isViewCreated) {
            startAnimation();
            RequestParams params = new RequestParams();
            params.put("token", SpUtil.getInstance(getActivity()).getToken());
            params.put("status", type);
            // The page is sent as text. For example, after two onLoad calls from a refresh this is
            // "3".
            params.put("pageNum", page + "");
            OkHttpClientManager.getAsyn(
                    params,
                    "services/web/parkingOrderResource/getOrderListByMember",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Every indicator is stopped whichever gesture started the load,
                            // because a single callback serves refresh and load-more alike.
                            stopAnimation();
                            refresh.setRefreshing(false);
                            refresh.setLoading(false);
                            emptyLayout.setRefreshing(false);
                            // A failed load-more gives its page back, so the next one asks for
                            // it again.
                            if (page > 1) {
                                page--;
                            }
                            showToast("网络请求失败");
                        }

                        @Override
                        public void onResponse(String result, String message, String content) {
                            stopAnimation();
                            refresh.setRefreshing(false);
                            refresh.setLoading(false);
                            emptyLayout.setRefreshing(false);
                            // When the result is not "SUCCESS", the server message is shown and
                            // the list and page are left as they were.
                            if ("SUCCESS".equals(result)) {
                                PageOrderBean pageOrderBean = GsonUtil.jsonToClass(content, PageOrderBean.class);
                                // When the content does not parse, the list, adapter and empty
                                // view are left untouched.
                                if (pageOrderBean != null) {
                                    List<OrderBean> list = pageOrderBean.getDataList();
                                    // A first-page response replaces the list rather than
                                    // appending to it, which is how a refresh drops stale orders.
                                    if (page == 1) {
                                        beanList.clear();
                                    }
                                    if (list != null && !list.isEmpty()) {
                                        beanList.addAll(list);
                                    } else {
                                        // An empty later page gives its number back. For example,
                                        // page 3 returning no rows sets page to 2 and shows "no
                                        // more", so the next onLoad asks for 3 again. An empty
                                        // first page shows no toast and leaves the empty view
                                        // visible.
                                        if (page != 1) {
                                            page--;
                                            showToast("没有更多了");
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The empty view follows the whole list rather than the last
                                    // page, so an empty later page never hides orders that were
                                    // already loaded.
                                    emptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            } else {
                                showToast(message);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the next successful response clear beanList before the new rows are
        // added.
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The page is advanced before the request; getData rolls it back if the request fails or
        // returns no rows.
        page ++;
        getData();
    }

    /**
     * 显示订单详情PopUpWindow
     */
    private void showPopWindow(OrderBean bean) {

        // The popup content is inflated without a parent, and its size is fixed below as
        // WRAP_CONTENT.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_order_detail, null);

        TextView orderSn = view.findViewById(R.id.pop_order_detail_orderSnTv);
        TextView carNum = view.findViewById(R.id.pop_order_detail_carNumTv);
        TextView parkingNameTv = view.findViewById(R.id.pop_order_detail_parkingNameTv);
        TextView inTimeTv = view.findViewById(R.id.pop_order_detail_inTimeTv);
        TextView outTimeTv = view.findViewById(R.id.pop_order_detail_outTimeTv);
        TextView longTimeTv = view.findViewById(R.id.pop_order_detail_longTimeTv);
        TextView orderAmountTv = view.findViewById(R.id.pop_order_detail_orderAmountTv);
        TextView statusTv = view.findViewById(R.id.pop_order_detail_statusTv);

        orderSn.setText(bean.getOrderSn());
        carNum.setText(bean.getLicencePlate());
        parkingNameTv.setText(bean.getParkingName());
        inTimeTv.setText(bean.getInTime());
        outTimeTv.setText(bean.getOutTime());
        longTimeTv.setText(bean.getLongTime());
        orderAmountTv.setText(bean.getOrderAmount() + "元");
        // Only the three known statuses are mapped to labels; any other status leaves the status
        // text as the layout defines it.
        if ("billing".equals(bean.getStatus())) {
            statusTv.setText("进行中");
        } else if ("waitPay".equals(bean.getStatus())) {
            statusTv.setText("待支付");
        } else if ("yetPay".equals(bean.getStatus())) {
            statusTv.setText("已完成");
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        // The activity window is dimmed to half opacity while the popup shows; the dismiss
        // listener below restores it to 1.0.
        setBackgroundAlpha(0.5f);
        // A transparent background drawable, together with focusable and outside-touchable, lets a
        // tap outside the popup or the back key dismiss it, which then fires the restore listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole host activity window, not just this fragment's views, so
        // callers must set it back to 1.0 themselves.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 弹出结算订单Dialog
     * @param bean
     */
    private void showSettleDialog(final OrderBean bean) {
        // Shares its layout with the pay and hide dialogs; this variant shows only the title and
        // hides the payment details block.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_settle, null);
        TextView titleTv = view.findViewById(R.id.dialog_order_settle_titleTv);
        LinearLayout payLayout = view.findViewById(R.id.dialog_order_settle_payLayout);
        Button leftBtn = view.findViewById(R.id.dialog_order_settle_leftBtn);
        Button rightBtn = view.findViewById(R.id.dialog_order_settle_rightBtn);
        titleTv.setText("是否结算当前订单？");
        titleTv.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        // The left button confirms: it closes the dialog before sending the settlement request, so
        // the dialog field is free for the success dialog that may follow.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                settleOrder(bean);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 弹出支付订单Dialog
     * @param bean
     */
    private void showPayDialog(final OrderBean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_settle, null);
        TextView titleTv = view.findViewById(R.id.dialog_order_settle_titleTv);
        LinearLayout payLayout = view.findViewById(R.id.dialog_order_settle_payLayout);
        TextView inTime = view.findViewById(R.id.dialog_order_settle_inTime);
        TextView outTime = view.findViewById(R.id.dialog_order_settle_outTime);
        TextView parkingName = view.findViewById(R.id.dialog_order_settle_parkingName);
        TextView carNumber = view.findViewById(R.id.dialog_order_settle_carNumber);
        Button leftBtn = view.findViewById(R.id.dialog_order_settle_leftBtn);
        Button rightBtn = view.findViewById(R.id.dialog_order_settle_rightBtn);
        titleTv.setVisibility(View.GONE);
        // Same layout as the settle dialog, but the payment details are shown and the title is
        // hidden.
        payLayout.setVisibility(View.VISIBLE);
        inTime.setText("进场时间：" + bean.getInTime());
        outTime.setText("离场时间：" + bean.getOutTime());
        parkingName.setText(bean.getParkingName());
        carNumber.setText(bean.getLicencePlate());
        leftBtn.setText("去支付");
        // Paying also goes through settleOrder. The server's settlement status then decides
        // whether the success dialog or the payment screen comes next.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                settleOrder(bean);
            }
        });
        rightBtn.setText("稍后支付");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 删除订单Dialog
     * @param bean
     */
    private void showDeleteDialog(final OrderBean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_settle, null);
        TextView titleTv = view.findViewById(R.id.dialog_order_settle_titleTv);
        LinearLayout payLayout = view.findViewById(R.id.dialog_order_settle_payLayout);
        Button leftBtn = view.findViewById(R.id.dialog_order_settle_leftBtn);
        Button rightBtn = view.findViewById(R.id.dialog_order_settle_rightBtn);
        // Confirming hides the order from the list through the delete request; the dialog only
        // offers this for "yetPay" orders.
        titleTv.setText("隐藏当前订单？");
        titleTv.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        leftBtn.setText("是");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                deleteOrder(bean);
            }
        });
        rightBtn.setText("取消");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void closeDialog() {
        // The checks make this safe to call repeatedly or before any dialog exists. Because only
        // the latest dialog is stored, an earlier dialog replaced without being dismissed stays
        // open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 删除订单
     *
     * @param bean
     */
    private void deleteOrder(OrderBean bean) {
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[2];
        params[0] = new OkHttpClientManager.Param("token", SpUtil.getInstance(getActivity()).getToken());
        params[1] = new OkHttpClientManager.Param("orderSn", bean.getOrderSn());
        // On error only a toast is shown, and the list keeps the order.
        OkHttpClientManager.postAsyn("services/web/parkingOrderResource/deleteOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                if ("SUCCESS".equals(result)) {
                    // On success the list is requested again from the first page.
                    onRefresh();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * 弹出无订单对话框
     */
    private void showNoOrderDialog() {

        // The dialog is throttled to once per second. For example, if it is shown at t=5000 ms, a
        // call at 5800 returns early without moving lastTime, and a call at 6100 shows it again
        // and sets lastTime to 6100.
        if (lastTime < 0) {
            lastTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastTime <= 1000) {
                return;
            } else {
                lastTime = System.currentTimeMillis();
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);
        topIv.setImageResource(R.drawable.dialog_no_order);
        bgIv.setImageResource(R.drawable.dialog_pay_bg2);
        contentTv.setText("您还没有订单信息！");
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        bottomBtn.setVisibility(View.GONE);
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        // Only the confirm button closes it, because the dialog is not cancelable and the bottom
        // button is hidden.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, reloading the list from the first page; a cancelled
        // evaluation or payment leaves the list as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == GO_PUBLISH_VIEW) {
                onRefresh();
            } else if (requestCode == GO_PAY_VIEW) {
                onRefresh();
                // Marks the host activity's own result as OK, so whatever started that activity
                // also learns that a payment completed.
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * 结算订单，已支付则提示成功，否则跳转支付
     *
     * @param bean
     */
    private void settleOrder(final OrderBean bean) {
        // Three form fields are posted: the stored token, the order number and a fixed deviceType
        // of "self".
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("token", SpUtil.getInstance(getActivity()).getToken());
        params[1] = new OkHttpClientManager.Param("orderSn", bean.getOrderSn());
        params[2] = new OkHttpClientManager.Param("deviceType", "self");
        OkHttpClientManager.postAsyn("services/web/parkingOrderResource/settlementOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                if ("SUCCESS".equals(result)) {
                    SettleOrderBean settleOrderBean = GsonUtil.jsonToClass(content, SettleOrderBean.class);
                    // When the content does not parse, nothing further happens: no dialog and no
                    // navigation.
                    if (settleOrderBean != null) {
                        // The settlement response decides the next step: "yetPay" means nothing is
                        // left to pay and the success dialog is shown; any other status opens the
                        // payment screen with the response and order data.
                        if ("yetPay".equals(settleOrderBean.getStatus())){
                            showSuccessDialog();
                        } else {
                            // The payment screen is started with GO_PAY_VIEW, so its result
                            // reaches the GO_PAY_VIEW branch of onActivityResult.
                            startActivityForResult(PayActivity.newIntent(getActivity(), settleOrderBean.getReplacePay(), bean.getOrderSn(), bean.getOrderAmount(), PayActivity.INTENT_TYPE_ORDER, settleOrderBean), GO_PAY_VIEW);
                        }
                    }
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * 显示支付成功对话框
     */
    private void showSuccessDialog() {
        // Any dialog still showing is dismissed first, because the dialog field is about to be
        // replaced.
        closeDialog();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_result, null);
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
            public void onClick(View v) {
                closeDialog();
                // The list is reloaded only from the confirm button. This dialog is cancelable, so
                // closing it with back skips the reload and the stale row stays until the next
                // refresh.
                onRefresh();
            }
        });
        bottomBtn.setVisibility(View.GONE);
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two tab text ids are handled here; other clicks go to BaseFragment.onClick
        // alone.
        switch (v.getId()){
            case R.id.frag_order_leftTv:
                selectTab(TAB_LEFT);
                break;
            case R.id.frag_order_rightTv:
                selectTab(TAB_RIGHT);
                break;
        }
    }

    /**
     * 选择Tab
     * @param position
     */
    private void selectTab(int position) {
        // Switching tabs keeps the request status; the reload redraws the list with the same
        // filter from the first page.
        tabPosition = position;
        // The styles are swapped so that the selected tab has white text on blue and the other has
        // blue text on white.
        if (tabPosition == TAB_LEFT) {
            leftTv.setTextColor(getResources().getColor(R.color.white));
            leftTv.setBackgroundResource(R.drawable.corner_left_bg_blue);
            rightTv.setTextColor(getResources().getColor(R.color.blue));
            rightTv.setBackgroundResource(R.drawable.corner_right_bg_white);
        } else if (tabPosition == TAB_RIGHT) {
            leftTv.setTextColor(getResources().getColor(R.color.blue));
            leftTv.setBackgroundResource(R.drawable.corner_left_bg_white);
            rightTv.setTextColor(getResources().getColor(R.color.white));
            rightTv.setBackgroundResource(R.drawable.corner_right_bg_blue);
        }
        // The reload starts from page 1 with the unchanged status, and only tabPosition's effect
        // on the pay button changes.
        onRefresh();
    }

    /**
     * 预支付Dialog
     */
    private void showPrePayDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);
        // Has no top icon and uses the first background. Its centred text tells the user to settle
        // a pre-pay order with the parking attendant.
        topIv.setVisibility(View.GONE);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText("您好，您的订单为预支付订单，暂不支持自助缴费，请在停车管理员处结算停车费");
        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        bottomBtn.setVisibility(View.GONE);
        dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        // Not cancelable, and the bottom button is hidden, so the confirm button is the only way
        // to close it.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
