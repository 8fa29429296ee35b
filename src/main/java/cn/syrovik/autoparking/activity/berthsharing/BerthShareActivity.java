/*
 * Opens sharing for one berth: the user builds a list of share time sections, picks a fee rule,
 * then submits both. Each section comes from two chained time pickers (start, then end) and is
 * kept in timeList. That list is redrawn in full into a container layout after every add or
 * delete. Fee rules are fetched on first use and cached in ruleList for later picks. Submit
 * requires at least one section and a chosen rule, posts them with the berth id and openState "1",
 * and closes on success.
 */
package cn.syrovik.autoparking.activity.berthsharing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.PopBerthShareDesAdapter;
import cn.syrovik.autoparking.bean.CommRuleBean;
import cn.syrovik.autoparking.bean.ShareBerthBean;
import cn.syrovik.autoparking.bean.ShareTimeSectionBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.DialogUtil;
import cn.syrovik.autoparking.utils.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享泊位：设置共享时段和收费标准
 */
public class BerthShareActivity extends BaseActivity {

    /**
     * Holds one inflated row per entry of timeList; refreshTimeView rebuilds it from scratch, so
     * row order always follows the list.
     */
    private LinearLayout timeLayout;//共享时段列表
    private TextView ruleTv;

    /**
     * Comes from the "shareBerthBean" extra. Its parking name and outside berth number are shown
     * at the top, and its berth id is sent on submit.
     */
    private ShareBerthBean shareBerthBean;
    private List<ShareTimeSectionBean> timeList = new ArrayList<>();
    private List<CommRuleBean> ruleList = new ArrayList<>();
    private PopBerthShareDesAdapter ruleAdapter;
    /**
     * Null until the user picks a rule; commit refuses to submit while it is null.
     */
    private CommRuleBean ruleBean;//选择的收费标准

    public static Intent newIntent(Context context, ShareBerthBean shareBerthBean) {
        Intent intent = new Intent(context, BerthShareActivity.class);
        intent.putExtra("shareBerthBean", shareBerthBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berth_share);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        shareBerthBean = (ShareBerthBean) getIntent().getSerializableExtra("shareBerthBean");
        // The adapter wraps ruleList itself, so filling the list and notifying is enough for the
        // dialog to show new rules.
        ruleAdapter = new PopBerthShareDesAdapter(this, ruleList, R.layout.item_pop_rule);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "共享泊位");
        timeLayout = findViewById(R.id.act_berth_share_timeLayout);
        ruleTv = findViewById(R.id.act_berth_share_ruleTv);
        ((TextView) findViewById(R.id.act_berth_share_parkingNameTv)).setText(shareBerthBean.getParkingName());
        ((TextView) findViewById(R.id.act_berth_share_berthSnTv)).setText("泊位编号：" + shareBerthBean.getBerthSnOutside());
        findViewById(R.id.act_berth_share_addTimeTv).setOnClickListener(this);
        findViewById(R.id.act_berth_share_ruleLayout).setOnClickListener(this);
        findViewById(R.id.act_berth_share_commitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_berth_share_addTimeTv:
                addTimeSection();
                break;
            case R.id.act_berth_share_ruleLayout:
                getRuleList();
                break;
            case R.id.act_berth_share_commitBtn:
                commit();
                break;
        }
    }

    /**
     * 先选开始时间，再选结束时间
     */
    private void addTimeSection() {
        DialogUtil.showChoseTimeDialog(this, new DialogUtil.TimePickerDialogListener() {
            @Override
            public void onTimePick(final String startTime) {
                // The end-time picker opens only after a start time is reported, and a section is
                // stored only when this second picker reports a time.
                DialogUtil.showChoseTimeDialog(BerthShareActivity.this, new DialogUtil.TimePickerDialogListener() {
                    @Override
                    public void onTimePick(String endTime) {
                        ShareTimeSectionBean bean = new ShareTimeSectionBean();
                        bean.setStartShareTimeSection(startTime);
                        bean.setEndShareTimeSection(endTime);
                        timeList.add(bean);
                        refreshTimeView();
                    }
                });
            }
        });
    }

    private void refreshTimeView() {
        // Every call clears and re-inflates all rows, so an add or delete is shown by rebuilding
        // the whole list.
        timeLayout.removeAllViews();
        for (final ShareTimeSectionBean bean : timeList) {
            View view = View.inflate(this, R.layout.item_share_time, null);
            ((TextView) view.findViewById(R.id.item_share_time_tv)).setText(bean.getStartShareTimeSection() + "-" + bean.getEndShareTimeSection());
            // The loop variable is final, so each row's delete listener captures its own section;
            // removing it and redrawing drops that row.
            view.findViewById(R.id.item_share_time_deleteTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeList.remove(bean);
                    refreshTimeView();
                }
            });
            timeLayout.addView(view);
        }
    }

    /**
     * 获取收费标准列表
     */
    private void getRuleList() {
        // A non-empty cache shows the dialog at once with no request. An earlier empty fetch
        // leaves the cache empty, so the next tap asks again.
        if (!ruleList.isEmpty()) {
            showRuleDialog();
            return;
        }
        startAnimation();
        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/berthResource/getCommonRuleList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    List<CommRuleBean> list = GsonUtil.jsonToClassList(content, new TypeToken<List<CommRuleBean>>() {
                    });
                    // Example: a response with four rules fills ruleList with four and opens the
                    // dialog; an empty array leaves it empty and only toasts.
                    ruleList.clear();
                    ruleList.addAll(list);
                    if (ruleList.isEmpty()) {
                        showToast("暂无数据");
                    } else {
                        showRuleDialog();
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * 弹出收费标准列表
     */
    private void showRuleDialog() {
        // Notifying first makes the dialog show the rules just fetched and the current chosen
        // flags.
        ruleAdapter.notifyDataSetChanged();
        new AlertDialog.Builder(this).setAdapter(ruleAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All flags are cleared before the tapped one is set, so one rule is marked
                // chosen; which is the tapped row's index in ruleList.
                for (CommRuleBean bean : ruleList) {
                    bean.setChoose(false);
                }
                ruleBean = ruleList.get(which);
                ruleBean.setChoose(true);
                ruleTv.setText(ruleBean.getRuleName() + " " + ruleBean.getRemark());
            }
        }).show();
    }

    private void commit() {
        // Missing sections are reported before a missing rule, and no request is sent until both
        // checks pass.
        if (timeList.isEmpty()) {
            showToast("请添加共享时段");
            return;
        }
        if (ruleBean == null) {
            showToast("请选择收费标准");
            return;
        }

        startAnimation();
        // The whole timeList is sent as one JSON array under sharedBerth, which Gson builds from
        // each section's fields.
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("berthId", shareBerthBean.getBerth().getBerthId()),
                new Param("openState", "1"),
                new Param("commonRuleId", ruleBean.getId()),
                new Param("sharedBerth", new Gson().toJson(timeList))
        };
        OkHttpClientManager.postAsyn("services/web/berthResource/openBerthshare", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result)) {
                    showToast("共享成功");
                    // On failure the screen stays open with timeList and the chosen rule intact,
                    // so the user can submit again.
                    finish();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }
}
