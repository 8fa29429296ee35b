/*
 * Shows one withdrawal record, looked up by its trade number. newIntent stores the number as an
 * extra, and initArgs reads it into tradeSn. getData then sends it with the token in a GET
 * request. On success the JSON content is parsed into a MyWithdrawalsBean, and refreshView fills
 * the amount, name, time and a status label. onCreate must call initArgs before getData, or the
 * request goes out without the number.
 */
package cn.syrovik.autoparking.activity.withdrawals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.bean.MyWithdrawalsBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;

import com.squareup.okhttp.Request;

/**
 * 提现详情
 */
public class WithdrawalsDetailActivity extends BaseActivity {

    /**
     * Set once in initArgs; null if the screen was opened without the "tradeSn" extra.
     */
    private String tradeSn;//交易编号

    public static Intent newIntent(Context context, String tradeSn) {
        Intent intent = new Intent(context, WithdrawalsDetailActivity.class);
        intent.putExtra("tradeSn", tradeSn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_detail);
        initArgs();
        initView();
        // Runs last, after initArgs has filled tradeSn.
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        tradeSn = getIntent().getStringExtra("tradeSn");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "提现详情");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void getData() {
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        params.put("tradeSn", tradeSn);
        // Both callbacks stop the loading animation; a network error only shows a toast and leaves
        // the fields empty.
        OkHttpClientManager.getAsyn(params, "services/web/tradeResource/getWithdrawDetailForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // The content is parsed only when the result is exactly "SUCCESS"; otherwise the
                // server message is shown.
                if ("SUCCESS".equals(result)) {
                    refreshView(GsonUtil.jsonToClass(content, MyWithdrawalsBean.class));
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * The amount passes through StringUtil.doubleFormat and gets the 元 suffix.
     */
    private void refreshView(MyWithdrawalsBean bean) {
        ((TextView) findViewById(R.id.act_withdrawals_detail_moneyTv)).setText(StringUtil.doubleFormat(bean.getTradeAmount()) + "元");
        ((TextView) findViewById(R.id.act_withdrawals_detail_nameTv)).setText(bean.getTradeName());
        ((TextView) findViewById(R.id.act_withdrawals_detail_timeTv)).setText(bean.getTradeTime());
        // WAITVERIFY and VERIFIED both show as in progress, YET as success and CANCEL as
        // cancelled. Any other value, including null, falls to the failure label; for example "X"
        // shows 提现失败. Each constant is compared with equals on the constant side, so a null status
        // does not throw.
        String status = bean.getDrawStatus();
        String statusText;
        if (MyWithdrawalsBean.WITHDRAWALS_STATUS_WAITVERIFY.equals(status) || MyWithdrawalsBean.WITHDRAWALS_STATUS_VERIFIED.equals(status)) {
            statusText = "处理中";
        } else if (MyWithdrawalsBean.WITHDRAWALS_STATUS_YET.equals(status)) {
            statusText = "提现成功";
        } else if (MyWithdrawalsBean.WITHDRAWALS_STATUS_CANCEL.equals(status)) {
            statusText = "已取消";
        } else {
            statusText = "提现失败";
        }
        ((TextView) findViewById(R.id.act_withdrawals_detail_statusTv)).setText(statusText);
    }
}
