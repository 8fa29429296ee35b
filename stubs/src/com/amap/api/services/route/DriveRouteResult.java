// Stand-in for AMap's DriveRouteResult: the driving paths found.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

/**
 * Holds one straight-line path, not AMap's road route.
 */
public class DriveRouteResult extends RouteResult {

    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, DrivePath path) {
        super(fromAndTo);
        paths = Collections.singletonList(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
