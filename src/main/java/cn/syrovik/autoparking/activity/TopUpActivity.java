/*
 * Lets the user pick a top-up amount, either one of five preset tiles or a typed amount, and pay
 * for it through Alipay or WeChat. Tapping a payment row posts the amount, pay type and stored
 * token to the server. A SUCCESS reply becomes either an Alipay order string run on a worker
 * thread or a WeChat PayReq sent through the registered API. The Alipay outcome comes back through
 * mHandler and the WeChat outcome through a broadcast caught by MyReceiver, and both open
 * TopUpResultActivity for a result. The fields money, isChecked and payType carry the user's
 * choice from the click handlers to the network callback.
 */
package cn.syrovik.autoparking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.PayAliBean;
import cn.syrovik.autoparking.bean.PayWeiXinBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */
public class TopUpActivity extends BaseActivity {

    @BindView(R.id.activity_topup_slideshowLayout)
    LinearLayout slideshowLayout;
    @BindView(R.id.activity_topup_100Tv)
    TextView topup100Tv;
    @BindView(R.id.activity_topup_200Tv)
    TextView topup200Tv;
    @BindView(R.id.activity_topup_300Tv)
    TextView topup300Tv;
    @BindView(R.id.activity_topup_500Tv)
    TextView topup500Tv;
    @BindView(R.id.activity_topup_1000Tv)
    TextView topup1000Tv;
    @BindView(R.id.activity_topup_otherMoneyLayout)
    LinearLayout otherMoneyLayout;
    @BindView(R.id.activity_topup_orterMoneyTv)
    TextView otherMoneyTv;
    @BindView(R.id.activity_topup_otherMoneyEt)
    EditText otherMoneyEt;
    @BindView(R.id.activity_topup_zfb)
    LinearLayout zfbLayout;
    @BindView(R.id.activity_topup_wx)
    LinearLayout wxLayout;

    /**
     * Holds the six selectable amount views in the same order as moneyArr, so index i in one
     * matches index i in the other; index 5 is the custom-amount option.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * The trailing "0" is never read as an amount, because refreshView only indexes this array for
     * positions 0 to 4.
     */
    private String[] moneyArr = new String[]{"100", "200", "300", "500", "1000", "0"};//充值金额数组
    /**
     * Set true by a preset tap or by non-empty custom text, and set false when the custom option
     * is picked; getPayParams refuses to go on while it is false.
     */
    private boolean isChecked = false;//是否有选择结果
    /**
     * Sent to the server and later shown on the success screen; whichever came last, a preset tap
     * or a text change, decides its value.
     */
    private String money;//充值金额
    /**
     * Set just before each getPayParams call and read again in the response callback to choose the
     * parser, so it reflects the most recent tap.
     */
    private int payType;//支付方式
    private final int PAY_TYPE_ZFB = 1;
    private final int PAY_TYPE_WX = 2;
    private IWXAPI api;// 微信支付api
    private MyReceiver myReceiver;
    /**
     * Request code for the result screen, checked in onActivityResult.
     */
    private final int GO_RESULT_VIEW = 100;

    public static Intent newIntent(Context context) {
        return new Intent(context, TopUpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The API is registered with the app id from resources here, before wxPay can send any
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(getResources().getString(R.string.WX_APP_ID));

        // Registered here and unregistered in onDestroy; it receives the broadcast that carries
        // the WeChat pay outcome.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_ACTION_WXPAY);
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "充值");

        // Clearing first keeps the list at exactly six entries, matching moneyArr, which
        // refreshView checks before touching either.
        tvList.clear();
        tvList.add(topup100Tv);
        tvList.add(topup200Tv);
        tvList.add(topup300Tv);
        tvList.add(topup500Tv);
        tvList.add(topup1000Tv);
        tvList.add(otherMoneyTv);
        //点击切换选中项
        for (int i = 0; i < tvList.size(); i++) {
            // Each listener captures its own index, so tapping the fourth tile calls
            // refreshView(3).
            final int finalI = i;
            tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshView(finalI);
                }
            });
        }

        // Both payment rows go through onClick below, with the activity itself as the listener.
        zfbLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);

        otherMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing overrides any preset: entering "50" sets money to "50" and isChecked to
                // true, and clearing the field sets isChecked to false. The trimmed text is sent
                // as the amount as it stands.
                isChecked = s.length() > 0;
                money = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_topup_wx:
                payType = PAY_TYPE_WX;
                getPayParams();
                break;
            case R.id.activity_topup_zfb:
                payType = PAY_TYPE_ZFB;
                getPayParams();
                break;
        }
    }

    /**
     * 选择充值金额后刷新相关数据
     *
     * @param position 选中项下标，5 为其他金额
     */
    private void refreshView(int position) {
        // Position 5 shows the custom-amount input and hides the slideshow; any other position
        // does the reverse.
        otherMoneyLayout.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
        slideshowLayout.setVisibility(position == 5 ? View.GONE : View.VISIBLE);

        // Clearing the field fires the text watcher, which sets isChecked to false and money to
        // empty. The preset branch below runs afterwards, so its values win.
        if (position != 5) {
            otherMoneyEt.setText("");
        }

        // The highlight and selection steps are all skipped if the two lists ever differ in
        // length.
        if (moneyArr.length == tvList.size()) {
            for (int i = 0; i < tvList.size(); i++) {
                if (i == position) {
                    tvList.get(i).setBackgroundResource(R.drawable.corner_bg_blue_normal);
                    tvList.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvList.get(i).setBackgroundResource(R.drawable.corner_edge_blue_normal);
                    tvList.get(i).setTextColor(getResources().getColor(R.color.blue));
                }
            }

            // For example, position 2 sets money to "300" and marks a choice as made, while
            // position 5 withdraws the choice until text is typed.
            if (position >= 0 && position < 5) {
                money = moneyArr[position];
                isChecked = true;
                closeKB();
            } else if (position == 5) {
                isChecked = false;
            }
        }
    }


    /**
     * 获取支付参数
     */
    private void getPayParams() {
        // No request is sent until a preset is tapped or custom text is entered.
        if (!isChecked) {
            showToast("请选择充值金额");
            return;
        }

        // Stays empty and is sent that way if payType matches neither constant.
        String type = "";//支付方式类型
        if (payType == PAY_TYPE_ZFB) {
            type = "alipayAcc";
        } else if (payType == PAY_TYPE_WX) {
            type = "weichatAcc";
        }

        // Stopped again in both onError and onResponse.
        startAnimation();
        // The same type string goes out as both payType and rechargeType, and the token comes from
        // stored preferences.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("amount", money),
                new OkHttpClientManager.Param("payType", type),//支付宝：alipayAcc，微信：weichatAcc
                new OkHttpClientManager.Param("rechargeType", type),//支付宝：alipayAcc，微信：weichatAcc
                new OkHttpClientManager.Param("token", spUtil.getToken())
        };

        OkHttpClientManager.postAsyn("services/web/tradeResource/rechargeTradeNewForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // On SUCCESS, content is parsed into the bean that matches the current payType. A
                // null bean passes null on, and aliPay or wxPay then does nothing.
                if ("SUCCESS".equals(result)) {
                    if (payType == PAY_TYPE_ZFB) {
                        PayAliBean payAliBean = GsonUtil.jsonToClass(content, PayAliBean.class);
                        aliPay(payAliBean == null ? null : payAliBean.getAlipayForm());
                    } else if (payType == PAY_TYPE_WX) {
                        PayWeiXinBean payWeiXinBean = GsonUtil.jsonToClass(content, PayWeiXinBean.class);
                        wxPay(payWeiXinBean == null ? null : payWeiXinBean.getWeixinAppPay());
                    }
                } else if ("INVALID_TOKEN".equals(result)) {
                    showToast("登录失效,请重新登录");
                    spUtil.saveToken("");
                    finish();
                } else {
                    // Any other result shows the server's message as it is.
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * 调起微信支付
     *
     * @param wxPayBean 微信支付参数
     */
    public void wxPay(PayWeiXinBean.WeiXinBean wxPayBean) {
        // Copies each signed field from the server reply into the request; nothing is sent when
        // the reply carried no WeChat data.
        if (wxPayBean != null) {
            PayReq request = new PayReq();
            request.appId = wxPayBean.getAppid();
            request.partnerId = wxPayBean.getPartnerid();
            request.prepayId = wxPayBean.getPrepayid();
            request.packageValue = wxPayBean.getPackageValue();
            request.nonceStr = wxPayBean.getNoncestr();
            request.timeStamp = wxPayBean.getTimestamp();
            request.sign = wxPayBean.getSign();
            // The outcome does not come back here; it arrives later as a broadcast handled by
            // MyReceiver.
            api.sendReq(request);
        }
    }

    // 支付宝支付结果的消息标识
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 获取支付宝支付信息
     *
     * @param aliBean 返回支付宝信息
     */
    private void aliPay(PayAliBean.AliBean aliBean) {
        if (aliBean != null) {
            // This second animation is stopped when mHandler receives the pay result.
            startAnimation();
            // Builds key="value" pairs with every value in double quotes. The charset pair comes
            // first without a leading &, and each later pair starts with &, e.g. a body of X gives
            // &body="X".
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
            final String aliPayParams = _input_charset + body + notify_url + out_trade_no + partner + payment_type
                    + seller_id + service + sign + sign_type + subject + total_fee;
            Log.i("aaa", "aliPayParams = " + aliPayParams);

            // PayTask.pay blocks until the payment finishes, so it runs on a new thread, and its
            // raw result string is posted to the main thread through mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(TopUpActivity.this);
                    String result = alipay.pay(aliPayParams, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 处理支付宝支付结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {// 界面已关闭，不再处理支付结果
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    stopAnimation();
                    // PayResult splits the raw SDK string; only resultStatus picks the branch, and
                    // resultInfo is only logged.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("PayResult", "支付宝支付回调 resultInfo --> " + resultInfo + "\nresultStatus --> " + resultStatus);
                    // Only 9000 counts as success. Every other status, including ones not listed,
                    // opens the failure screen with a matching message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goPaySuccess();// 支付成功
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        goPayFailed("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");// 支付结果确认中
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        goPayFailed("订单支付失败");// 订单支付失败
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        goPayFailed("用户中途取消");// 用户中途取消
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        goPayFailed("网络连接出错");// 网络连接出错
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        goPayFailed("支付结果未知");// 支付结果未知
                    } else {
                        goPayFailed("其它支付错误");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void goPaySuccess() {
        // On success the amount string travels in the message extra, so the result screen shows it
        // as the amount paid.
        startActivityForResult(TopUpResultActivity.newIntent(this, true, money), GO_RESULT_VIEW);
    }

    private void goPayFailed(String message) {
        // On failure the same extra carries the error text instead.
        startActivityForResult(TopUpResultActivity.newIntent(this, false, message), GO_RESULT_VIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the result screen closes this screen and passes RESULT_OK up; any
        // other result leaves the user here to pay again.
        if (resultCode == RESULT_OK) {
            if (requestCode == GO_RESULT_VIEW) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initArgs.
        unregisterReceiver(myReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode 0 means success. A missing extra defaults to -1 and counts as failure, shown
            // as "errCode = -1".
            int errCode = intent.getIntExtra("errCode", -1);
            if (errCode == 0) {
                goPaySuccess();
            } else {
                goPayFailed("errCode = " + errCode);
            }
        }
    }
}
