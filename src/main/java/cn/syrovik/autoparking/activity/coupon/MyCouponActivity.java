/*
 * Shows the user's coupons in two tabs, each a CouponFragment that receives its "type" through its
 * arguments bundle. The base class's initTabView pairs the fragments with the tab titles. Only the
 * back button is handled.
 */
package cn.syrovik.autoparking.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCouponActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(true, "我的优惠券");
        // Tab order matches the titles: available, history.
        List<Fragment> tabFragmentList = new ArrayList<>();
        // Each pass builds a new fragment, so the two tabs never share an instance or a bundle.
        for (String type : new String[]{"available", "history"}) {
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // "available" and "history" are the only two values set under this key here.
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            tabFragmentList.add(fragment);
        }
        // The titles array has the same length as the fragment list, two entries each.
        initTabView(new String[]{"可用", "历史"}, tabFragmentList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }
}
