// Stand-in for AMap's WalkRouteResult: the walking paths found.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

/**
 * Holds one straight-line walking path, not AMap's routed path.
 */
public class WalkRouteResult extends RouteResult {

    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.FromAndTo fromAndTo, WalkPath path) {
        super(fromAndTo);
        paths = Collections.singletonList(path);
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
