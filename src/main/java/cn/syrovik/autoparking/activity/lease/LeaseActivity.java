/*
 * Lists the user's monthly parking cards in three tabs, valid, in application and expired, each a
 * LeaseFragment told its list type through a "type" argument. Tapping the add text first asks the
 * server for the card limit, the card count and the bound plate count; checkCount then shows a
 * bind-a-car dialog or a limit dialog, or opens LeaseAddActivity for a result. When that page
 * returns RESULT_OK every tab refreshes, and if the result asks for it, the new card's detail page
 * opens. Both dialogs share one field that closeDialog dismisses.
 */
package cn.syrovik.autoparking.activity.lease;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.activity.car.CarAddActivity;
import cn.syrovik.autoparking.bean.LeaseCountBean;
import cn.syrovik.autoparking.fragment.LeaseFragment;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*
* 我的包月车页面
* */
public class LeaseActivity extends BaseActivity {

    /**
     * These values go to the fragments as their "type" argument, in the same order as the tab
     * titles.
     */
    public static final String TYPE_LIST_EFFECT = "LIST_EFFECT";//有效
    public static final String TYPE_LIST_CHECK = "LIST_CHECK";//申请中
    public static final String TYPE_LIST_FAILURE = "LIST_FAILURE";//失效

    /**
     * Holds the most recently shown dialog; showing another replaces the reference, and
     * closeDialog acts only on this one.
     */
    private Dialog dialog;

    @BindView(R.id.act_lease_addTv)
    TextView addTv;
    /**
     * Request code that lets onActivityResult recognise the return from LeaseAddActivity.
     */
    private final int GO_ADD_VIEW = 11;

    /**
     * Tab fragments in tab order; onActivityResult casts each entry to LeaseFragment.
     */
    private List<Fragment> tabFragmentList;

    public static Intent newIntent(Context context){
        return new Intent(context, LeaseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease);
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true , "我的包月车");

        addTv.setOnClickListener(this);

        tabFragmentList = new ArrayList<>();
        LeaseFragment leaseFragment1 = new LeaseFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", TYPE_LIST_EFFECT);
        leaseFragment1.setArguments(bundle1);

        LeaseFragment leaseFragment2 = new LeaseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", TYPE_LIST_CHECK);
        leaseFragment2.setArguments(bundle2);

        LeaseFragment leaseFragment3 = new LeaseFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", TYPE_LIST_FAILURE);
        leaseFragment3.setArguments(bundle3);

        tabFragmentList.add(leaseFragment1);
        tabFragmentList.add(leaseFragment2);
        tabFragmentList.add(leaseFragment3);

        // The title array must match tabFragmentList in count and order, so the first title labels
        // the valid-cards list.
        initTabView(new String[]{"有效", "申请中", "已失效"}, tabFragmentList);
        mViewPager.setNoScroll(false);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_lease_addTv:
                getCardCount();
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /*
    * 获取车主包月车数/绑定车辆数
    * */
    public void getCardCount(){
        // Both callbacks stop the animation first, so it ends on network error as well as on any
        // server reply.
        startAnimation();

        RequestParams params = new RequestParams();
        params.put("token" , spUtil.getToken());
        OkHttpClientManager.getAsyn(params, "services/web/appMonthlyCardResource/getMonthlyCardCountForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                // Only a "SUCCESS" result parses the content; any other result shows the server's
                // message instead.
                if ("SUCCESS".equals(result)) {
                    LeaseCountBean countBean = GsonUtil.jsonToClass(content, LeaseCountBean.class);
                    checkCount(countBean);
                }else {
                    showToast(message);
                }
            }
        });
    }

    private void checkCount(LeaseCountBean bean){
        try {
            // The counts arrive as strings; a null or non-numeric value throws
            // NumberFormatException and ends in the "数据异常" toast.
            int up = Integer.valueOf(bean.getUpperLimit());
            int card = Integer.valueOf(bean.getCardCount());
            int car = Integer.valueOf(bean.getPlateCount());
            // The no-car case is checked first. With up=3, card=3, car=0 the bind dialog appears;
            // with car=2 the limit dialog says 3; with card=1, car=2 the add page opens.
            if(car == 0){
                showNoCarDialog();
            }else if(card >= up){
                showExceedDialog(up);
            }else {
                startActivityForResult(LeaseAddActivity.newIntent(this), GO_ADD_VIEW);
            }
        }catch (NumberFormatException e){
            showToast("数据异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the add page, leaves the lists
        // untouched.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_ADD_VIEW:
                    // All three tabs reload from their first page. The cast relies on initView
                    // having filled the list only with LeaseFragment instances.
                    for (Fragment fragment : tabFragmentList) {
                        ((LeaseFragment) fragment).onRefresh();
                    }
                    // Without returned data the tabs are still refreshed, but no detail page
                    // opens.
                    if(data != null){
                        boolean isGoDetail = data.getBooleanExtra("isGoDetail" , false);
                        // The card id is read regardless and used only when isGoDetail is true.
                        String monthlyCardId = data.getStringExtra("monthlyCardId");
                        if(isGoDetail){
                            startActivity(LeaseDetailActivity.newIntent(this , monthlyCardId));
                        }
                    }
                    break;
            }
        }
    }

    private void showNoCarDialog(){
        // Both dialogs reuse the pay-result layout with the top image hidden and text centred
        // horizontally.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setVisibility(View.GONE);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText("您未绑定任何车辆，\n暂不能为您办理包月车");
        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        topBtn.setText("去绑定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                // The dialog closes before CarAddActivity starts; since that page is not started
                // for a result, returning from it does not refresh the tabs.
                startActivity(CarAddActivity.newIntent(LeaseActivity.this));
            }
        });
        bottomBtn.setText("返回");
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        // A non-cancelable dialog ignores the back key and outside taps, so only its buttons close
        // it via closeDialog.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void showExceedDialog(int up){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        ImageView topIv = view.findViewById(R.id.dialog_pay_result_topIv);
        ImageView bgIv = view.findViewById(R.id.dialog_pay_result_bg);
        TextView contentTv = view.findViewById(R.id.dialog_pay_result_contentTv);
        Button topBtn = view.findViewById(R.id.dialog_pay_result_topBtn);
        TextView bottomBtn = view.findViewById(R.id.dialog_pay_result_bottomBtn);

        topIv.setVisibility(View.GONE);
        bgIv.setImageResource(R.drawable.dialog_pay_bg1);
        contentTv.setText("抱歉，您最多\n只能申请"+up+"张包月车");
        contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        topBtn.setText("确定");
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // The limit dialog offers a single confirm button, so the bottom one is hidden.
        bottomBtn.setVisibility(View.GONE);

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    //关闭弹出框
    private void closeDialog() {
        // The guard makes closing a no-op when no dialog was created or it is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
