package com.dalnoren.norvodor.ui.service.map;

import com.baidu.mapapi.map.SupportMapFragment;

/**
 * The small map of a point's detail screen, declared in its layout as the fragment spf.
 */
public class LocationFragment extends SupportMapFragment {
}
