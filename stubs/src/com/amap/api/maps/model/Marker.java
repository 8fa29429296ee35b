// Stand-in for AMap's Marker: shown as an ImageView child of the MapView (tag = the marker).
package com.amap.api.maps.model;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Each marker is an ImageView tagged with itself; isVisible only checks that the view still has a
 * parent.
 */
public class Marker {

    private final ImageView view;
    private final LatLng position;

    public Marker(ImageView view, MarkerOptions options) {
        this.view = view;
        this.position = options.position;
        view.setTag(this);
        setIcon(options.icon);
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageBitmap(icon == null ? null : icon.bitmap);
    }

    public LatLng getPosition() {
        return position;
    }

    // 从地图移除（或地图清除）后不再可见
    public boolean isVisible() {
        return view.getParent() != null;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public void setRotateAngle(float angle) {
        view.setRotation(angle);
    }
}
