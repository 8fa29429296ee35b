// Stand-in for AMap's CameraUpdate: a change of the camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition camera);
}
