// Stand-in for the Baidu map SDK's Polyline: shown as a row naming its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    final List<LatLng> points;
    final int color;

    Polyline(List<LatLng> points, int color) {
        this.points = points;
        this.color = color;
    }

    @Override
    String describe() {
        return points.size() + " points from " + points.get(0) + " to " + points.get(points.size() - 1);
    }
}
