// Stand-in for the outside map SDK: turns map points into screen points once a map is drawn.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public interface Projection {

    Point toScreenLocation(LatLng latLng);
}
