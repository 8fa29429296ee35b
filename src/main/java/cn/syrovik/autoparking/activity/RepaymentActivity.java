/*
 * Shows the user's outstanding credit amount and account balance, lets them pick one of three
 * payment channels, and pays the amount through the server plus the Alipay or WeChat Pay SDK.
 * onCreate binds the views, registers the WeChat API and a receiver for WeChat pay results, and
 * then loads the account data; pull-to-refresh loads it again. The commit button posts the chosen
 * channel to the server. The reply becomes a WeChat PayReq, an Alipay order string run on a worker
 * thread, or, for the account-funds channel, an immediate success. Alipay results come back
 * through mHandler and WeChat results through MyReceiver, and both end in a success or failure
 * dialog kept in the shared dialog field.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.AccountBean;
import cn.syrovik.autoparking.bean.PayAliBean;
import cn.syrovik.autoparking.bean.PayWeiXinBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Gets spUtil, showToast, startAnimation/stopAnimation and initTitle from BaseActivity, and is
 * passed as this to setOnClickListener and setOnRefreshListener, so the click and refresh
 * callbacks below are overrides.
 */
public class RepaymentActivity extends BaseActivity {

    @BindView(R.id.act_repayment_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.act_repayment_amountTv)
    TextView amountTv;
    @BindView(R.id.act_repayment_aliIv)
    ImageView aliIv;
    @BindView(R.id.act_repayment_aliLayout)
    LinearLayout aliLayout;
    @BindView(R.id.act_repayment_wxIv)
    ImageView wxIv;
    @BindView(R.id.act_repayment_wxLayout)
    LinearLayout wxLayout;
    @BindView(R.id.act_repayment_uicpsIv)
    ImageView uicpsIv;
    @BindView(R.id.act_repayment_uicpsLayout)
    LinearLayout uicpsLayout;
    @BindView(R.id.act_repayment_accountHintTv)
    TextView accountHintTv;
    @BindView(R.id.act_repayment_accountTv)
    TextView accountTv;
    /**
     * The commit control is a LinearLayout. Its clickable state and background are set on the
     * layout, and its label is set through commitTv.
     */
    @BindView(R.id.act_repayment_commitBtn)
    LinearLayout commitBtn;
    @BindView(R.id.act_repayment_commitTv)
    TextView commitTv;

    /**
     * Channel codes stored in payType; getPayParams maps each to the string the server expects.
     */
    private final int PAY_TYPE_ALI = 1;
    private final int PAY_TYPE_WX = 2;
    private final int PAY_TYPE_UICPS = 3;

    private IWXAPI api;
    /**
     * -1 means no channel chosen yet; getPayParams refuses to send anything until a channel row is
     * tapped.
     */
    private int payType = -1;
    /**
     * The what value marking an Alipay result message for mHandler. It shares the number 1 with
     * PAY_TYPE_ALI, but the two are never compared.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Holds the single result dialog; each show method dismisses the previous one before replacing
     * this reference.
     */
    private Dialog dialog;
    private MyReceiver myReceiver;

    public static Intent newIntent(Context context) {
        return new Intent(context, RepaymentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        // Must run before initView, which attaches listeners to the bound layouts.
        ButterKnife.bind(this);

        initArgs();
        initView();
        // The request is asynchronous, so the commit button keeps its layout state until
        // refreshView runs from the response.
        getAccountData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        //微信支付设置
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(getResources().getString(R.string.WX_APP_ID));
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_ACTION_WXPAY);
        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "账户欠款");

        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        uicpsLayout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, then this switch handles the screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_repayment_aliLayout:
                // Each channel case sets payType and updates all three icons, so only the chosen
                // row shows register_on.
                payType = PAY_TYPE_ALI;
                aliIv.setImageResource(R.drawable.register_on);
                wxIv.setImageResource(R.drawable.register_off);
                uicpsIv.setImageResource(R.drawable.register_off);
                break;
            case R.id.act_repayment_wxLayout:
                payType = PAY_TYPE_WX;
                aliIv.setImageResource(R.drawable.register_off);
                wxIv.setImageResource(R.drawable.register_on);
                uicpsIv.setImageResource(R.drawable.register_off);
                break;
            case R.id.act_repayment_uicpsLayout:
                payType = PAY_TYPE_UICPS;
                aliIv.setImageResource(R.drawable.register_off);
                wxIv.setImageResource(R.drawable.register_off);
                uicpsIv.setImageResource(R.drawable.register_on);
                break;
            // The commit tap only forwards; getPayParams checks that a channel has been chosen.
            case R.id.act_repayment_commitBtn:
                getPayParams();
                break;
        }
    }

    /**
     * Fetches the account with the stored token. The view is refreshed only when result is
     * "SUCCESS" and content parses into an AccountBean; any other reply leaves the screen
     * unchanged without a message.
     */
    private void getAccountData() {
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/accountResource/getFundsAccountDetailForUser",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The spinner is stopped on both paths so a pull-to-refresh never stays
                        // spinning.
                        refreshLayout.setRefreshing(false);
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String result, String message, String content) {
                        refreshLayout.setRefreshing(false);
                        AccountBean accountBean = GsonUtil.jsonToClass(content, AccountBean.class);
                        if ("SUCCESS".equals(result) && accountBean != null) {
                            refreshView(accountBean);
                        }
                    }
                });
    }

    /**
     * Writes the formatted balance and credit amount, then enables or disables the commit button.
     * For example, a credit amount of 0 gives an unclickable grey button labelled "无需支付", and a
     * positive amount gives the blue "确认支付" button.
     */
    private void refreshView(AccountBean accountBean) {
        //账户余额
        accountTv.setText("当前余额：" + StringUtil.doubleFormat(accountBean.getAccountBalance()) + "元");
        //缴费金额
        amountTv.setText("¥" + StringUtil.doubleFormat(accountBean.getCreditAmount()));
        //缴费按钮状态
        if (StringUtil.isMoneyOverZero(accountBean.getCreditAmount())) {
            //amount > 0
            commitBtn.setClickable(true);
            commitBtn.setBackgroundResource(R.drawable.selector_corner_bg_blue);
            commitTv.setText("确认支付");
        } else {
            // setOnClickListener in initView makes the layout clickable, so this call has to come
            // after it to block taps. It does, because refreshView only runs from a network
            // callback.
            commitBtn.setClickable(false);
            commitBtn.setBackgroundResource(R.drawable.corner_bg_black_99);
            commitTv.setText("无需支付");
        }
    }

    /**
     * Maps payType to the server's channel string. For example, PAY_TYPE_WX (2) sends
     * "weichatAcc". An unset payType (-1) only shows a toast and returns, so no animation starts
     * and no request is sent.
     */
    private void getPayParams() {
        String payTypeStr;
        if (payType == PAY_TYPE_ALI) {
            payTypeStr = "alipayAcc";
        } else if (payType == PAY_TYPE_WX) {
            payTypeStr = "weichatAcc";
        } else if (payType == PAY_TYPE_UICPS) {
            payTypeStr = "fundsAcc";
        } else {
            showToast("请选择支付方式");
            return;
        }
        // Started before the post; both callbacks stop it, so it cannot be left running by either
        // outcome.
        startAnimation();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]
                {
                        new OkHttpClientManager.Param("token", spUtil.getToken()),
                        new OkHttpClientManager.Param("clientPayType", "app"),
                        new OkHttpClientManager.Param("payType", payTypeStr)
                };
        OkHttpClientManager.postAsyn("services/web/tradeResource/creditAmountPayForUser",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showToast("网络请求失败");
                        stopAnimation();
                    }

                    @Override
                    public void onResponse(String result, String message, String content) {
                        stopAnimation();
                        // On "SUCCESS" the next step depends on the selected channel; on any other
                        // result the server's message is shown as a toast.
                        if ("SUCCESS".equals(result)) {
                            if (payType == PAY_TYPE_ALI) {
                                PayAliBean payAliBean = GsonUtil.jsonToClass(content, PayAliBean.class);
                                // If the content does not parse, null is passed, and aliPay
                                // returns without showing any dialog.
                                aliPay(payAliBean == null ? null : payAliBean.getAlipayForm());
                            } else if (payType == PAY_TYPE_WX) {
                                PayWeiXinBean payWeiXinBean = GsonUtil.jsonToClass(content, PayWeiXinBean.class);
                                wxPay(payWeiXinBean == null ? null : payWeiXinBean.getWeixinAppPay());
                            } else if (payType == PAY_TYPE_UICPS) {
                                // The funds-account channel needs no SDK step, so a successful
                                // server reply counts as paid.
                                goSuccess();
                            }
                        } else {
                            showToast(message);
                        }
                    }
                }, params);
    }

    /**
     * 微信支付
     */
    public void wxPay(PayWeiXinBean.WeiXinBean wxPayBean) {
        // Copies the server-signed fields one to one into a PayReq and hands it to the WeChat API.
        // The outcome is handled by MyReceiver, which listens for Constant.RECEIVER_ACTION_WXPAY.
        if (wxPayBean == null) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.packageValue = wxPayBean.getPackageValue();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();
        api.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    public void aliPay(PayAliBean.AliBean aliBean) {
        if (aliBean == null) {
            return;
        }
        // Builds the order string as key="value" pairs joined by '&', keys in alphabetical order
        // and every value in double quotes. For example, a body of X adds &body="X", and a null
        // getter adds the text null.
        String mayiOrderInfo = "_input_charset=\"" + aliBean.get_input_charset() + "\"";
        mayiOrderInfo += "&body=\"" + aliBean.getBody() + "\"";
        mayiOrderInfo += "&notify_url=\"" + aliBean.getNotify_url() + "\"";
        mayiOrderInfo += "&out_trade_no=\"" + aliBean.getOut_trade_no() + "\"";
        mayiOrderInfo += "&partner=\"" + aliBean.getPartner() + "\"";
        mayiOrderInfo += "&payment_type=\"" + aliBean.getPayment_type() + "\"";
        mayiOrderInfo += "&seller_id=\"" + aliBean.getSeller_id() + "\"";
        mayiOrderInfo += "&service=\"" + aliBean.getService() + "\"";
        mayiOrderInfo += "&sign=\"" + aliBean.getSign() + "\"";
        mayiOrderInfo += "&sign_type=\"" + aliBean.getSign_type() + "\"";
        mayiOrderInfo += "&subject=\"" + aliBean.getSubject() + "\"";
        mayiOrderInfo += "&total_fee=\"" + aliBean.getTotal_fee() + "\"";
        final String payInfo = mayiOrderInfo;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // raw result back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask对象
                PayTask alipay = new PayTask(RepaymentActivity.this);
                //调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // what tells handleMessage this is an Alipay result; obj carries the raw result
                // string for PayResult to parse.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialization on the main thread, so it is tied to the main looper and
     * handleMessage can show dialogs.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isDestroyed()) {// 界面已关闭，不再显示支付结果
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    //PayResult是支付宝支付结果的解析类
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" leads to success; every other status,
                    // including null, falls through to the failure dialog.
                    if ("9000".equals(resultStatus)) {
                        goSuccess();
                    } else {
                        //resultStatus不为"9000"时按支付失败处理
                        goFailure();
                    }
                    break;
                }
            }
        }
    };

    /**
     * goSuccess and goFailure are the shared endpoints for the funds, Alipay and WeChat result
     * paths.
     */
    private void goSuccess() {
        showSuccessDialog();
    }

    private void goFailure() {
        showFailureDialog();
    }

    /**
     * Shows a cancelable success dialog whose single button closes it, sets RESULT_OK for an
     * activity that started this one for a result, and finishes this screen.
     */
    private void showSuccessDialog() {
        closeDialog();
        //加载窗口布局
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        //自定义控件
        ImageView topIv = layout.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = layout.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = layout.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = layout.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = layout.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setImageResource(R.drawable.dialog_pay_success);
        bgIv.setImageResource(R.drawable.dialog_pay_bg2);
        contentTv.setText("支付成功！");
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
        // The success dialog has no second choice, so the lower button is hidden.
        bottomBtn.setVisibility(View.GONE);

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Shows a failure dialog that cannot be cancelled, so the user must choose between retrying
     * with the same payType via getPayParams and closing it for later.
     */
    private void showFailureDialog() {
        closeDialog();
        //加载窗口布局
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        //自定义控件
        ImageView topIv = layout.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = layout.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = layout.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = layout.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = layout.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setImageResource(R.drawable.dialog_pay_failure);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText("支付失败！");
        topBtn.setText("重新支付");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                getPayParams();
            }
        });
        bottomBtn.setText("稍后支付");
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Dismisses only a dialog that is still showing; the reference is kept and is replaced by the
     * next show call.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reads errCode from the broadcast. Only 0 counts as success; a missing extra defaults to -1
     * and, like any other code, shows the failure dialog.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                goSuccess();
            } else {
                goFailure();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initArgs and dismisses any open dialog before the window
        // is torn down.
        unregisterReceiver(myReceiver);
        closeDialog();
        super.onDestroy();
    }

    /**
     * The refresh indicator is stopped in getAccountData's callbacks, not here.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getAccountData();
    }

}
