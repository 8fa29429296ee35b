// Stand-in for AMap's DrivePath: a driving route.
package com.amap.api.services.route;

public class DrivePath extends Path {

    DrivePath(float distance, int kmPerHour) {
        super(distance, kmPerHour);
    }
}
