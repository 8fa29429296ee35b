/*
 * Runs a three-step wizard for activating an in-car tag: pick a plate, scan the tag code, then
 * enter its password and submit. currentViewPage records the step, and goView redraws the shared
 * step views from currentCarNumber and currentCode, clearing values that belong to later steps.
 * Child screens are launched for a result under three request codes. onActivityResult then moves
 * the wizard forward, reloads the plate list, or ends or restarts the wizard. Back presses from
 * the title bar or the system walk one step back before the screen is allowed to close.
 */
package cn.syrovik.autoparking.activity.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.activity.car.CarAddActivity;
import cn.syrovik.autoparking.bean.CarBaseBean;
import cn.syrovik.autoparking.bean.CarBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.zxing.activity.MipcaActivityCapture;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活车载标签
 */

public class LabelActivity extends BaseActivity {

    /**
     * Current step, from 1 to 3; only goView changes it, and isCanBack switches on it.
     */
    private int currentViewPage = 1;
    @BindView(R.id.act_label_checkIv1)
    ImageView checkIv1;
    @BindView(R.id.act_label_contentTv1)
    TextView contentTv1;
    @BindView(R.id.act_label_content_carTv1)
    TextView contentCarTv1;
    @BindView(R.id.act_label_layout1)
    ScrollView layout1;
    /**
     * Request codes that onActivityResult uses to tell apart the add-car, scanner and result
     * screens.
     */
    private final int GO_ADDCAR_VIEW = 10;
    private final int GO_MIP_VIEW = 11;
    private final int GO_RESULT_VIEW = 12;
    @BindView(R.id.act_label_container1)
    LinearLayout container1;
    @BindView(R.id.act_label_checkIv2)
    ImageView checkIv2;
    @BindView(R.id.act_label_contentTv2)
    TextView contentTv2;
    @BindView(R.id.act_label_content_numTv2)
    TextView contentNumTv2;
    @BindView(R.id.act_label_codeBtn2)
    LinearLayout codeBtn2;
    @BindView(R.id.act_label_contentLayout2)
    LinearLayout contentLayout2;
    @BindView(R.id.act_label_pswEt3)
    EditText pswEt3;
    @BindView(R.id.act_label_commitBtn3)
    Button commitBtn3;
    @BindView(R.id.act_label_layout2)
    LinearLayout layout2;
    @BindView(R.id.act_label_layout3)
    LinearLayout layout3;
    /**
     * Holds the plate chosen in step 1 and, with the next field, the tag code scanned in step 2;
     * commit sends both. Each is emptied whenever goView enters the step that sets it.
     */
    private String currentCarNumber;
    private String currentCode;

    public static Intent newIntent(Context context) {
        return new Intent(context, LabelActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(this);
        initArgs();
        initView();
        goView(1);
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "激活车载标签");
        codeBtn2.setOnClickListener(this);
        commitBtn3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                // On steps 2 and 3 this moves back one step instead of closing the screen.
                if (isCanBack()) {
                    finish();
                }
                break;
            case R.id.act_label_codeBtn2: //扫描识别码
                // The scanned code comes back through onActivityResult under GO_MIP_VIEW.
                this.startActivityForResult(MipcaActivityCapture.newIntent(this), GO_MIP_VIEW);
                break;

            case R.id.act_label_commitBtn3:
                commit();
                break;
        }
    }

    /**
     * A page other than 1, 2 or 3 still updates currentViewPage but changes no views.
     */
    private void goView(int page) {
        currentViewPage = page;
        switch (page) {
            // Step 1 reloads the plate list each time it is entered, so coming back here after a
            // reset shows current data.
            case 1:
                checkIv1.setVisibility(View.INVISIBLE);
                contentTv1.setText("请选择要绑定车载标签的车牌");
                contentCarTv1.setText("");
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                pswEt3.setText("");
                currentCarNumber = "";
                currentCode = "";
                getMyCarList();
                break;
            // Step 2 keeps the chosen plate but drops any scanned code and typed password, so
            // stepping back from step 3 forces a fresh scan.
            case 2:
                checkIv1.setVisibility(View.VISIBLE);
                checkIv1.setImageResource(R.drawable.label_finish);
                contentTv1.setText("您要绑定的车牌号为");
                contentCarTv1.setText(currentCarNumber);
                checkIv2.setImageResource(R.drawable.label_ing);
                contentTv2.setText("扫一扫激活卡二维码");
                contentNumTv2.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                contentLayout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                pswEt3.setText("");
                currentCode = "";
                break;
            // Step 3 does not clear the password field. layout2 stays visible with its scan-button
            // area hidden, showing both the plate and the code as finished.
            case 3:
                checkIv1.setVisibility(View.VISIBLE);
                checkIv1.setImageResource(R.drawable.label_finish);
                contentTv1.setText("您要绑定的车牌号为");
                contentCarTv1.setText(currentCarNumber);
                checkIv2.setImageResource(R.drawable.label_finish);
                contentTv2.setText("您要绑定的车载标签号为");
                contentNumTv2.setVisibility(View.VISIBLE);
                contentNumTv2.setText(currentCode);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                contentLayout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                break;
        }

    }

    // 获取车辆列表
    private void getMyCarList() {
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        // The token is sent as a request parameter; on success only the bound cars of the parsed
        // response are listed.
        OkHttpClientManager.getAsyn(params, "services/web/memberCarResource/getMemberCarListForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                CarBaseBean baseBean = GsonUtil.jsonToClass(content, CarBaseBean.class);
                // Only the literal SUCCESS result fills the list; any other value shows the server
                // message instead.
                if ("SUCCESS".equals(result)) {
                    List<CarBean> carBeanList = new ArrayList<>();
                    carBeanList.addAll(baseBean.getBoundCars());
                    setCarListData(carBeanList);
                } else {
                    showToast(message);
                }
            }
        });
    }

    // 车辆列表
    private void setCarListData(List<CarBean> list) {
        // Rebuilds the plate list from scratch: one tappable row per car, each storing its plate
        // and moving to step 2, followed by a final add-car row. An empty list shows only the
        // add-car row.
        container1.removeAllViews();
        for (final CarBean bean : list) {
            final String carNumber = bean.getLicencePlate();
            View carView = View.inflate(this, R.layout.item_label_car, null);
            TextView carTv = carView.findViewById(R.id.item_label_carTv);
            carTv.setText(carNumber);
            carView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own plate through the final local carNumber, not a
                    // shared field.
                    currentCarNumber = carNumber;
                    goView(2);
                }
            });
            container1.addView(carView);
        }
        View addView = View.inflate(this, R.layout.item_label_car_add, null);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful add returns RESULT_OK, which refreshes the plates through
                // GO_ADDCAR_VIEW.
                startActivityForResult(CarAddActivity.newIntent(LabelActivity.this), GO_ADDCAR_VIEW);
            }
        });
        container1.addView(addView);
    }

    // 提交
    private void commit() {
        // The password is trimmed, so input made only of spaces counts as empty.
        String password = pswEt3.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            startAnimation();
            // The form sends the chosen plate as cardNumber, the scanned code as viceCardSyno and
            // the trimmed password as viceCardPw.
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[4];
            params[0] = new OkHttpClientManager.Param("token", spUtil.getToken());
            params[1] = new OkHttpClientManager.Param("cardNumber", currentCarNumber);
            params[2] = new OkHttpClientManager.Param("viceCardSyno", currentCode);
            params[3] = new OkHttpClientManager.Param("viceCardPw", password);
            OkHttpClientManager.postAsyn("services/web/carPartnerAppResource/userActivateCheck", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    showToast("网络请求失败");
                    stopAnimation();
                }

                @Override
                public void onResponse(String result, String message, String content) {
                    stopAnimation();
                    // Both outcomes open the result screen under GO_RESULT_VIEW: success passes
                    // the plate and the code, and failure passes the server message.
                    if ("SUCCESS".equals(result)) {
                        startActivityForResult(LabelResultActivity.newIntent(LabelActivity.this, currentCarNumber, currentCode), GO_RESULT_VIEW);
                    } else {
                        startActivityForResult(LabelResultActivity.newIntent(LabelActivity.this, message), GO_RESULT_VIEW);
                    }
                }
            }, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, which leaves the wizard on its current
        // step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_ADDCAR_VIEW:
                    getMyCarList();
                    break;
                case GO_MIP_VIEW:
                    // Reads the scanner's answer from the result extra and advances to step 3,
                    // which displays it.
                    currentCode = data.getExtras().getString("result");
                    goView(3);
                    break;
                case GO_RESULT_VIEW:
                    // The result screen decides what follows: finish closes the wizard, reset
                    // restarts it at step 1, and any other action leaves step 3 as it is.
                    String action = data.getStringExtra("action");
                    if ("finish".equals(action)) {
                        finish();
                    } else if ("reset".equals(action)) {
                        goView(1);
                    }

                    break;
            }
        }
    }

    /**
     * Returns true only on step 1, and on steps 2 and 3 it moves one step back as a side effect.
     * For example, pressing back on step 3 calls goView(2), which keeps the plate but clears the
     * code and the password.
     */
    private boolean isCanBack() {
        boolean isCanGoBack = true;
        switch (currentViewPage) {
            case 1:
                break;
            case 2:
                isCanGoBack = false;
                goView(1);
                break;
            case 3:
                isCanGoBack = false;
                goView(2);
                break;
        }
        return isCanGoBack;
    }

    @Override
    public void onBackPressed() {
        // The system back key leaves the screen only from step 1.
        if (isCanBack()) {
            super.onBackPressed();
        }
    }
}
