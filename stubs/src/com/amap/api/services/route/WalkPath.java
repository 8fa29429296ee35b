// Stand-in for AMap's WalkPath: a walking route.
package com.amap.api.services.route;

public class WalkPath extends Path {

    WalkPath(float distance, int kmPerHour) {
        super(distance, kmPerHour);
    }
}
