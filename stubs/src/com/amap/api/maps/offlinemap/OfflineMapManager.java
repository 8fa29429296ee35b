// Stand-in for AMap's OfflineMapManager (offline map download service): simulates a download in a few progress steps on the main thread.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OfflineMapManager {

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private final OfflineMapDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OfflineMapCity> cities = new HashMap<>();
    private final ArrayList<OfflineMapCity> downloaded = new ArrayList<>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public OfflineMapCity getItemByCityName(String name) {
        OfflineMapCity city = cities.get(name);
        if (city == null) {
            // Unknown names get a new entry here, where the real manager returns null.
            city = new OfflineMapCity(name);
            cities.put(name, city);
        }
        return city;
    }

    // 每 500 毫秒进度加 20，到 100 为下载完成
    public void downloadByCityName(String name) throws AMapException {
        final OfflineMapCity city = getItemByCityName(name);
        city.state = 0;
        // Nothing is fetched: progress rises 20 per 500 ms, reaching 100 after five steps.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                city.completeCode = Math.min(100, city.completeCode + 20);
                if (city.completeCode == 100) {
                    city.state = -1;
                    downloaded.add(city);
                } else {
                    handler.postDelayed(this, 500);
                }
                listener.onDownload(city.state, city.completeCode, city.city);
            }
        }, 500);
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
        for (OfflineMapCity city : cities.values()) {
            city.state = -1;
        }
    }

    public void updateOfflineCityByName(final String name) throws AMapException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always reports no update; the real manager checks its server.
                listener.onCheckUpdate(false, name);
            }
        });
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return downloaded;
    }
}
