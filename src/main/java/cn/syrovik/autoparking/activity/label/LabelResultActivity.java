/*
 * Shows the result of activating a vehicle label: either success with plate number, label number
 * and current time, or failure with a reason. The two newIntent factories write the extras that
 * initArgs reads back, and onCreate runs initArgs before initView because the view branches on
 * isSuccess. The bottom buttons, the title back button and the system back key all end the page.
 * finishLabel returns RESULT_OK with an "action" extra of "reset" or "finish" to the caller, while
 * leaving a failure page through back returns no result.
 */
package cn.syrovik.autoparking.activity.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.utils.StringUtil;

import java.util.Date;

/*
* 激活车载标签结果页面
* */
public class LabelResultActivity extends BaseActivity implements View.OnClickListener{

    //图标
    @BindView(R.id.act_label_result_titleIv)
    ImageView titleIv;
    //标题
    @BindView(R.id.act_label_result_titleTv)
    TextView titleTv;
    //=========激活成功============
    @BindView(R.id.act_label_result_successLayout)
    LinearLayout successLayout;
    //车牌号
    @BindView(R.id.act_label_result_carNumberTv)
    TextView carNumberTv;
    //车载标签号
    @BindView(R.id.act_label_result_labelNumberTv)
    TextView labelNumberTv;
    //激活时间
    @BindView(R.id.act_label_result_timeTv)
    TextView timeTv;

    //=========激活失败===========
    @BindView(R.id.act_label_result_failLayout)
    LinearLayout failLayout;
    //失败原因
    @BindView(R.id.act_label_result_failTv)
    TextView failTv;

    //=========底部按钮============
    //蓝色按钮
    @BindView(R.id.act_label_result_blueBtn)
    Button blueBtn;
    //白色按钮
    @BindView(R.id.act_label_result_whiteBtn)
    Button whiteBtn;

    //是否激活成功
    private boolean isSuccess;
    //激活失败原因
    private String message;
    //车牌号
    private String carNumber;
    //车载标签号
    private String labelNumber;

    /**
     * Success factory; it sets no "message" extra, so initArgs leaves message null.
     */
    public static Intent newIntent(Context context, String carNumber, String labelNumber){
        Intent intent = new Intent(context, LabelResultActivity.class);
        intent.putExtra("isSuccess", true);
        intent.putExtra("carNumber" , carNumber);
        intent.putExtra("labelNumber", labelNumber);
        return intent;
    }

    /**
     * Failure factory; carNumber and labelNumber are not set and read back as null.
     */
    public static Intent newIntent(Context context, String message){
        Intent intent = new Intent(context, LabelResultActivity.class);
        intent.putExtra("isSuccess", false);
        intent.putExtra("message" , message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_result);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Defaults to false, so an intent without the flag shows the failure page.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        message = getIntent().getStringExtra("message");
        carNumber = getIntent().getStringExtra("carNumber");
        labelNumber = getIntent().getStringExtra("labelNumber");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true , "激活车载标签");

        if(isSuccess){
            titleIv.setImageResource(R.drawable.label_result_success);
            titleTv.setText("激活成功");
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            carNumberTv.setText("车牌号：" + carNumber);
            labelNumberTv.setText("车载标签号：" + labelNumber);
            // The time shown is the moment the view is built, so a recreated activity shows a new
            // time.
            timeTv.setText("激活时间：" + StringUtil.getTimeString(new Date()));

            blueBtn.setText("确定");
            // On success only the blue button remains, acting as confirm.
            whiteBtn.setVisibility(View.GONE);
        }else{
            titleIv.setImageResource(R.drawable.label_result_fail);
            titleTv.setText("激活失败");
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            failTv.setText(message);

            blueBtn.setText("重新激活");
            whiteBtn.setText("返回");
            whiteBtn.setVisibility(View.VISIBLE);
        }

        // Both listeners are set even when the white button is hidden; hidden views receive no
        // taps.
        blueBtn.setOnClickListener(this);
        whiteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // On failure the blue button asks the caller to retry with "reset"; on success it
            // reports "finish".
            case R.id.act_label_result_blueBtn:
                if(!isSuccess){
                    finishLabel("reset");
                }else {
                    finishLabel("finish");
                }
                break;
            case R.id.act_label_result_whiteBtn:
                finishLabel("finish");
                break;
            // After a failure a plain finish sets no result, so the caller receives
            // RESULT_CANCELED instead of an action.
            case R.id.title_view_back:
                if(isSuccess){
                    finishLabel("finish");
                }else {
                    finish();
                }
                break;
        }
    }

    /*
    * 结束页面，把action（reset或finish）作为结果返回
    * */
    private void finishLabel(String action){
        // The result intent carries only the action string; no label data goes back.
        Intent intent = new Intent();
        intent.putExtra("action", action);
        setResult(RESULT_OK , intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back button: success still reports "finish", failure leaves with the
        // default cancelled result.
        if(isSuccess){
            finishLabel("finish");
        }else {
            super.onBackPressed();
        }
    }
}
