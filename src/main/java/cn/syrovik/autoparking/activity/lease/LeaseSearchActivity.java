/*
 * Lets the user type a parking-lot keyword, asks the server for matching lots near the stored
 * coordinates, and lists them; tapping a result finishes the screen and hands that lot's name and
 * coordinates back to the caller. A search starts from either the keyboard's search action or the
 * search button, both through search(), which refills the shared beanList that the adapter
 * displays. A drop-down popup offers three filter labels; the chosen label is kept as selectTv's
 * text and is used to highlight the current choice the next time the popup opens.
 */
package cn.syrovik.autoparking.activity.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.BaseActivity;
import cn.syrovik.autoparking.adapter.LeaseSearchAdapter;
import cn.syrovik.autoparking.bean.SearchResultBean;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;

import com.amap.api.maps.model.LatLng;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class LeaseSearchActivity extends BaseActivity {
    @BindView(R.id.act_lease_search_back)
    RelativeLayout searchBack;
    @BindView(R.id.act_lease_search_et)
    EditText searchEt;
    @BindView(R.id.act_lease_search_btn)
    TextView searchBtn;
    @BindView(R.id.act_lease_search_selectLayout)
    LinearLayout selectLayout;
    @BindView(R.id.act_lease_search_selectTv)
    TextView selectTv;
    @BindView(R.id.act_lease_search_emptyLayout)
    LinearLayout searchEmptyLayout;
    @BindView(R.id.act_lease_search_lv)
    ListView listView;

    /**
     * Recreated on every showPopWindow call; closePopWindow dismisses whichever instance was shown
     * last.
     */
    private PopupWindow popupWindow;
    /**
     * Owned by this activity and handed to the adapter, so it is cleared and refilled in place,
     * followed by notifyDataSetChanged, rather than replaced.
     */
    private List<SearchResultBean> beanList = new ArrayList<>();
    /**
     * Read again inside the response callback, so each result is tagged with the most recent
     * trimmed query at the moment the response arrives.
     */
    private String inputString;
    private LeaseSearchAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, LeaseSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_search);
        ButterKnife.bind(this);

        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Built here, before initView runs, so the list view can be given the adapter there.
        adapter = new LeaseSearchAdapter(this, beanList, R.layout.item_lease_search);
    }

    @Override
    public void initView() {
        super.initView();
        searchBack.setOnClickListener(this);
        selectTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor's default handling of the action continue after
                // the search is launched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });

        openKB(searchEt);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes beanList directly, which lines up with the adapter
                // because both share the same list. The returned longitude and latitude come from
                // the LatLng built in search().
                SearchResultBean searchResultBean = beanList.get(i);
                Intent intent = new Intent();
                intent.putExtra("parkingName", searchResultBean.getKey());
                intent.putExtra("positionLong", searchResultBean.getPt().longitude);
                intent.putExtra("positionLat", searchResultBean.getPt().latitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_lease_search_back:
                finish();
                break;
            case R.id.act_lease_search_selectTv:
                showPopWindow();
                break;
            case R.id.act_lease_search_btn:
                search();
                break;
        }
    }

    private void search() {
        // Whitespace-only input trims to empty and is rejected with a prompt instead of sending a
        // request.
        inputString = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(inputString)) {
            showToast("请输入关键字");
        } else {
            closeKB();
            RequestParams params = new RequestParams();
            params.put("parkingName", inputString);
            // The stored X and Y coordinates are sent as longitude and latitude; radius and sort
            // are fixed strings passed to the server as they are.
            params.put("positionLong", spUtil.getCoordinateX());
            params.put("positionLat", spUtil.getCoordinateY());
            params.put("radius", "2000000");
            params.put("sort", "1");

            OkHttpClientManager.getAsyn(params, "services/web/parkResource/getParkListForApp", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(String code, String msg, String result) {
                    ParkingPageBean baseBean = GsonUtil.jsonToClass(result, ParkingPageBean.class);
                    if ("SUCCESS".equals(code)) {
                        List<ParkingPageBean.ParkingBean> dataList = baseBean.getDataList();

                        // Clearing first means a successful search with no data leaves an empty
                        // list and shows the empty layout, replacing any earlier results.
                        beanList.clear();
                        if (dataList != null) {
                            for (ParkingPageBean.ParkingBean t : dataList) {
                                SearchResultBean searchResultBean = new SearchResultBean();
                                searchResultBean.setDistrict(t.getAddress());
                                // LatLng takes latitude first, so positionLat is parsed before
                                // positionLong; for example lat "31.2" and long "121.4" become
                                // LatLng(31.2, 121.4).
                                searchResultBean.setPt(new LatLng(Double.valueOf(t.getPositionLat()), Double.valueOf(t.getPositionLong())));
                                searchResultBean.setKey(t.getParkingName());
                                searchResultBean.setInputStr(inputString);
                                // The bean's distance slot is filled with the lot's isFree value,
                                // not with a computed distance.
                                searchResultBean.setDistance(t.getIsFree());
                                searchResultBean.setTotalNumber(t.getTotalNumber());
                                beanList.add(searchResultBean);
                            }
                        }

                        // The empty layout is toggled only on success, so a failed request or an
                        // error code leaves its previous state in place.
                        searchEmptyLayout.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    }

    private void showPopWindow() {
        // A fresh view and PopupWindow are built each time, so the option colours reflect
        // selectTv's current text.
        View view = View.inflate(this, R.layout.pop_car_service, null);

        view.findViewById(R.id.pop_car_service_emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopWindow();
            }
        });

        TextView tv1 = view.findViewById(R.id.pop_car_service_Tv1);
        TextView tv2 = view.findViewById(R.id.pop_car_service_Tv2);
        TextView tv3 = view.findViewById(R.id.pop_car_service_Tv3);
        tv1.setText("全部");
        tv2.setText("封闭");
        tv3.setText("路测");
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv1);
        textViewList.add(tv2);
        textViewList.add(tv3);
        for (TextView t : textViewList) {
            // The option whose label equals selectTv's text is coloured blue and the others
            // black_33; for example, if selectTv shows 封闭, only tv2 is blue.
            t.setTextColor(getResources().getColor(selectTv.getText().toString().equals(t.getText().toString()) ? R.color.blue : R.color.black_33));
            t.setOnClickListener(onClickListener);
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Being focusable and outside-touchable with a background set, the window closes on a tap
        // outside it or on the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored under selectLayout and shifted down by one pixel.
        popupWindow.showAsDropDown(selectLayout, 0, 1);
    }

    /**
     * Shared by all three option labels: it closes the popup first, then copies the tapped label
     * into selectTv, which the next showPopWindow uses for highlighting.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closePopWindow();
            selectTv.setText(((TextView) view).getText().toString());
        }
    };

    private void closePopWindow() {
        // Guards against a tap before any popup was created and against dismissing one that is
        // already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
