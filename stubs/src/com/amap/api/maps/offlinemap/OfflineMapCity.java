// Stand-in for AMap's OfflineMapCity: one city's offline map and its download state.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    final String city;
    int state = -1;        // 0：正在下载，-1：未在下载
    int completeCode;      // 下载进度 0..100

    OfflineMapCity(String city) {
        this.city = city;
    }

    public int getState() {
        return state;
    }

    public long getSize() {
        return 30L * 1024 * 1024;
    }

    public String getCity() {
        return city;
    }

    public int getcompleteCode() {
        return completeCode;
    }
}
