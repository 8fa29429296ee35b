package cn.syrovik.autoparking.activity.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.CarListAdapter;
import cn.syrovik.autoparking.bean.CarBaseBean;
import cn.syrovik.autoparking.bean.CarBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.OkHttpClientManager.Param;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.StringUtil;
import cn.syrovik.autoparking.view.RefreshLayout;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表
 */
public class CarListActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind and must not be used before it runs in onCreate.
     */
    @BindView(R.id.act_car_list_top_cancelTv)
    TextView cancelTv;
    @BindView(R.id.act_car_list_top_cancelLayout)
    LinearLayout cancelLayout;
    @BindView(R.id.empty_view_refresh)
    SwipeRefreshLayout emptyLayout;
    @BindView(R.id.public_refreshView)
    RefreshLayout refresh;
    @BindView(R.id.public_refresh_listView)
    ListView listView;

    private PopupWindow popupWindow;
    private Dialog dialog;

    /**
     * Handed to the adapter and never reassigned. It is only cleared and refilled, with
     * notifyDataSetChanged after each change.
     */
    private List<CarBean> beanList = new ArrayList<>();
    private CarListAdapter adapter;

    //是否删除
    private boolean isShowDelete = false;

    /**
     * Only results carrying this request code trigger a reload in onActivityResult.
     */
    private final int ACTION_GO_CAR_ADD = 100;

    public static Intent newIntent(Context context){
        return new Intent(context,CarListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        initArgs();
        initView();
        // Loading starts after initView, because the callbacks use the refresh views and the
        // adapter.
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // A delete tap in a row always goes through the confirm dialog before any request is sent.
        adapter = new CarListAdapter(this, beanList, R.layout.item_car_list, new CarListAdapter.IDeleteCarListener() {
            @Override
            public void onDelete(final String licencePlate) {
                showDeleteDialog(licencePlate);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "我的车辆");
        cancelLayout.setOnClickListener(this);
        initRefreshWithEmptyView(refresh, listView, emptyLayout);

        //add footer view
        View footView = View.inflate(this,R.layout.item_car_list,null);
        RelativeLayout layout = footView.findViewById(R.id.item_car_list_layout);
        TextView numberTv = footView.findViewById(R.id.item_car_list_number_tv);
        layout.setBackgroundResource(R.drawable.car_add_bg);
        numberTv.setText("添加车牌");
        numberTv.setTextColor(getResources().getColor(R.color.blue_69));
        numberTv.setCompoundDrawablePadding(StringUtil.dip2px(this,10));
        numberTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_blue),null,null,null);
        footView.findViewById(R.id.item_car_list_shenhe_tv).setVisibility(View.GONE);
        footView.findViewById(R.id.item_car_list_delete_iv).setVisibility(View.GONE);
        //为footer绑定点击事件
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CarAddActivity.newIntent(CarListActivity.this),ACTION_GO_CAR_ADD);
            }
        });
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        emptyLayout.setVisibility(View.GONE);

    }

    private void getData() {
        startAnimation();

        RequestParams params = new RequestParams();
        params.put("token", spUtil.getToken());
        // Both callbacks stop the animation and both refresh indicators, so pull-to-refresh never
        // stays spinning.
        OkHttpClientManager.getAsyn(params, "services/web/memberCarResource/getMemberCarListForUser", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String message, String content) {
                stopAnimation();
                refresh.setRefreshing(false);
                emptyLayout.setRefreshing(false);
                // Parsing happens before result is checked. On success, both lists are expected to
                // be non-null.
                CarBaseBean baseBean = GsonUtil.jsonToClass(content, CarBaseBean.class);
                if ("SUCCESS".equals(result)) {
                    List<CarBean> boundCars = baseBean.getBoundCars();
                    List<CarBean> reviewCars = baseBean.getReviewCars();
                    if (boundCars.isEmpty() && reviewCars.isEmpty()) {
                        beanList.clear();
                        adapter.notifyDataSetChanged();
                        showToast("暂无车辆");
                    } else {
                        // Bound cars are listed first, followed by cars still under review.
                        beanList.clear();
                        beanList.addAll(boundCars);
                        beanList.addAll(reviewCars);
                        adapter.notifyDataSetChanged();
                    }
                    // 数据成功获取后让delete tv 重置为解绑
                    isShowDelete = false;
                    cancelTv.setText("解绑");
                } else {
                    showToast(message);
                }
            }
        });
    }
    /**
     * Sends the unbind request directly. On success, the whole list is reloaded rather than the
     * one row being removed.
     */
    private void deleteCarNumber(final String  licence){
        Param[] params = {
                new Param("token", spUtil.getToken()),
                new Param("licencePlate", licence)
        };
        OkHttpClientManager.postAsyn("services/web/memberCarResource/unbindMemberCar", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String result, String msg, String content) {
                stopAnimation();
                if ("SUCCESS".equals(result))  {
                    showToast("解绑成功");
                    getData();
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.act_car_list_top_cancelLayout:
                // The label and every bean's show flag are flipped together. The adapter is then
                // told to redraw.
                isShowDelete = !isShowDelete;
                cancelTv.setText(isShowDelete?"取消":"解绑");
                for(CarBean bean:beanList){
                    bean.setShow(isShowDelete);
                }
                adapter.notifyDataSetChanged();
                break;

        }
    }
    public void setBackgroundAlpha(float bgAlpha) {
        // bgAlpha is written as-is to the whole window's alpha, where 1 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished add (RESULT_OK) triggers a reload, so the new plate shows up in its
        // review state.
        if(resultCode== RESULT_OK&&requestCode==ACTION_GO_CAR_ADD){
            //重新刷新车辆列表  得到有审核的车牌
            getData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    /**
     * The dialog cannot be cancelled with back. OK closes it before the delete request goes out.
     */
    private void showDeleteDialog(final String licencePlate) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_car, null);
        TextView numberTv = view.findViewById(R.id.dialog_delete_car_numberTv);
        Button okBtn = view.findViewById(R.id.dialog_delete_car_okBtn);
        TextView cancelBtn = view.findViewById(R.id.dialog_delete_car_cancelBtn);

        numberTv.setText(licencePlate);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                deleteCarNumber(licencePlate);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setCancelable(false);// 不可以用“返回键”取消
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Safe to call before any dialog exists or after it has closed.
     */
    private void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
