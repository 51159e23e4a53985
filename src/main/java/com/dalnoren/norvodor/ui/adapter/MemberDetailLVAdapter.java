package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.MemberEntity;
import com.dalnoren.norvodor.ui.party.PersonDetailActivity;

import java.util.List;

/**
 * Rows of party members; a tap opens the member's details.
 */
public class MemberDetailLVAdapter extends BaseAdapter {
    private final Context context;
    private final List<MemberEntity> datas;

    public MemberDetailLVAdapter(Context context, List<MemberEntity> datas) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_member_detail_lv_adapter, parent, false);
        }
        MemberEntity item = datas.get(position);
        ((TextView) view.findViewById(R.id.member_name)).setText(item.getNAME());
        ((TextView) view.findViewById(R.id.member_sex)).setText(item.getSex());
        ((TextView) view.findViewById(R.id.member_phone)).setText(item.getPhone());
        view.setOnClickListener(v -> context.startActivity(
                new Intent(context, PersonDetailActivity.class).putExtra("personDetail", item)));
        return view;
    }

    public void addAll(List<MemberEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
