/*
 * Runs a two-stage parking search for a keyword and shows the merged results in a list. A search
 * runs only when the fragment is visible, its view is ready and the keyword is non-empty. It first
 * queries the app's parking-list service and converts each parking into a SearchResultBean,
 * regrouping the list by fee-rule type when sorting by price. It then appends map POI results from
 * an asynchronous PoiSearch. Both callbacks change beanList, which is the list the adapter shows,
 * and then call notifyDataSetChanged. Tapping a result returns its name and coordinates to the
 * hosting MapSearchActivity as its result and finishes it.
 */
package cn.syrovik.autoparking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.activity.map.MapSearchActivity;
import cn.syrovik.autoparking.adapter.MapSearchInputAdapter;
import cn.syrovik.autoparking.bean.SearchResultBean;
import cn.syrovik.autoparking.bean.page.ParkingPageBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;
import cn.syrovik.autoparking.http.RequestParams;
import cn.syrovik.autoparking.utils.GsonUtil;
import cn.syrovik.autoparking.utils.SpUtil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:车位搜索页面fragment
 */
public class MapSearchFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {


    /**
     * Bound by ButterKnife in onCreateView, so it is null until then.
     */
    @BindView(R.id.frag_search_lv)
    ListView listView;

    private MapSearchInputAdapter searchInputAdapter;
    /**
     * This same instance is handed to the adapter, so it must only be cleared or added to and
     * never reassigned, or the list view would stop reflecting changes.
     */
    private List<SearchResultBean> beanList = new ArrayList<>();
    /**
     * Read from the "type" argument and compared against TYPE_PRICE and TYPE_DISTANCE to choose
     * the server sort flag and the price regrouping.
     */
    private String type;//按价格还是距离排序


    public static final String TYPE_PRICE = "price";
    public static final String TYPE_DISTANCE = "distance";
    /**
     * Set only in setUserVisibleHint; a search is skipped while this is false.
     */
    private boolean isVisible;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * Holds the last requested keyword even when the search was skipped, so it can be replayed
     * once the view is ready or the fragment becomes visible.
     */
    private String inputString = "";
    /**
     * Becomes true only after the adapter is attached in onActivityCreated, which stops callbacks
     * from touching a null adapter.
     */
    private boolean isViewCreated = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_map_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no adapter is built and isViewCreated stays false, so no search ever
        // runs.
        if (bundle != null) {
            type = bundle.getString("type");
            searchInputAdapter = new MapSearchInputAdapter(getActivity(), beanList, R.layout.item_search_result, type);
            searchInputAdapter.setClickListener(new MapSearchInputAdapter.IOnSearchResultClickListener() {
                @Override
                public void onSearchResultClickListener(SearchResultBean searchResultBean) {
                    Intent intent = new Intent();
                    intent.putExtra("parkingName", searchResultBean.getKey());
                    intent.putExtra("positionLong", searchResultBean.getPt().longitude);
                    intent.putExtra("positionLat", searchResultBean.getPt().latitude);
                    // The caller reads the extras parkingName, positionLong and positionLat from
                    // this result.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

                @Override
                public void onPriceDetailClickListener(SearchResultBean searchResultBean) {
                    // Toggles the tapped entry, matched by parkingId, and collapses every other
                    // entry, so at most one entry shows its price detail.
                    for (SearchResultBean bean : beanList) {
                        if (searchResultBean.getParkingId().equals(bean.getParkingId())) {
                            bean.setShowDetail(!bean.isShowDetail());
                        } else {
                            bean.setShowDetail(false);
                        }
                    }
                    searchInputAdapter.notifyDataSetChanged();
                }
            });
            listView.setAdapter(searchInputAdapter);
            isViewCreated = true;
            // Replays a keyword that may have been stored before the view existed.
            getParkListBySearchWord(inputString);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Becoming visible reruns the stored keyword, so switching to this fragment refreshes the
        // results under its own sort type.
        if (isVisibleToUser) {
            getParkListBySearchWord(inputString);
        }
    }

    public void getParkListBySearchWord(String key) {
        // The keyword is stored before the guard, so a call made while the fragment is hidden is
        // remembered, not lost.
        inputString = key;
        if (!isVisible || !isViewCreated || TextUtils.isEmpty(inputString)) {
            return;
        }
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("parkingName", inputString);
        mRequestParams.put("positionLong", SpUtil.getInstance(getActivity()).getCoordinateX());
        mRequestParams.put("positionLat", SpUtil.getInstance(getActivity()).getCoordinateY());
        mRequestParams.put("radius", "2000000");
        // Sends "1" for distance order and "0" for any other type.
        mRequestParams.put("sort", type.equals(TYPE_DISTANCE) ? "1" : "0");
        OkHttpClientManager.getAsyn(mRequestParams, "services/web/parkResource/getParkListForApp", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                // On a network failure the list is emptied, and the POI search still runs, so map
                // results can appear on their own.
                beanList.clear();
                searchInputAdapter.notifyDataSetChanged();
                getParkListFromGaode();
            }

            @Override
            public void onResponse(String state, String msg, String jsonString) {
                // Cleared before the state check, so a non-SUCCESS reply also removes the earlier
                // results.
                beanList.clear();
                ParkingPageBean baseBean = GsonUtil.jsonToClass(jsonString, ParkingPageBean.class);
                if ("SUCCESS".equals(state)) {
                    List<ParkingPageBean.ParkingBean> dataList = baseBean.getDataList();
                    if (dataList != null) {
                        Map<Integer, List<SearchResultBean>> tempMap = new HashMap<>();
                        for (ParkingPageBean.ParkingBean bean : dataList) {
                            SearchResultBean resultBean = new SearchResultBean();
                            resultBean.setDistrict(bean.getAddress());
                            // LatLng takes latitude first; Double.valueOf throws
                            // NumberFormatException if a coordinate string is not numeric.
                            resultBean.setPt(new LatLng(Double.valueOf(bean.getPositionLat()), Double.valueOf(bean.getPositionLong())));
                            resultBean.setKey(bean.getParkingName());
                            resultBean.setInputStr(inputString);
                            resultBean.setDistance(bean.getIsFree());
                            resultBean.setCommonRuleEntity(bean.getCommonRuleEntity());
                            resultBean.setShowDetail(false);
                            resultBean.setParkingId(bean.getParkingId());
                            // Maps the fee-rule type to a rank: CLASSRATE 4, TWORATES 3,
                            // THREERATES 2, SEALPARK 1, anything else 0.
                            String parkingCommonRuleType = bean.getCommonRuleEntity().getParkingCommonRuleType();
                            if ("CLASSRATE".equals(parkingCommonRuleType)) {
                                resultBean.setRuleCount(4);
                            } else if ("TWORATES".equals(parkingCommonRuleType)) {
                                resultBean.setRuleCount(3);
                            } else if ("THREERATES".equals(parkingCommonRuleType)) {
                                resultBean.setRuleCount(2);
                            } else if ("SEALPARK".equals(parkingCommonRuleType)) {
                                resultBean.setRuleCount(1);
                            } else {
                                resultBean.setRuleCount(0);
                            }
                            beanList.add(resultBean);
                            // Groups entries by rank while keeping the server's order inside each
                            // group.
                            if (tempMap.containsKey(resultBean.getRuleCount())) {
                                tempMap.get(resultBean.getRuleCount()).add(resultBean);
                            } else {
                                List<SearchResultBean> list = new ArrayList<>();
                                list.add(resultBean);
                                tempMap.put(resultBean.getRuleCount(), list);
                            }
                        }

                        // Groups are visited from rank 4 down to 1, and each is inserted at the
                        // front, so lower ranks end up first and rank 0 is appended last. Example:
                        // groups 4:[A], 2:[B], 0:[C] give [A], then [B, A], then [B, A, C].
                        if (type.equals(TYPE_PRICE)) {
                            beanList.clear();
                            for (int i = 4; i >= 0; i--) {
                                List<SearchResultBean> list = tempMap.get(i);
                                if (list != null) {
                                    if (i > 0) {
                                        beanList.addAll(0, list);
                                    } else {
                                        beanList.addAll(list);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    showToast(msg);
                }
                ((MapSearchActivity) getActivity()).setTabVisible(!beanList.isEmpty());
                searchInputAdapter.notifyDataSetChanged();
                // The POI search is chained after the server reply, so POI entries always follow
                // the server entries in the list.
                getParkListFromGaode();
            }
        });
    }

    private void getParkListFromGaode() {
        // Uses the keyword with an empty category and an empty city, and asks for the first page
        // of 20 items.
        poiQuery = new PoiSearch.Query(inputString, "", "");
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(1);
        // A new PoiSearch is built for every request, with this fragment as its listener.
        poiSearch = new PoiSearch(getActivity(), poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // POI items are appended without clearing, and items without coordinates are skipped.
        if (null != poiResult && null != poiResult.getPois()) {
            for (PoiItem item : poiResult.getPois()) {
                if (item.getLatLonPoint() != null) {
                    SearchResultBean resultBean = new SearchResultBean();
                    resultBean.setKey(item.toString());
                    resultBean.setCity(item.getCityName());
                    // For names containing "(公交站)" the area name is shown in place of the snippet.
                    resultBean.setDistrict(item.toString().contains("(公交站)") ? item.getAdName() : item.getSnippet());
                    resultBean.setPt(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                    resultBean.setInputStr(inputString);
                    resultBean.setDistance("");
                    beanList.add(resultBean);
                }
            }
        }
        ((MapSearchActivity) getActivity()).setEmptyVisible(beanList.isEmpty());
        searchInputAdapter.notifyDataSetChanged();
    }

    /**
     * Required by OnPoiSearchListener; the fragment only runs keyword searches, so nothing is
     * handled here.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


}
