/*
 * Shows the car service screen: a title bar with a back button, plus a selector whose label starts
 * as a fixed category. Tapping the selector drops a popup of three text options directly below it.
 * The option matching the current label is highlighted blue, and picking an option closes the
 * popup and copies its text into the label. onCreate follows the base order: set content, bind the
 * views, then initArgs and initView.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车服务
 */

public class CarServiceActivity extends BaseActivity {
    /**
     * Created again on every showPopWindow call; closePopWindow acts only on the latest one.
     */
    private PopupWindow popupWindow;//通用下拉选择框

    @BindView(R.id.act_carservice_tabLayout)
    LinearLayout tabLayout;

    @BindView(R.id.act_carservice_tabTv)
    TextView tabTv;

    public static Intent newIntent(Context context) {
        return new Intent(context, CarServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carservice);
        // Binding has to come after setContentView, so that the ids exist, and before initView,
        // which uses tabLayout and tabTv.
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
        initTitle(true, "汽车服务");

        // Sends selector taps to onClick below, together with the back button that initTitle wires
        // up.
        tabLayout.setOnClickListener(this);

        tabTv.setText("洗车店");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_view_back:
                finish();
                break;

            case R.id.act_carservice_tabLayout:
                showPopWindow();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by all three option views; the clicked view is cast to TextView, so only TextViews
     * may use this listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closePopWindow();

            tabTv.setText(((TextView) view).getText().toString());
        }
    };

    /**
     * 显示下拉框
     */
    private void showPopWindow() {
        View view = View.inflate(this, R.layout.pop_car_service, null);
        //blank view
        view.findViewById(R.id.pop_car_service_emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopWindow();
            }
        });

        List<TextView> textViewList = new ArrayList<>();
        textViewList.add((TextView) view.findViewById(R.id.pop_car_service_Tv1));
        textViewList.add((TextView) view.findViewById(R.id.pop_car_service_Tv2));
        textViewList.add((TextView) view.findViewById(R.id.pop_car_service_Tv3));

        for (TextView tv : textViewList) {
            // Matching is by displayed text, so the highlight appears only when the label text
            // equals an option's text exactly.
            if (tabTv.getText().toString().equals(tv.getText().toString())) {
                tv.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tv.setTextColor(getResources().getColor(R.color.black_33));
            }
            tv.setOnClickListener(onClickListener);
        }

        //初始化popuWin,并指定宽高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //显示动画
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        //显示背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        //显示获取焦点
        popupWindow.setFocusable(true);
        //点击外部关闭popuwin
        popupWindow.setOutsideTouchable(true);
        //刷新状态
        popupWindow.update();
        // Because the popup is focusable and touchable outside, a tap outside it or the back key
        // dismisses it. It is anchored under tabLayout, 1 px lower.
        popupWindow.showAsDropDown(tabLayout, 0, 1);//指定位置显示

    }


    /**
     * 关闭下拉框
     */
    private void closePopWindow() {
        // The isShowing check makes repeated calls, or a call before the popup exists, do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
