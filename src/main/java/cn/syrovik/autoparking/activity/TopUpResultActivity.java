/*
 * Shows how a top-up ended, as described by the two extras set in newIntent. When isSuccess is
 * true it shows the success panel and treats message as the amount; otherwise it shows the failure
 * panel with message as the reason. Every exit finishes the screen. RESULT_OK is returned after a
 * success, or when the second button is pressed after a failure, and the top-up screen closes
 * itself on that result.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.Date;

/**
 * 充值结果
 */
public class TopUpResultActivity extends BaseActivity {

    @BindView(R.id.act_topup_result_titleIv)
    ImageView titleIv;
    @BindView(R.id.act_topup_result_titleTv)
    TextView titleTv;
    @BindView(R.id.act_topup_result_successLayout)
    LinearLayout successLayout;
    @BindView(R.id.act_topup_result_moneyTv)
    TextView moneyTv;
    @BindView(R.id.act_topup_result_timeTv)
    TextView timeTv;
    @BindView(R.id.act_topup_result_failLayout)
    LinearLayout failLayout;
    @BindView(R.id.act_topup_result_failTv)
    TextView failTv;
    @BindView(R.id.act_topup_result_blueBtn)
    TextView blueBtn;
    @BindView(R.id.act_topup_result_whiteBtn)
    TextView whiteBtn;

    private boolean isSuccess;//是否充值成功
    /**
     * The amount after a success and the failure reason otherwise.
     */
    private String message;

    public static Intent newIntent(Context context, boolean isSuccess, String message) {
        Intent intent = new Intent(context, TopUpResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_result);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // A missing extra is read as a failure.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        message = getIntent().getStringExtra("message");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "充值");

        if (isSuccess) {
            titleIv.setImageResource(R.drawable.label_result_success);
            titleTv.setText("充值成功");

            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            // A message of "100" shows the amount line with 100 followed by the currency unit.
            moneyTv.setText("充值金额：" + message + "元");
            // Shows the time this screen is built, not a time taken from the server.
            timeTv.setText("充值时间：" + StringUtil.getTimeString(new Date()));

            blueBtn.setText("确定");
            whiteBtn.setVisibility(View.GONE);
        } else {
            titleIv.setImageResource(R.drawable.label_result_fail);
            titleTv.setText("充值失败");

            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            failTv.setText(message);

            blueBtn.setText("重新充值");
            whiteBtn.setText("返回");
            whiteBtn.setVisibility(View.VISIBLE);
        }

        // Both buttons route through onClick below.
        blueBtn.setOnClickListener(this);
        whiteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
            case R.id.act_topup_result_blueBtn:
                // The back control and the blue button share this branch. After a success they
                // return RESULT_OK so the top-up screen closes too; after a failure they return
                // without it so the user can pay again.
                if (isSuccess) setResult(RESULT_OK);
                finish();
                break;
            case R.id.act_topup_result_whiteBtn:
                // The second button is visible only after a failure and always returns RESULT_OK,
                // which closes the top-up screen as well.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
