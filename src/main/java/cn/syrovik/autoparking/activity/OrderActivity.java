/*
 * Shows the order list as four tabs, each an OrderFragment filtered by a status string passed in
 * its arguments under "type". initView sets the title and hands the tab titles and the fragment
 * list to initTabView, where the two lists pair up by position. The status and comment-type
 * constants are public so other classes can use the same strings.
 */
package cn.syrovik.autoparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是订单列表界面
 */
public class OrderActivity extends BaseActivity {

    public static final String ORDER_STATUS_BILLING = "billing";//计费中
    public static final String ORDER_STATUS_WAITPAY = "waitPay";//待支付
    public static final String ORDER_STATUS_PAYING = "paying";//支付中
    public static final String ORDER_STATUS_YETPAY = "yetPay";//已支付
    public static final String ORDER_TYPE_NOTCOMMENT = "notComment";//未评论
    public static final String ORDER_TYPE_ALREADYCOMMENT = "alreadyComment";//已评论

    /**
     * newIntent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, OrderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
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
        initTitle(true, "订单列表");
        // The order of these titles must match the fragment order from getTabFragmentList: all,
        // billing, waitPay, yetPay.
        String[] titleArray = new String[]{"全部", "进行中", "待支付", "已支付"};
        initTabView(titleArray, getTabFragmentList());
    }

    /**
     * 获取TabFragmentList
     */
    private List<Fragment> getTabFragmentList() {
        OrderFragment fragment01 = new OrderFragment();
        Bundle bu01 = new Bundle();
        // An empty type marks the "全部" tab, while each of the others carries one status constant.
        bu01.putString("type", "");
        fragment01.setArguments(bu01);

        OrderFragment fragment02 = new OrderFragment();
        Bundle bu02 = new Bundle();
        bu02.putString("type", ORDER_STATUS_BILLING);
        fragment02.setArguments(bu02);

        OrderFragment fragment03 = new OrderFragment();
        Bundle bu03 = new Bundle();
        bu03.putString("type", ORDER_STATUS_WAITPAY);
        fragment03.setArguments(bu03);

        OrderFragment fragment04 = new OrderFragment();
        Bundle bu04 = new Bundle();
        bu04.putString("type", ORDER_STATUS_YETPAY);
        fragment04.setArguments(bu04);

        List<Fragment> list = new ArrayList<>();
        list.add(fragment01);
        list.add(fragment02);
        list.add(fragment03);
        list.add(fragment04);
        return list;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public void onClick(View v) {
        // Handles only the back button and does not call super.onClick, so clicks on any other
        // view that uses this listener are ignored here.
        switch (v.getId()) {
            case R.id.title_view_back://返回按钮
                finish();
                break;
        }
    }

}
