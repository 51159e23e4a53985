/*
 * Grid of monthly cells that, unlike ListBaseAdapter, keeps its own copy of the rows; setList and
 * clear change only that copy.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.station.GridBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly grid cells: the month over its value.
 */
public class OilAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by this adapter; items passed in are copied in, never held as the caller's list.
     */
    private final List<GridBaseBean> datas = new ArrayList<>();

    public OilAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts lists of any GridBaseBean subtype; null just empties the grid.
     */
    public void setList(List<? extends GridBaseBean> list) {
        // Neither setList nor clear calls notifyDataSetChanged, so the caller must do so for the
        // grid to redraw.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    public void clear() {
        datas.clear();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GridBaseBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_oil_adapter, parent, false);
        }
        ((TextView) view.findViewById(R.id.oil_month)).setText(datas.get(position).getMonth() + "月");
        ((TextView) view.findViewById(R.id.oil_value)).setText(datas.get(position).getValue());
        return view;
    }
}
