/*
 * Items added through addItem or addItems only sit in a list until cluster() runs; cluster() reads
 * the zoom, removes the markers it drew last time, groups the items with group() on projected
 * coordinates, and adds one marker per Cluster. The markers map ties each drawn marker to its
 * cluster, which lets onMarkerClick tell a single item from a group and call the matching
 * listener. As the map's status-change listener, it calls cluster() again when a move ends at a
 * different zoom.
 */
package com.dalnoren.norvodor.ui.service.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items that lie within CLUSTER_PX screen pixels of each other at the map's zoom, and shows
 * one marker per group, with the icon of its first item; a group of several is titled with its size.
 * It regroups when the zoom changes.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    private static final int CLUSTER_PX = 100;
    /**
     * The world is one 256-pixel tile wide at zoom 0 and doubles per zoom level, so at zoom z it
     * is 256·2^z pixels wide.
     */
    private static final int TILE_PX = 256;

    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    /**
     * -1 matches no map zoom, so the first finished status change always clusters.
     */
    private float zoom = -1;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        zoom = map.getMapStatus().zoom;
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        // Turns 100 screen pixels into the projected unit square's scale, e.g. zoom 10 gives 100 /
        // (256·1024) ≈ 0.00038.
        for (Cluster<T> cluster : group(CLUSTER_PX / (TILE_PX * Math.pow(2, zoom)))) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition())
                    .icon(cluster.getItems().get(0).getBitmapDescriptor())
                    .title(cluster.getSize() > 1 ? String.valueOf(cluster.getSize()) : null);
            // Each marker is keyed to its cluster so that a click can find what it stands for.
            markers.put((Marker) map.addOverlay(options), cluster);
        }
    }

    /**
     * Greedy single pass: each item joins the first earlier cluster whose centre lies within span
     * on both axes, else starts a new one; the result depends on item order.
     */
    private List<Cluster<T>> group(double span) {
        List<Cluster<T>> clusters = new ArrayList<>();
        List<double[]> centres = new ArrayList<>();
        for (T item : items) {
            double[] p = project(item);
            int i = 0;
            // A square test, not a circle: both the x and y gaps must be within span. A centre is
            // the first item's point and never moves.
            while (i < clusters.size() && (Math.abs(centres.get(i)[0] - p[0]) > span || Math.abs(centres.get(i)[1] - p[1]) > span)) {
                i++;
            }
            if (i < clusters.size()) {
                clusters.get(i).add(item);
            } else {
                clusters.add(new Cluster<>(item));
                centres.add(p);
            }
        }
        return clusters;
    }

    /**
     * Web Mercator into a unit square: longitude 0 gives x 0.5 and 180 gives x 1.0; the equator
     * gives y 0.5, and y falls going north.
     */
    private static double[] project(ClusterItem item) {
        double sin = Math.sin(Math.toRadians(item.getPosition().latitude));
        return new double[]{item.getPosition().longitude / 360 + 0.5,
                0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Panning at the same zoom keeps the markers as they are.
        if (status.zoom != zoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) {
            // A marker this manager did not draw returns false, so the map handles the click
            // itself.
            return false;
        }
        if (cluster.getSize() == 1) {
            // A lone item goes to the item listener; with none set, the click is not consumed.
            return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.getItems().get(0));
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }
}
