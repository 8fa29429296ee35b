// Stand-in for AMap's CameraUpdateFactory: the two camera updates the app makes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Updates replace the camera position outright; changeBearing keeps the current target, zoom and
 * tilt.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return position;
            }
        };
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera) {
                return new CameraPosition(camera.target, camera.zoom, camera.tilt, bearing);
            }
        };
    }
}
