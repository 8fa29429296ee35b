/*
 * Collects two star ratings and a written review for one parking order, then posts them to the
 * server. The order arrives as a serialized extra. initView shows its plate, times, parking name
 * and amount, wires up the submit button, and strips emoji from the review text as it is typed.
 * Submit runs commit, which checks both ratings and the text in turn, shows a loading animation
 * and posts the review. On success it returns RESULT_OK and closes.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.OrderBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.CustomRatingBar;

import com.squareup.okhttp.Request;

/**
 * 发表评价
 */
public class PublishEvaluateActivity extends BaseActivity {
    @BindView(R.id.act_publish_evaluate_carNumTv)
    TextView carNumTv;

    @BindView(R.id.act_publish_evaluate_inTimeTv)
    TextView inTimeTv;

    @BindView(R.id.act_publish_evaluate_outTimeTv)
    TextView outTimeTv;

    @BindView(R.id.act_publish_evaluate_parkingNameTv)
    TextView parkingNameTv;

    @BindView(R.id.act_publish_evaluate_moneyTv)
    TextView moneyTv;

    @BindView(R.id.act_publish_evaluate_serviceBar)
    CustomRatingBar serviceBar;

    @BindView(R.id.act_publish_evaluate_parkingBar)
    CustomRatingBar parkingBar;

    @BindView(R.id.act_publish_evaluate_contentEt)
    EditText contentEt;

    @BindView(R.id.act_publish_evaluate_commitBtn)
    Button commitBtn;


    private OrderBean orderBean;
    /**
     * The key "orderBean" must match initArgs, which reads it back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, OrderBean orderBean) {

        Intent intent = new Intent(context, PublishEvaluateActivity.class);
        intent.putExtra("orderBean", orderBean);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_evaluate);
        ButterKnife.bind(this);
        // initArgs must run before initView, which reads orderBean straight away.
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        orderBean=(OrderBean)getIntent().getSerializableExtra("orderBean");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true,"发表评价");
        carNumTv.setText(orderBean.getLicencePlate());
        inTimeTv.setText("进场时间："+orderBean.getInTime());
        outTimeTv.setText("离场时间："+orderBean.getOutTime());
        parkingNameTv.setText(orderBean.getParkingName());
        // Unlike the time labels, the amount is shown raw, with no prefix or unit.
        moneyTv.setText(orderBean.getOrderAmount());

        // Sends submit-button clicks to this activity's onClick, which dispatches by view id.
        commitBtn.setOnClickListener(this);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is the index of the character just before the cursor, i.e. the one just
                // typed. Example: after typing a third character the cursor is at 3, so index 2 is
                // checked. With the cursor at 0 the index is -1 and neither branch runs.
                int selectStart = contentEt.getSelectionStart()-1;
                // Only the offending character is removed, at the first position too.
                if(selectStart>0){
                    if(StringUtil.isEmojiCharacter(editable.charAt(selectStart))){
                        // Changing the Editable inside afterTextChanged fires this watcher again.
                        // That call then checks the character that is now before the cursor.
                        contentEt.getText().delete(selectStart, selectStart+1);
                    }
                }else if(selectStart==0){
                    if(StringUtil.isEmojiCharacter(editable.charAt(selectStart))){
                        contentEt.getText().delete(selectStart, selectStart+1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; this activity then handles back and submit by view id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_publish_evaluate_commitBtn:
                commit();
                break;
        }
    }

    /**
     * The checks run in a fixed order: service rating, then parking rating, then review text. Only
     * the first failing check shows a message, and nothing is sent.
     */
    private void commit() {
        final int serviceNumber = serviceBar.getCountSelected();

        if(serviceNumber<=0){
            showToast("请给服务态度打分~");
        }else{

            final int parkingNumber = parkingBar.getCountSelected();
            if(parkingNumber<=0){
                showToast("请给停车场环境打分~");
            }else{
                // The text is trimmed, so a review of only spaces counts as empty.
                String content=contentEt.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    showToast("请输入评价内容");
                }else{
                    // The animation started here is stopped in both the error callback and the
                    // response callback.
                    startAnimation();
                    // Ratings are sent as decimal strings. For example, four service stars and
                    // three parking stars become agreeNumber "4" and replyNumber "3".
                    Param[] params = {new Param("token", spUtil.getToken()), new Param("isNotAssess", "notComment"),
                            new Param("orderSn", orderBean.getOrderSn()),new Param("agreeNumber",serviceNumber+""),
                            new Param("replyNumber",parkingNumber+""),new Param("content",content)
                    };
                    OkHttpClientManager.postAsyn("services/web/communalResource/newComment", new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            showToast("网络请求失败");
                            stopAnimation();
                        }

                        @Override
                        public void onResponse(String result, String message, String content) {
                            stopAnimation();
                            if("SUCCESS".equals(result)){
                                showToast("提交成功");
                                // Tells an activity that started this one for a result that a
                                // review was posted.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                // For a non-SUCCESS result the server's message is shown. The
                                // screen stays open so the user can submit again.
                                showToast(message);
                            }
                        }
                    }, params);
                }
            }
        }
    }

}
