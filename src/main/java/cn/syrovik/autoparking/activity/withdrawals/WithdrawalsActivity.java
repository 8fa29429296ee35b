/*
 * Collects a withdrawal amount and a bank card, then posts a withdrawal request. The caller opens
 * it through newIntent, which carries the account name that initView shows. Tapping the card row
 * opens MyBankCardActivity for a result, and onActivityResult stores the returned card in
 * bankCardBean. commit checks the amount and the card, then posts both with the token. On a
 * "SUCCESS" reply the screen sets RESULT_OK and closes, so the opener can react to a submitted
 * request.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.activity.bankcard.MyBankCardActivity;
import cn.syrovik.autoparking.bean.BankCardBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity {

    private EditText moneyEt;
    private TextView cardTv;

    /**
     * Stays null until a card comes back from the picker; commit refuses to send while it is null.
     */
    private BankCardBean bankCardBean;//选择的银行卡
    /**
     * Request code that ties the picker's reply to this screen in onActivityResult.
     */
    private final int GO_BANKCARD_VIEW = 100;

    /**
     * The "userName" key must match the key initView reads back.
     */
    public static Intent newIntent(Context context, String userName) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        intent.putExtra("userName", userName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "提现");
        moneyEt = findViewById(R.id.act_withdrawals_moneyEt);
        cardTv = findViewById(R.id.act_withdrawals_cardTv);
        String userName = getIntent().getStringExtra("userName");
        // The label is only overwritten when a name was passed; a null or empty extra leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(userName)) {
            ((TextView) findViewById(R.id.act_withdrawals_userNameTv)).setText("账户名：" + userName);
        }
        // Both taps go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.act_withdrawals_cardLayout).setOnClickListener(this);
        findViewById(R.id.act_withdrawals_commitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_withdrawals_cardLayout://选择银行卡
                // The chosen card arrives later in onActivityResult under GO_BANKCARD_VIEW, not as
                // a return value here.
                startActivityForResult(MyBankCardActivity.newIntent(this, true), GO_BANKCARD_VIEW);
                break;
            case R.id.act_withdrawals_commitBtn:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, keeps the card chosen before.
        if (requestCode == GO_BANKCARD_VIEW && resultCode == RESULT_OK) {
            bankCardBean = (BankCardBean) data.getSerializableExtra("bankCardBean");
            // The row shows the bank name, a space, then the number as StringUtil.getHideNumber
            // returns it.
            cardTv.setText(bankCardBean.getBelongBankName() + " " + StringUtil.getHideNumber(bankCardBean.getBankNumber()));
        }
    }

    /**
     * 提交提现申请
     */
    private void commit() {
        // Checks run in order: empty text, then StringUtil.checkMoneyHigher50, then a chosen card.
        // The first failure shows a toast and returns, so no request goes out until all three
        // pass.
        String money = moneyEt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入提现金额");
            return;
        } else if (!StringUtil.checkMoneyHigher50(money)) {
            showToast("提现金额不能少于50元");
            return;
        }
        if (bankCardBean == null) {
            showToast("请选择银行卡");
            return;
        }

        // Each of the two callbacks below calls stopAnimation, so the loading state ends on both
        // success and failure.
        startAnimation();
        // The amount goes out as the trimmed text the user typed, not as a parsed number.
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("amount", money),
                new Param("accountId", bankCardBean.getAccountId())
        };
        OkHttpClientManager.postAsyn("services/web/tradeResource/withdrawForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // Only an exact "SUCCESS" counts. Any other result shows the server's message and
                // leaves the screen open for another try.
                if ("SUCCESS".equals(result)) {
                    showToast("提现申请已提交");
                    // Sets the result before finish so the opener receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }
}
