// Stand-in for AMap's Path: length (metres) and time (seconds) of a route.
package com.amap.api.services.route;

public class Path {

    private final float distance;
    private final long duration;

    Path(float distance, int kmPerHour) {
        this.distance = distance;
        this.duration = Math.round(distance * 3.6 / kmPerHour);
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
