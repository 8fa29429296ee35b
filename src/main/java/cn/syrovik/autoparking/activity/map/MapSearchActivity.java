/*
 * Parking search screen with a keyword box over two MapSearchFragment tabs, one sorted by distance
 * and one by price. The search button and the keyboard's search action both call search().
 * search() trims the text and sends it to each fragment in tabFragmentList. The tabs start hidden.
 * setTabVisible and setEmptyVisible are public so other classes can show the tabs or the empty
 * layout.
 */
package cn.syrovik.autoparking.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.fragment.MapSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索：距离优先、价格优先两个 MapSearchFragment，选中的地点由 fragment 返回给 MapActivity
 */
public class MapSearchActivity extends BaseActivity {

    private EditText searchEt;
    private View emptyLayout;
    /**
     * Order matches the tab titles; search() casts each entry to MapSearchFragment, so only that
     * type may be added.
     */
    private List<Fragment> tabFragmentList = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, MapSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        initArgs();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        searchEt = findViewById(R.id.act_map_search_et);
        emptyLayout = findViewById(R.id.act_map_search_emptyLayout);
        findViewById(R.id.act_map_search_back).setOnClickListener(this);
        findViewById(R.id.act_map_search_btn).setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
        openKB(searchEt);

        tabFragmentList.add(newFragment(MapSearchFragment.TYPE_DISTANCE));
        tabFragmentList.add(newFragment(MapSearchFragment.TYPE_PRICE));
        initTabView(new String[]{"距离优先", "价格优先"}, tabFragmentList);
        // 搜到停车场后才显示选项卡
        setTabVisible(false);
    }

    /**
     * Each tab gets its own fragment and bundle, and the sort type travels in the "type" argument.
     */
    private Fragment newFragment(String type) {
        MapSearchFragment fragment = new MapSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_map_search_back:
                finish();
                break;
            case R.id.act_map_search_btn:
                search();
                break;
        }
    }

    private void search() {
        // Trimming makes all-space input count as empty: "   " becomes "" and only the toast is
        // shown.
        String inputString = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(inputString)) {
            showToast("请输入关键字");
        } else {
            // The keyboard is closed before the fragments are queried, and only when a keyword
            // exists.
            closeKB();
            // 两个选项卡都记下关键字，未显示的那个切换过去时再搜索
            for (Fragment fragment : tabFragmentList) {
                ((MapSearchFragment) fragment).getParkListBySearchWord(inputString);
            }
        }
    }

    public void setTabVisible(boolean isVisible) {
        // GONE, not INVISIBLE, so the hidden tab bar takes up no layout space.
        tabContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyVisible(boolean isVisible) {
        emptyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
