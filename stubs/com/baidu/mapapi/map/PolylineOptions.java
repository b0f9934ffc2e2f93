// Stand-in for the outside map SDK: the options of a line drawn on a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Builds line options whose overlay is a bare Overlay that keeps no width, color or points, unlike
 * the SDK, which makes a Polyline from them.
 */
public class PolylineOptions extends OverlayOptions {

    private int width;
    private int color;
    private List<LatLng> points;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least two points");
        }
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
