// Stand-in for AMap's LatLng: a point (Serializable, as it sits in a Serializable bean).
package com.amap.api.maps.model;

import java.io.Serializable;

public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
