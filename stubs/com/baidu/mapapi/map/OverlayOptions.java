// Stand-in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay is told to draw.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
