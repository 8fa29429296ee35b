// Stand-in for AMap's MarkerOptions: position and image of a new marker.
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // 标记视图不按坐标摆放，锚点不用
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
