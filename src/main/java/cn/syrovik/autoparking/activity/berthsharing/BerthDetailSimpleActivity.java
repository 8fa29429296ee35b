/*
 * Shows one berth's details read-only. The berth id and review state come in through the intent.
 * The status image is chosen from the review state before any request, and the details are fetched
 * once on create. A successful response is parsed and copied into text views, with the shared time
 * sections joined into one line.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.bean.BerthDetailBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;

import com.squareup.okhttp.Request;

/**
 * 泊位详情（只读）
 */
public class BerthDetailSimpleActivity extends BaseActivity {

    private String berthId;
    private String isReviewed;//审核状态 0审核中 1已审核 2审核失败

    /**
     * Both values travel as strings; isReviewed is compared with string literals, never parsed as
     * a number.
     */
    public static Intent newIntent(Context context, String berthId, String isReviewed) {
        Intent intent = new Intent(context, BerthDetailSimpleActivity.class);
        intent.putExtra("berthId", berthId);
        intent.putExtra("isReviewed", isReviewed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berth_detail_simple);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        berthId = getIntent().getStringExtra("berthId");
        isReviewed = getIntent().getStringExtra("isReviewed");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "泊位详情");
        ImageView statusIv = findViewById(R.id.act_berth_detail_statusIv);
        // Any value other than "0", "1" or "2", null included, leaves the status image as the
        // layout defines it.
        if ("0".equals(isReviewed)) {
            statusIv.setImageResource(R.drawable.berth_shenhezhong);
        } else if ("1".equals(isReviewed)) {
            statusIv.setImageResource(R.drawable.berth_yishenhe);
        } else if ("2".equals(isReviewed)) {
            statusIv.setImageResource(R.drawable.berth_shibai);
        }
    }

    @Override
    public void onClick(View v) {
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
        params.put("berthId", berthId);
        OkHttpClientManager.getAsyn(params, "services/web/berthResource/getBerthDetailById", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    // Only a SUCCESS result is parsed and shown; otherwise the server message is
                    // toasted and the views keep their layout text.
                    refreshView(GsonUtil.jsonToClass(content, BerthDetailBean.class));
                } else {
                    showToast(message);
                }
            }
        });
    }

    private void refreshView(BerthDetailBean bean) {
        BerthDetailBean.BerthEBean berth = bean.getBerthE();
        // Parking, fee rule and owner are nested objects whose text views are set only when the
        // object is present, while the plain berth fields are always set.
        if (berth.getParking() != null) {
            setText(R.id.act_berth_detail_parkingNameTv, berth.getParking().getParkingName());
            setText(R.id.act_berth_detail_addressTv, berth.getParking().getAddress());
        }
        setText(R.id.act_berth_detail_berthSnTv, berth.getBerthSnOutside());
        setText(R.id.act_berth_detail_plateTv, berth.getPlate());
        setText(R.id.act_berth_detail_useTimeTv, berth.getUseTimeDescription());
        if (berth.getCommonRule() != null) {
            setText(R.id.act_berth_detail_feeTv, berth.getCommonRule().getRemark());
        }
        if (berth.getOwnerId() != null) {
            setText(R.id.act_berth_detail_ownerTv, berth.getOwnerId().getUserAlias());
        }
        //共享时段
        StringBuilder sb = new StringBuilder();
        if (bean.getSharedBerth() != null) {
            for (BerthDetailBean.SharedBerthBean shared : bean.getSharedBerth()) {
                // Example: sections 08:00-12:00 and 14:00-18:00 give "08:00-12:00、14:00-18:00".
                // The separator is added only once sb holds text, so no leading separator appears,
                // and with no sections the view gets an empty string.
                sb.append(sb.length() == 0 ? "" : "、").append(shared.getStartShareTimeSection()).append("-").append(shared.getEndShareTimeSection());
            }
        }
        setText(R.id.act_berth_detail_shareTimeTv, sb.toString());
    }

    /**
     * Looks the view up by id and casts it, so every id passed in must belong to a TextView in
     * this layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
