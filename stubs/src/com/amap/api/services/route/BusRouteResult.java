// Stand-in for AMap's BusRouteResult: a parameter type only (no bus routing here).
package com.amap.api.services.route;

public class BusRouteResult {
}
