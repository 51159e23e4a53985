/*
 * Binds member name, sex and phone into each row, and a tap on the row opens PersonDetailActivity
 * with that member.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.MemberEntity;
import com.dalnoren.norvodor.ui.party.PersonDetailActivity;

import java.util.List;

/**
 * Rows of party members; a tap opens the member's details.
 */
public class MemberDetailLVAdapter extends ListBaseAdapter<MemberEntity> {
    public MemberDetailLVAdapter(Context context, List<MemberEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_member_detail_lv_adapter, parent, false);
        }
        // Taken once per bind so the click handler below refers to the same item shown.
        MemberEntity item = datas.get(position);
        ((TextView) view.findViewById(R.id.member_name)).setText(item.getNAME());
        ((TextView) view.findViewById(R.id.member_sex)).setText(item.getSex());
        ((TextView) view.findViewById(R.id.member_phone)).setText(item.getPhone());
        // Re-set on each bind so a recycled row opens its current member; the entity travels as a
        // Serializable under "personDetail".
        view.setOnClickListener(v -> context.startActivity(
                new Intent(context, PersonDetailActivity.class).putExtra("personDetail", item)));
        return view;
    }
}
