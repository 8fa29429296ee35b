// Stand-in for AMap's RouteResult: start and end of a route search.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {

    private final RouteSearch.FromAndTo fromAndTo;

    RouteResult(RouteSearch.FromAndTo fromAndTo) {
        this.fromAndTo = fromAndTo;
    }

    public LatLonPoint getStartPos() {
        return fromAndTo.from;
    }

    public LatLonPoint getTargetPos() {
        return fromAndTo.to;
    }
}
