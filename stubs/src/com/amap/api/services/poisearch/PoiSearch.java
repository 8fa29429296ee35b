// Stand-in for AMap's PoiSearch (a search service): finds the places in places.txt whose name or address holds the keyword.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Searches the bundled places.txt on the calling thread instead of AMap's online service, then
 * posts one page to the main thread with code 1000, AMap's success code.
 */
public class PoiSearch {

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * Category and city are ignored, unlike AMap, which narrows the search by them.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        // 页码从 1 开始
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // places.txt：每行 名称|纬度|经度|城市|区|地址
        final ArrayList<PoiItem> hits = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\\|");
                if (f[0].contains(query.keyword) || f[5].contains(query.keyword)) {
                    hits.add(new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])), f[3], f[4], f[5]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int from = Math.min(hits.size(), (query.pageNum - 1) * query.pageSize);
        final ArrayList<PoiItem> page = new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.pageSize)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(page), 1000);
            }
        });
    }
}
