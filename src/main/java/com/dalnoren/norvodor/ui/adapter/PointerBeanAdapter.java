/*
 * Plugs MapPoiBean items into AutoCompleteBaseAdapter by supplying its two hooks: the display text
 * of an item and the items matching a typed prefix.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;

import com.dalnoren.norvodor.entity.other.MapPoiBean;

import java.util.List;

public class PointerBeanAdapter extends AutoCompleteBaseAdapter<MapPoiBean>{

    public PointerBeanAdapter(Context context) {
        super(context);
    }

    @Override
    String getText(MapPoiBean item) {
        return null;
    }

    @Override
    List<MapPoiBean> getNewDataSources(CharSequence prefix) {
        return null;
    }
}
