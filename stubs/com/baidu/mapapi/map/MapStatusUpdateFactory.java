// Stand-in for the Baidu map SDK's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(c -> new MapStatus(status.target != null ? status.target : c.target,
                Float.isNaN(status.zoom) ? c.zoom : clamp(status.zoom)));
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(c -> new MapStatus(target, c.zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(c -> new MapStatus(c.target, clamp(zoom)));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(c -> new MapStatus(c.target, clamp(c.zoom + 1)));
    }

    /** Centres the box and picks the largest zoom at which its wider side still fits the map. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                bounds.northeast.latitude - bounds.southwest.latitude);
        // Zoom comes from the box's span alone, not from the view's pixel size as in the Baidu
        // SDK. For example, a 0.5 degree span gives floor(log2 720) + 1 = 10.
        float zoom = span <= 0 ? MAX_ZOOM : (float) Math.floor(Math.log(360 / span) / Math.log(2)) + 1;
        return new MapStatusUpdate(c -> new MapStatus(bounds.getCenter(), clamp(zoom)));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
