/*
 * Grid of icons over labels, where the label list fixes the tile count.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;

import java.util.List;

/**
 * Grid tiles of an icon over a label: names and icons are parallel lists.
 */
public class GridViewAdapter extends ListBaseAdapter<String> {
    /**
     * Must hold at least as many entries as the names, since position indexes both lists.
     */
    private final List<Integer> icons;

    public GridViewAdapter(Context context, List<String> names, List<Integer> icons) {
        // Names become the adapter's data, so getCount and addAll work on them only.
        super(context, names);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_grid_view_adapter, parent, false);
        }
        ((ImageView) view.findViewById(R.id.grid_icon)).setImageResource(icons.get(position));
        ((TextView) view.findViewById(R.id.grid_name)).setText(datas.get(position));
        return view;
    }
}
