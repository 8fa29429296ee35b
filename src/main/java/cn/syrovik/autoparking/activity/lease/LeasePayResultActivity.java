/*
 * Shows the outcome of a lease payment, passed in as a boolean extra at launch, and reports it
 * back to the starting activity when the screen closes. initArgs has to run before initView,
 * because the icon, text, button label and button style are all chosen from isSuccess. On success
 * every exit returns RESULT_OK, and only the result button adds isGoDetail. On failure the screen
 * just finishes.
 */
package cn.syrovik.autoparking.activity.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;

public class LeasePayResultActivity extends BaseActivity {
    @BindView(R.id.act_lease_pay_resultIv)
    ImageView imageView;
    @BindView(R.id.act_lease_pay_resultTv)
    TextView textView;
    @BindView(R.id.act_lease_pay_resultBtn)
    Button button;
    /**
     * Read once from the intent. It is false when the extra is missing, so a launch without it
     * shows the failure screen.
     */
    private boolean isSuccess;

    public static Intent newIntent(Context context, boolean isSuccess) {
        return new Intent(context, LeasePayResultActivity.class).putExtra("isSuccess", isSuccess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_pay_result);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "包月车支付");

        button.setOnClickListener(this);

        if (isSuccess) {
            imageView.setImageResource(R.drawable.label_result_success);
            textView.setText("支付成功");
            button.setText("查看包月车");
            button.setTextColor(getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.selector_corner_bg_blue);
        } else {
            imageView.setImageResource(R.drawable.label_result_fail);
            textView.setText("支付失败");
            button.setText("返回");
            button.setTextColor(getResources().getColor(R.color.blue));
            button.setBackgroundResource(R.drawable.selector_corner_edge_blue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_lease_pay_resultBtn:  //结果按钮
                commit();
                break;
            case R.id.title_view_back:  //返回按钮
                // Matches onBackPressed: success still returns RESULT_OK but without isGoDetail,
                // so the caller can tell this exit from the result button.
                if (isSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    /**
     * On failure no result is set, so the caller receives the default RESULT_CANCELED.
     */
    private void commit() {
        if (isSuccess) {   //支付成功
            Intent intent = new Intent();
            intent.putExtra("isGoDetail", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
