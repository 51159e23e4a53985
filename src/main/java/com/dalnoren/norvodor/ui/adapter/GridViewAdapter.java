package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.norvodor.R;

import java.util.List;

/**
 * Grid tiles of an icon over a label: names and icons are parallel lists.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final List<Integer> icons;

    public GridViewAdapter(Context context, List<String> names, List<Integer> icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_view_adapter, parent, false);
        }
        ((ImageView) view.findViewById(R.id.grid_icon)).setImageResource(icons.get(position));
        ((TextView) view.findViewById(R.id.grid_name)).setText(names.get(position));
        return view;
    }
}
