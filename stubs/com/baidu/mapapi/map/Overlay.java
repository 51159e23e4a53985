// Stand-in for the Baidu map SDK's Overlay: something drawn on the map, shown by the stand-in map as a plain view.
package com.baidu.mapapi.map;

import android.view.View;

public abstract class Overlay {
    BaiduMap map;
    View view;

    abstract String describe();

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
