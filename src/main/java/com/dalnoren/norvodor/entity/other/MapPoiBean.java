/*
 * Map point that serves both as a cluster item on the map and as an entry in a search drop-down
 * list. The position is rebuilt from the float latitude and longitude on every call. Every point
 * uses the same drawable as its marker icon, and the drop-down text is the name.
 */
package com.dalnoren.norvodor.entity.other;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.service.clusterutil.clustering.ClusterItem;
import com.dalnoren.norvodor.widget.SearchDropListView;

import java.io.Serializable;

/**
 * @Description: 地图模拟数据
 */

public class MapPoiBean implements ClusterItem, SearchDropListView.SearchBean, Serializable {

    public String id;
    public String ppoId;
    public String plmoId;
    public float latitude;
    public float longitude;
    public String name;


    /**
     * Latitude and longitude stay 0, so getPosition gives (0, 0) until they are set.
     */
    public MapPoiBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public MapPoiBean() {
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.popou);
    }

    @Override
    public String getText() {
        return name;
    }
}
