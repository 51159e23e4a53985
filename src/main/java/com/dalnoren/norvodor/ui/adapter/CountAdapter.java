package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.FeesQueryEntity;

import java.util.List;

/**
 * Rows of the fee statistics: member, wages, amount and date paid.
 */
public class CountAdapter extends BaseAdapter {
    private final Context context;
    private final List<FeesQueryEntity> datas;

    public CountAdapter(Context context, List<FeesQueryEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_count_adapter, parent, false);
        }
        FeesQueryEntity item = datas.get(position);
        ((TextView) view.findViewById(R.id.count_name)).setText(item.user_name);
        ((TextView) view.findViewById(R.id.count_wages)).setText(item.wages + "");
        ((TextView) view.findViewById(R.id.count_money)).setText(item.money);
        ((TextView) view.findViewById(R.id.count_date)).setText(item.cost_date);
        return view;
    }

    public void addAll(List<FeesQueryEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
