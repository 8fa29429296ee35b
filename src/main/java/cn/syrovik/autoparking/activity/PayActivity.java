/*
 * Runs the payment screen for a parking order, a fine paid on the user's behalf, or a lease pass,
 * and routes the user to Alipay, WeChat Pay or an account-balance payment. onCreate reads the
 * intent extras, fills the views, and starts asynchronous requests for the account balance and the
 * user's coupons; their callbacks update the balance line and the coupon row. Tapping commit posts
 * the chosen method and coupon to a backend endpoint. Its reply is handled in one of four ways: it
 * ends the payment at once, goes to the Alipay SDK on a worker thread with the result coming back
 * through mHandler, goes to the WeChat API with the result coming back as a broadcast to
 * MyReceiver, or counts as paid when the balance is used. Every outcome goes through goSuccess or
 * goFailure, which pick a dialog or the lease result page by intentType; in lease mode a 15-minute
 * countdown closes the screen.
 */
package cn.syrovik.autoparking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.coupon.CouponChooseActivity;
import cn.syrovik.autoparking.activity.lease.LeasePayResultActivity;
import cn.syrovik.autoparking.bean.AccountBean;
import cn.syrovik.autoparking.bean.CouponBean;
import cn.syrovik.autoparking.bean.PayAliBean;
import cn.syrovik.autoparking.bean.PayWeiXinBean;
import cn.syrovik.autoparking.bean.SettleOrderBean;
import cn.syrovik.autoparking.bean.page.PageCouponBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpannableStringUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity {

    /**
     * The resolved intentType decides the title, the endpoint URL and how success or failure is
     * presented; any other value, such as the -1 default, matches none of these cases.
     */
    public static final int INTENT_TYPE_ORDER = 11;   //临停支付
    public static final int INTENT_TYPE_AGENCY = 12;  //代缴罚单
    public static final int INTENT_TYPE_LEASE = 13;   //包月证支付

    @BindView(R.id.act_pay_aliLayout)
    LinearLayout aliLayout;
    @BindView(R.id.act_pay_aliIv)
    ImageView aliIv;
    @BindView(R.id.act_pay_uicpsLayout)
    LinearLayout uicpsLayout;
    @BindView(R.id.act_pay_uicpsIv)
    ImageView uicpsIv;
    @BindView(R.id.act_pay_wxLayout)
    LinearLayout wxLayout;
    @BindView(R.id.act_pay_wxIv)
    ImageView wxIv;

    @BindView(R.id.act_pay_moneyTv)
    TextView moneyTv;
    @BindView(R.id.act_pay_hintTv)
    TextView hintTv;
    @BindView(R.id.act_pay_amountHintTv)
    TextView amountHintTv;
    @BindView(R.id.act_pay_amountTv)
    TextView amountTv;

    @BindView(R.id.act_pay_accountHintTv)
    TextView accountHintTv;
    @BindView(R.id.act_pay_accountTv)
    TextView accountTv;

    @BindView(R.id.act_pay_couponLayout)
    LinearLayout couponLayout;
    @BindView(R.id.act_pay_couponHintTv)
    TextView couponHintTv;
    @BindView(R.id.act_pay_couponNumberTv)
    TextView couponNumberTv;
    @BindView(R.id.act_pay_noCouponTv)
    TextView noCouponTv;

    @BindView(R.id.act_pay_commitBtn)
    LinearLayout commitBtn;

    @BindView(R.id.act_pay_orderLayout)
    LinearLayout orderLayout;        //订单（订单与优惠券）布局
    @BindView(R.id.act_pay_orderLayoutLine)
    View orderLayoutLine;
    @BindView(R.id.act_pay_orderMoneyTv)
    TextView orderMoneyTv;
    @BindView(R.id.act_pay_orderMoneyPayTv)
    TextView orderMoneyPayTv;

    /**
     * payType stays -1 until a method row is tapped, and getPayParams refuses to send while it is
     * still -1.
     */
    private final int PAY_TYPE_ALI = 1;
    private final int PAY_TYPE_WX = 2;
    private final int PAY_TYPE_UICPS = 3;
    private int payType = -1;

    private String orderSn;         //订单号
    private String orderAmount;     //订单金额

    private int intentType = -1;  //进入此页面的类型
    /**
     * Request codes that onActivityResult uses to tell the lease result page apart from the coupon
     * chooser.
     */
    private final int GO_LEASE_RESULT = 20;
    private final int GO_COUPON_RESULT = 21;
    private Dialog dialog;
    /**
     * Coupon currently applied: seeded from settleOrderBean, replaced by the chooser's result, and
     * sent as couponSn with the payment request.
     */
    private CouponBean couponBean;
    /**
     * Holds only coupons whose status is "valid"; whether it is empty decides if the coupon row or
     * the "no coupon" text is shown.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();

    /**
     * Countdown state starts at 15:00 and is decremented once per second by handler, in lease mode
     * only.
     */
    private int minute = 15, second = 0;    //倒计时用


    //支付宝
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 微信支付
     */
    private IWXAPI api;
    /**
     * Registered in initArgs and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private MyReceiver myReceiver;
    /**
     * When this is "true" or "false" it overrides the intentType extra; see initArgs.
     */
    private String isAgency;  //true代缴罚单,false订单支付

    /**
     * 结算信息接口来的订单信息
     */
    private SettleOrderBean settleOrderBean;

    /**
     * 进入订单支付界面
     *
     * @param isAgency    true代缴罚单，false订单支付
     * @param orderSn     订单号
     * @param orderAmount 订单金额
     */
    public static Intent newIntent(Context context, String isAgency, String orderSn, String orderAmount, int intentType, SettleOrderBean settleOrderBean) {
        // settleOrderBean travels as a Serializable extra and is read back in initArgs with
        // getSerializableExtra.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("isAgency", isAgency);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("intentType", intentType);
        intent.putExtra("settleOrderBean", settleOrderBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must happen before initArgs, because initArgs already writes to amountTv.
        ButterKnife.bind(this);

        // initArgs has to run before initView, since initView switches on the intentType that
        // initArgs resolves.
        initArgs();
        initView();

        // Both requests are asynchronous, so the balance and coupon views fill in only when their
        // callbacks run.
        getAccountData();
        getCouponData();

        initOrderView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        orderSn = getIntent().getStringExtra("orderSn");
        orderAmount = getIntent().getStringExtra("orderAmount");
        settleOrderBean = (SettleOrderBean) getIntent().getSerializableExtra("settleOrderBean");
        if (settleOrderBean != null) {  //结算信息返回的优惠券默认选中
            couponBean = settleOrderBean.getCoupon();
        }
        isAgency = getIntent().getStringExtra("isAgency");

        // The string flag wins over the int extra: isAgency "true" gives 12, "false" gives 11, and
        // any other value, including null, falls back to the intentType extra with -1 as its
        // default.
        if (TextUtils.equals("true", isAgency)) {
            intentType = INTENT_TYPE_AGENCY;
        } else if (TextUtils.equals("false", isAgency)) {
            intentType = INTENT_TYPE_ORDER;
        } else {
            intentType = getIntent().getIntExtra("intentType", -1);
        }

        amountTv.setText(StringUtil.doubleFormat(orderAmount));

        // The app is registered here so that api.sendReq in wxPay can later hand a PayReq to
        // WeChat.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(getResources().getString(R.string.WX_APP_ID));  //注册微信APPID

        // WeChat reports its payment result as a broadcast with this action, which MyReceiver
        // turns into goSuccess or goFailure.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_ACTION_WXPAY);
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        // If intentType is -1 the title is never set and no countdown starts.
        switch (intentType) {
            case INTENT_TYPE_ORDER:
            case INTENT_TYPE_AGENCY:
                initTitle(true, "支付订单");
                hintTv.setVisibility(View.GONE);
                amountHintTv.setText("订单金额：");
                break;

            // Lease passes get a visible deadline hint; the first tick arrives after one second
            // and then handler reschedules itself.
            case INTENT_TYPE_LEASE:
                initTitle(true, "支付包月证");
                hintTv.setVisibility(View.VISIBLE);
                //倒计时
                handler.sendEmptyMessageDelayed(0, 1000);
                break;
        }

        // All five click targets go to onClick below, which dispatches on the view id.
        aliLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        uicpsLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        //是重临停从订单优惠券进入到这里的情况不显示避免误导已经选中优惠券 只有订单界面没选中的优惠券才需要提示一下 左边的右箭头图标
        if (intentType == INTENT_TYPE_ORDER && (settleOrderBean == null || settleOrderBean.getCoupon() == null)) {
            accountHintTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pay_youhui), null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each payment row records its payType and turns on register_on for its own icon only, so
        // exactly one method looks selected.
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_pay_aliLayout:     //阿里支付
                payType = PAY_TYPE_ALI;
                aliIv.setImageResource(R.drawable.register_on);
                wxIv.setImageResource(R.drawable.register_off);
                uicpsIv.setImageResource(R.drawable.register_off);
                break;
            case R.id.act_pay_uicpsLayout:   //余额支付
                payType = PAY_TYPE_UICPS;
                aliIv.setImageResource(R.drawable.register_off);
                wxIv.setImageResource(R.drawable.register_off);
                uicpsIv.setImageResource(R.drawable.register_on);
                break;
            case R.id.act_pay_wxLayout:      //微信支付
                payType = PAY_TYPE_WX;
                aliIv.setImageResource(R.drawable.register_off);
                wxIv.setImageResource(R.drawable.register_on);
                uicpsIv.setImageResource(R.drawable.register_off);
                break;
            case R.id.act_pay_commitBtn:
                getPayParams();
                break;
            case R.id.act_pay_couponLayout:   //优惠券
                // An empty couponSn tells the chooser that nothing is selected yet.
                String couponSn = "";
                if (couponBean != null) {
                    couponSn = couponBean.getId();
                }
                startActivityForResult(CouponChooseActivity.newIntent(this, couponSn), GO_COUPON_RESULT);
                break;
        }
    }


    /**
     * 获取账户余额
     */
    private void getAccountData() {
        RequestParams requestParams = new RequestParams();
        // The balance is looked up with the stored session token only.
        requestParams.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(requestParams, "services/web/accountResource/getFundsAccountDetailForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String status, String message, String response) {
                AccountBean accountBean = GsonUtil.jsonToClass(response, AccountBean.class);
                // The balance line is updated only when status is SUCCESS and the JSON parses;
                // otherwise it is left unchanged without a message.
                if ("SUCCESS".equals(status) && accountBean != null) {
                    accountTv.setText("当前余额：" + StringUtil.doubleFormat(accountBean.getAccountBalance()) + "元");
                }
            }
        });
    }

    /**
     * Loads the user's coupons, keeps the usable ones in couponBeanList and redraws the coupon
     * row.
     */
    private void getCouponData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(requestParams, "services/web/couponResource/getUserCoupons", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String status, String message, String response) {
                PageCouponBean pageCouponBean = GsonUtil.jsonToClass(response, PageCouponBean.class);
                if ("SUCCESS".equals(status)) {
                    List<CouponBean> dataList = pageCouponBean.getDataList();
                    // Clearing first means a repeated call replaces the list rather than appending
                    // duplicates.
                    couponBeanList.clear();
                    if (dataList != null) {
                        for (CouponBean b : dataList) {
                            // Only coupons with status "valid" are counted; for example, 3
                            // returned coupons of which 2 are valid show "2个可用".
                            if ("valid".equals(b.getStatus())) {
                                couponBeanList.add(b);
                            }
                        }
                    }
                    // This is called even when nothing was kept, so the "no coupon" text is shown
                    // for an empty list.
                    refreshCouponView();
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * 获取支付的参数
     */
    private void getPayParams() {
        // Maps the selected method to the backend's payType code; with no method chosen it shows a
        // toast and returns before any request is made.
        String payTypeStr = "";
        if (payType == PAY_TYPE_ALI) {//支付宝
            payTypeStr = "alipayAcc";
        } else if (payType == PAY_TYPE_WX) {//微信支付
            payTypeStr = "weichatAcc";
        } else if (payType == PAY_TYPE_UICPS) {
            payTypeStr = "fundsAcc";
        } else {
            showToast("请选择支付方式");
            return;
        }


        String url = "";
        // Orders and fines share one endpoint, while lease passes use another.
        switch (intentType) {
            case INTENT_TYPE_AGENCY:
            case INTENT_TYPE_ORDER:
                url = "services/web/tradeResource/newPayTrade";
                break;
            case INTENT_TYPE_LEASE:
                url = "services/web/tradeResource/newPayTradeForApp";
                break;
        }

        // An unresolved intentType leaves url empty, so the request is never sent.
        if (TextUtils.isEmpty(url)) {
            showToast("数据异常");
            return;
        }

        // The user's latest choice wins; when no coupon is selected an empty couponSn is sent.
        String couponSn = "";
        if (couponBean != null) {    //使用用户最新选择的优惠券（默认为结算信息返回的优惠券）
            couponSn = couponBean.getId();
        }

        // Both callbacks below call stopAnimation, so the loading indicator ends on success, on
        // failure and on network error.
        startAnimation();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", spUtil.getToken()),
                new OkHttpClientManager.Param("clientPayType", "app"),      //客户端支付类型
                new OkHttpClientManager.Param("orderSn", orderSn),   //订单号
                new OkHttpClientManager.Param("payType", payTypeStr),   //alipayAcc weichatAcc fundsAcc
                new OkHttpClientManager.Param("couponSn", couponSn)
        };

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                stopAnimation();
            }

            @Override
            public void onResponse(String status, String message, String response) {
                stopAnimation();
                if ("SUCCESS".equals(status)) {     //成功后请求参数

                    // A tradeStatus of "payYet" means the backend has already completed the
                    // payment, so the SDKs are skipped. If the key is missing or the body is not
                    // JSON, the exception is only logged and handling falls through to the
                    // method-specific branch.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (TextUtils.equals(jsonObject.getString("tradeStatus"), "payYet")) { //直接支付成功
                            goSuccess();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The same response body is parsed into the bean that matches the chosen
                    // method; a parse that yields null passes null on, and the pay method then
                    // does nothing.
                    if (payType == PAY_TYPE_ALI) {
                        PayAliBean payAliBean = GsonUtil.jsonToClass(response, PayAliBean.class);
                        aliPay(payAliBean == null ? null : payAliBean.getAlipayForm());
                    } else if (payType == PAY_TYPE_WX) {
                        PayWeiXinBean payWeiXinBean = GsonUtil.jsonToClass(response, PayWeiXinBean.class);
                        wxPay(payWeiXinBean == null ? null : payWeiXinBean.getWeixinAppPay());
                    } else if (payType == PAY_TYPE_UICPS) {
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
        // A null bean returns silently; the animation was already stopped, so the user sees no
        // further change.
        if (wxPayBean != null) {
            PayReq request = new PayReq();
            request.appId = wxPayBean.getAppid();
            request.partnerId = wxPayBean.getPartnerid();
            request.prepayId = wxPayBean.getPrepayid();
            request.packageValue = wxPayBean.getPackageValue();
            request.nonceStr = wxPayBean.getNoncestr();
            request.timeStamp = wxPayBean.getTimestamp();
            request.sign = wxPayBean.getSign();
            // sendReq only launches WeChat; the outcome arrives later through the
            // RECEIVER_ACTION_WXPAY broadcast handled by MyReceiver.
            api.sendReq(request);
        }
    }

    /**
     * 支付宝
     */
    public void aliPay(PayAliBean.AliBean aliBean) {
        if (aliBean != null) {
            // Builds the order string as key="value" pairs joined by '&'; only the first pair has
            // no leading '&'. For example, a charset of utf-8 and body "Parking" begin the string
            // as _input_charset="utf-8"&body="Parking".
            String _input_charset = "_input_charset=\"" + aliBean.get_input_charset() + "\"";
            String body = "&body=\"" + aliBean.getBody() + "\"";
            String notify_url = "&notify_url=\"" + aliBean.getNotify_url() + "\"";
            String out_trade_no = "&out_trade_no=\"" + aliBean.getOut_trade_no() + "\"";
            String partner = "&partner=\"" + aliBean.getPartner() + "\"";
            String payment_type = "&payment_type=\"" + aliBean.getPayment_type() + "\"";
            String seller_id = "&seller_id=\"" + aliBean.getSeller_id() + "\"";
            String service = "&service=\"" + aliBean.getService() + "\"";
            String sign = "&sign=\"" + aliBean.getSign() + "\"";
            String sign_type = "&sign_type=\"" + aliBean.getSign_type() + "\"";
            String subject = "&subject=\"" + aliBean.getSubject() + "\"";
            String total_fee = "&total_fee=\"" + aliBean.getTotal_fee() + "\"";
            final String aliPayParams = _input_charset + body + notify_url + out_trade_no + partner + payment_type + seller_id + service + sign + sign_type + subject + total_fee;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay flow ends, which is why it runs on this
                    // thread; its result string goes back to the main thread through mHandler.
                    PayTask alipay = new PayTask(PayActivity.this);
                    String result = alipay.pay(aliPayParams, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 支付宝需要用到下面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The worker thread can finish after the screen is gone, so late results are dropped
            // instead of opening dialogs or activities.
            if (isDestroyed()) {// 界面已关闭，不再显示支付结果
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result string returned by PayTask so its status field can be
                    // read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时设置的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goSuccess();
                    } else {
                        goFailure();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 处理支付成功
     */
    private void goSuccess() {
        // Orders and fines show an in-place dialog, while a lease opens the result page; if
        // intentType is -1 nothing happens.
        switch (intentType) {
            case INTENT_TYPE_ORDER:
            case INTENT_TYPE_AGENCY:
                showSuccessDialog();
                break;

            case INTENT_TYPE_LEASE:
                goLeaseResultView(true);
                break;
        }
    }


    /**
     * 处理支付失败
     */
    private void goFailure() {
        // Mirrors goSuccess: a retry dialog for orders and fines, or the lease result page flagged
        // as failed.
        switch (intentType) {
            case INTENT_TYPE_ORDER:
            case INTENT_TYPE_AGENCY:
                showFailureDialog();
                break;

            case INTENT_TYPE_LEASE:
                goLeaseResultView(false);
                break;
        }
    }

    /**
     * 跳转到支付结果页
     *
     * @param isSuccess 是否支付成功
     */
    private void goLeaseResultView(boolean isSuccess) {
        // Started for a result so that onActivityResult can pass the lease page's choice back to
        // this screen's caller.
        startActivityForResult(LeasePayResultActivity.newIntent(this, isSuccess), GO_LEASE_RESULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; backing out of the coupon chooser keeps the previous coupon.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GO_LEASE_RESULT) {
                // Forwards the lease page's isGoDetail flag, defaulting to false, to the caller
                // before closing this screen.
                Intent intent = new Intent();
                if (data != null) {
                    intent.putExtra("isGoDetail", data.getBooleanExtra("isGoDetail", false));
                }

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (requestCode == GO_COUPON_RESULT) {
                couponBean = (CouponBean) data.getSerializableExtra("couponBean");
                refreshCouponView();
            }
        }
    }


    /**
     * 刷新优惠券显示
     */
    private void refreshCouponView() {

        // First sets the row from the size of the list, then lets a selected coupon override the
        // hint, the count text and the order layout.
        if (couponBeanList.isEmpty()) {  //没有优惠券
            noCouponTv.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
        } else {  //有优惠券
            noCouponTv.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            couponHintTv.setText("请选择优惠券");
            couponNumberTv.setText(couponBeanList.size() + "个可用");
        }

        if (couponBean != null) {
            couponHintTv.setText("优惠券");
            orderLayout.setVisibility(View.VISIBLE);
            // A "firstHour" coupon has no amount here, so the amount still to pay is replaced by
            // the free-first-hour text.
            if (TextUtils.equals("firstHour", couponBean.getExtractWay())) {
                couponNumberTv.setText("首小时免费");
                orderMoneyTv.setText("订单金额￥" + StringUtil.doubleFormat(orderAmount));
                orderMoneyPayTv.setText("首小时免费");
            } else {
                couponNumberTv.setText("已优惠￥" + StringUtil.doubleFormat(couponBean.getMoney()));
                orderMoneyTv.setText("订单金额￥" + StringUtil.doubleFormat(orderAmount) + "  优惠￥" + StringUtil.doubleFormat(couponBean.getMoney()));
                // The amount still to pay is clamped at zero: an order of 10 with a coupon of 3
                // shows 7.00-style output, while a coupon of 15 shows 0 instead of -5.
                double amount = Double.valueOf(orderAmount);
                double discount = Double.valueOf(couponBean.getMoney());
                orderMoneyPayTv.setText("待支付￥" + StringUtil.doubleFormat(Math.max(0, amount - discount)));
            }

            //已选中优惠券时不显示优惠提示图标
            accountHintTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // With no coupon selected, the promo icon is restored next to the account hint.
            accountHintTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pay_youhui), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initArgs.
        unregisterReceiver(myReceiver);
        // Stops the countdown so that it cannot call finish or touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        closeDialog();
    }


    /**
     * Shows the coupon that came from the settle-order data, for orders only. Unlike
     * refreshCouponView, it prints the raw money string without formatting.
     */
    private void initOrderView() {
        if (intentType != INTENT_TYPE_ORDER) {  //不是从订单界面支付
            return;
        }

        if (settleOrderBean != null && settleOrderBean.getCoupon() != null) {
            orderLayout.setVisibility(View.VISIBLE);
            orderMoneyTv.setText("优惠券");

            if (TextUtils.equals("firstHour", settleOrderBean.getCoupon().getExtractWay())) {
                orderMoneyPayTv.setText("首小时免费");
            } else {
                orderMoneyPayTv.setText("￥" + settleOrderBean.getCoupon().getMoney());
            }
        } else {
            accountHintTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pay_youhui), null);
        }
    }

    /**
     * 显示支付成功Dialog
     */
    private void showSuccessDialog() {
        // Closes any dialog already showing before the dialog field is reassigned, so the old one
        // is not left open.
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
            public void onClick(View v) {
                closeDialog();
                // RESULT_OK tells the caller that the flow ended; this screen then closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        bottomBtn.setVisibility(View.GONE);


        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // This dialog is cancelable, so dismissing it with back leaves this screen open without
        // setting a result.
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }


    /**
     * 显示支付失败Dialog
     */
    private void showFailureDialog() {
        closeDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setImageResource(R.drawable.dialog_pay_failure);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText("订单支付失败！");
        topBtn.setText("重新支付");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                // Retries with the same payType and coupon, sending a fresh request to the
                // backend.
                getPayParams();//重新请求支付信息
            }
        });

        bottomBtn.setText("稍后支付");
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // Non-cancelable, so the user has to choose between retrying and paying later.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void closeDialog() {
        // Safe to call when no dialog was created, or when it is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Ticks once per second while in lease mode, updating the red time in hintTv.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Worked through from 15:00: the first tick rolls over to 14:59, each later tick takes
            // one second off, and 0:01 is shown last. The tick after that finishes the screen,
            // about 900 seconds after the start.
            if (second == 0) {
                minute--;
                second = 59;
            } else {
                // This check runs before any decrement, so the screen closes while 0:01 is still
                // displayed and 0:00 is never shown.
                if (minute == 0 && second == 1) {
                    handler.removeCallbacksAndMessages(null);
                    finish();
                    return;
                } else {
                    second--;
                }
            }

            SpannableStringBuilder spannable = new SpannableStringUtil()
                    .add("请您于", getResources().getColor(R.color.black_55))
                    .add(minute + "分" + second + "秒", getResources().getColor(R.color.red))
                    .add("内完成支付，否则您的申请将失效", getResources().getColor(R.color.black_55))
                    .getSpannableString();
            hintTv.setText(spannable);
            // Reschedules itself; the only ways it stops are the finish branch above and
            // onDestroy.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * 微信支付结果广播
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and so counts as a failure; only 0 is treated as
            // success.
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                goSuccess();
            } else {
                goFailure();
            }
        }
    }
}
