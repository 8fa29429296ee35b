// Stand-in for AMap's PoiItem: one place found by the POI search (toString is its name).
package com.amap.api.services.core;

/**
 * The name is readable only through toString here, unlike AMap's PoiItem, which also offers
 * getTitle.
 */
public class PoiItem {

    private final String title;
    private final LatLonPoint point;
    private final String cityName;
    private final String adName;
    private final String snippet;

    public PoiItem(String title, LatLonPoint point, String cityName, String adName, String snippet) {
        this.title = title;
        this.point = point;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return title;
    }
}
