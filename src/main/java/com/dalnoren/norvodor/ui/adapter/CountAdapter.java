/*
 * Binds each FeesQueryEntity row to the four text views of a reused or newly inflated row view.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.FeesQueryEntity;

import java.util.List;

/**
 * Rows of the fee statistics: member, wages, amount and date paid.
 */
public class CountAdapter extends ListBaseAdapter<FeesQueryEntity> {
    public CountAdapter(Context context, List<FeesQueryEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Recycled rows are reused, so every text is set again each time.
            view = inflater.inflate(R.layout.item_count_adapter, parent, false);
        }
        // Views are looked up on every bind rather than cached in a holder.
        FeesQueryEntity item = datas.get(position);
        ((TextView) view.findViewById(R.id.count_name)).setText(item.user_name);
        ((TextView) view.findViewById(R.id.count_wages)).setText(item.wages + "");
        ((TextView) view.findViewById(R.id.count_money)).setText(item.money);
        ((TextView) view.findViewById(R.id.count_date)).setText(item.cost_date);
        return view;
    }
}
