// Stand-in for AMap's RideRouteResult: a parameter type only (no ride routing here).
package com.amap.api.services.route;

public class RideRouteResult {
}
