/*
 * Shows the signed-in user's account page: phone number and balance at the top, plus a list of
 * entries that each open another screen. onCreate binds the views, wires every entry to onClick
 * and starts getAccountData, whose reply fills the header and stores the parsed account in
 * accountBean. The same reload runs again on pull-to-refresh and when top-up, repayment or
 * withdrawal returns RESULT_OK. Logging out goes through a confirmation dialog and ends with
 * clearing the token, setting RESULT_OK and finishing.
 */
package cn.syrovik.autoparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.bankcard.MyBankCardActivity;
import cn.syrovik.autoparking.activity.car.CarListActivity;
import cn.syrovik.autoparking.activity.coupon.MyCouponActivity;
import cn.syrovik.autoparking.activity.invoice.InvoiceWebActivity;
import cn.syrovik.autoparking.activity.label.LabelActivity;
import cn.syrovik.autoparking.activity.lease.LeaseActivity;
import cn.syrovik.autoparking.activity.withdrawals.MyWithdrawalsActivity;
import cn.syrovik.autoparking.activity.withdrawals.WithdrawalsActivity;
import cn.syrovik.autoparking.bean.AccountBean;
import cn.syrovik.autoparking.constant.Constant;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

/**
 * 这是我的账户界面。
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide whether to reload the balance.
     */
    private final int GO_TOPUP_VIEW = 100;//去充值界面
    private final int GO_WITHDRAWALS_VIEW = 101;//去提现界面

    @BindView(R.id.title_view_back)
    LinearLayout backIv;//返回按钮
    @BindView(R.id.act_myaccount_phoneTv)
    TextView phoneTv;//手机号Tv
    @BindView(R.id.act_myaccount_moneyTv)
    TextView moneyTv;//余额
    @BindView(R.id.act_myaccount_withdrawalsTv)
    TextView withdrawalsTv;//提现按钮
    @BindView(R.id.act_myaccount_topupTv)
    TextView topupTv;//充值按钮
    @BindView(R.id.act_myaccount_repaymentTv)
    TextView repaymentTv;//还款按钮

    @BindView(R.id.act_myaccount_refreshLayout)
    SwipeRefreshLayout refreshLayout;//下拉控件
    @BindView(R.id.act_myaccount_orderLayout)
    LinearLayout orderLayout;//订单
    @BindView(R.id.act_myaccount_carLayout)
    LinearLayout carLayout;//车辆管理
    @BindView(R.id.act_myaccount_messageLayout)
    LinearLayout messageLayout;//消息中心
    @BindView(R.id.act_myaccount_invoiceLayout)
    LinearLayout invoiceLayout;//发票历史
    @BindView(R.id.act_myaccount_couponLayout)
    LinearLayout couponLayout;//优惠券
    @BindView(R.id.act_myaccount_leaseLayout)
    LinearLayout leaseLayout;//我要出租
    @BindView(R.id.act_myaccount_bankCardLayout)
    LinearLayout bankCardLayout;//我的银行卡
    @BindView(R.id.act_myaccount_withdrawalsLayout)
    LinearLayout withdrawalsLayout;//提现管理
    @BindView(R.id.act_myaccount_labelLayout)
    LinearLayout labelLayout;//标签管理
    @BindView(R.id.act_myaccount_carServiceLayout)
    LinearLayout carServiceLayout;//汽车服务
    @BindView(R.id.act_myaccount_feedbackLayout)
    LinearLayout feedbackLayout;//意见反馈
    @BindView(R.id.act_myaccount_userManualLayout)
    LinearLayout userManualLayout;//用户手册
    @BindView(R.id.act_myaccount_aboutLayout)
    LinearLayout aboutLayout;//关于我们
    @BindView(R.id.act_myaccount_newVersionView)
    View newVersionView;//新版本
    @BindView(R.id.act_myaccount_logoutLayout)
    LinearLayout logoutLayout;//退出登录

    /**
     * Divider views under the lease, bank card and withdrawals entries; they are hidden together
     * with their entries when berth sharing is off.
     */
    @BindView(R.id.act_myaccount_leaseLayoutLine)
    View leaseLayoutLine;
    @BindView(R.id.act_myaccount_bankCardLayoutLine)
    View bankCardLayoutLine;
    @BindView(R.id.act_myaccount_withdrawalsLayoutLine)
    View withdrawalsLayoutLine;

    /**
     * Holds the last parsed account reply, or null before any reply and after one that could not
     * be parsed.
     */
    private AccountBean accountBean;

    /**
     * 跳转到该界面
     */
    public static Intent newIntent(Context context) {
        // Carries no extras; the page loads everything it shows itself.
        return new Intent(context, MyAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        // Must follow setContentView, since the binding looks the views up in the inflated layout;
        // calling initView before this would meet null fields.
        ButterKnife.bind(this);

        initArgs();
        initView();
        // The first load does not set the refresh spinner; both callbacks only ever switch it off.
        getAccountData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        // The activity itself is the single click listener, so each view registered here needs a
        // matching case in onClick or the click falls through the switch with no effect.
        backIv.setOnClickListener(this);
        withdrawalsTv.setOnClickListener(this);
        topupTv.setOnClickListener(this);
        repaymentTv.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        leaseLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        withdrawalsLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
        carServiceLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        userManualLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe calls onRefresh, which runs getAccountData again.
        refreshLayout.setOnRefreshListener(this);

        // With isBerthSharing false, seven views go: the lease entry and line, both withdrawal
        // controls with the line, and the bank card entry and line. The top-up and repayment
        // buttons stay visible either way.
        if (!Constant.isBerthSharing) {
            // 如果没打开车位共享，则不显示“我要出租”、“我的银行卡”、提现按钮
            leaseLayout.setVisibility(View.GONE);
            leaseLayoutLine.setVisibility(View.GONE);
            withdrawalsTv.setVisibility(View.GONE);
            withdrawalsLayout.setVisibility(View.GONE);
            withdrawalsLayoutLine.setVisibility(View.GONE);
            bankCardLayout.setVisibility(View.GONE);
            bankCardLayoutLine.setVisibility(View.GONE);
        }

        // Read once when the view is set up, so a change to haveNewApp while this page is open is
        // not shown until it is recreated.
        newVersionView.setVisibility(MainActivity.haveNewApp ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_myaccount_aboutLayout://关于我们
                startActivity(AboutActivity.newIntent(this));//跳转
                break;
            case R.id.act_myaccount_bankCardLayout://我的银行卡
                startActivity(MyBankCardActivity.newIntent(this, false));
                break;
            case R.id.act_myaccount_carLayout://车辆管理
                startActivity(CarListActivity.newIntent(this));
                break;
            case R.id.act_myaccount_carServiceLayout://汽车服务
                startActivity(CarServiceActivity.newIntent(this));
                break;
            case R.id.act_myaccount_couponLayout://优惠券
                startActivity(MyCouponActivity.newIntent(this));
                break;
            case R.id.act_myaccount_feedbackLayout://意见反馈
                startActivity(FeedbackActivity.newIntent(this));
                break;
            case R.id.act_myaccount_invoiceLayout: {//发票历史
                // The invoice page is a web page and receives the current token as the apptoken
                // query parameter, since it gets no other way to identify the user.
                String url = OkHttpClientManager.BASE_URL + "web/pages/app/myBill.htm?apptoken=" + spUtil.getToken();
                startActivity(InvoiceWebActivity.newIntent(this, url, "", "发票历史"));
            }
            break;
            case R.id.act_myaccount_labelLayout://标签管理
                startActivity(LabelActivity.newIntent(this));
                break;
            case R.id.act_myaccount_leaseLayout://我要出租
                startActivity(LeaseActivity.newIntent(this));
                break;
            case R.id.act_myaccount_logoutLayout://退出登录
                showLogoutDialog();
                break;
            case R.id.act_myaccount_messageLayout://消息中心
                startActivity(MessageActivity.newIntent(this));
                break;
            case R.id.act_myaccount_orderLayout://订单列表
                startActivity(OrderActivity.newIntent(this));
                break;
            case R.id.act_myaccount_repaymentTv://还款
                // Repayment reuses GO_TOPUP_VIEW, so a RESULT_OK from it takes the same reload
                // path as a top-up.
                startActivityForResult(RepaymentActivity.newIntent(this), GO_TOPUP_VIEW);
                break;
            case R.id.act_myaccount_topupTv://充值
                startActivityForResult(TopUpActivity.newIntent(this), GO_TOPUP_VIEW);
                break;
            case R.id.act_myaccount_userManualLayout://用户手册
                String title = "用户操作指南";
                // The user manual URL carries no token, unlike the invoice one, and opens in
                // WebViewMainActivity.
                String url = OkHttpClientManager.BASE_URL + "web/pages/app/app_usermanual.htm";
                startActivity(WebViewMainActivity.newIntent(this, url, title));//跳转
                break;
            case R.id.act_myaccount_withdrawalsLayout://提现管理
                startActivity(MyWithdrawalsActivity.newIntent(this));//跳转
                break;
            case R.id.act_myaccount_withdrawalsTv://提现
                // The user name comes from the last account data stored by getAccountData(); before
                // any has loaded, the withdrawal opens without it.
                startActivityForResult(WithdrawalsActivity.newIntent(this, accountBean == null ? null : accountBean.getUserName()), GO_WITHDRAWALS_VIEW);
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /**
     * 初始化账户信息
     */
    private void getAccountData() {
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        String apiUrl = "services/web/accountResource/getFundsAccountDetailForUser";
        // Both callbacks end the refresh spinner first, so it stops whether the request fails or
        // returns.
        OkHttpClientManager.getAsyn(params, apiUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String errorMessage, String content) {
                refreshLayout.setRefreshing(false);
                // Reassigned on every response, even a failed one. After an unparsable reply
                // accountBean may be null, and withdrawals then open without the user name.
                accountBean = GsonUtil.jsonToClass(content, AccountBean.class);
                // The header only changes on a "SUCCESS" result with a parsed body; on any other
                // reply the old balance and phone number stay on screen.
                if ("SUCCESS".equals(result) && accountBean != null) {
                    moneyTv.setText(StringUtil.doubleFormat(accountBean.getAccountBalance()));
                    phoneTv.setText(accountBean.getUserName());

                }
            }
        });
    }

    /**
     * Replaced by each showLogoutDialog call; closeDialog works only on the one created last.
     */
    private Dialog dialog;

    /**
     * 显示退出登录Dialog
     */
    private void showLogoutDialog() {
        // Reuses the order-settle dialog layout: the title is shown and the payment section
        // hidden, leaving a two-button question.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_settle, null);
        TextView titleTv = view.findViewById(R.id.dialog_order_settle_titleTv);
        LinearLayout payLayout = view.findViewById(R.id.dialog_order_settle_payLayout);
        Button leftBtn = view.findViewById(R.id.dialog_order_settle_leftBtn);
        Button rightBtn = view.findViewById(R.id.dialog_order_settle_rightBtn);

        titleTv.setText("是否退出登录？");
        titleTv.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        leftBtn.setText("确定退出");
        // The left button confirms: it closes the dialog before logout() finishes the activity.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                logout();
            }
        });
        rightBtn.setText("取消");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // Back and outside touches do not dismiss it, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 关闭Dialog
     */
    private void closeDialog() {
        // Checks both conditions, so a call before any dialog exists, or after it was dismissed,
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", spUtil.getToken())
        };
        // Passes no callback, so the local logout below goes ahead without waiting for, or looking
        // at, the server's reply.
        OkHttpClientManager.postAsyn("services/web/memberResource/logout", null, params);
        showToast("退出登录成功");
        // The stored token is replaced, so later requests that read spUtil.getToken() no longer
        // send the old one.
        spUtil.saveToken("");//清空Token
        // A caller that started this page for a result gets RESULT_OK and can tell from it that
        // the user logged out.
        setResult(RESULT_OK);//设置该界面返回成功
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code other than RESULT_OK, such as a cancelled top-up, leaves the shown balance as
        // it is. Example: top-up returns RESULT_OK with request code 100, matches GO_TOPUP_VIEW
        // and reloads the account.
        if (resultCode == RESULT_OK) {
            // Both branches run the same reload; they stay apart only by request code.
            if (requestCode == GO_TOPUP_VIEW) {//去充值界面
                getAccountData();
            } else if (requestCode == GO_WITHDRAWALS_VIEW) {//去提现界面
                getAccountData();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the account, and the callbacks then switch the spinner started by the swipe off
        // again.
        getAccountData();
    }
}
