// Stand-in for AMap's AMapException: the checked exception of the offline-map calls.
package com.amap.api.maps;

public class AMapException extends Exception {
}
