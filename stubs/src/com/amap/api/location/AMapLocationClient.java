// Stand-in for AMap's AMapLocationClient (a device location service): reports the position of setting autoparking.location once, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        // Posts a single fix; the real client keeps delivering fixes at the option's interval
        // until stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(getLastKnownLocation());
            }
        });
    }

    // 位置取自设置 autoparking.location（"纬度,经度"）与 autoparking.city
    public AMapLocation getLastKnownLocation() {
        String[] latLng = System.getProperty("autoparking.location", "45.808984,126.541745").split(",");
        return new AMapLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
                System.getProperty("autoparking.city", "哈尔滨市"));
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
