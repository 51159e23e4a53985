/*
 * Shows department entries in a ListView, one reusable row per entry, with links to a detail
 * screen and a QR code screen. getView inflates or reuses a row, fills its texts from the entity
 * at that position, and installs fresh click listeners. Every second row is shaded grey. The list
 * passed to the constructor is held as is, so addAll and clear change the caller's list before
 * asking the ListView to redraw.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.party.DepartmentDetailEntity;
import com.dalnoren.norvodor.ui.party.PartyDetailActivity;
import com.dalnoren.norvodor.ui.party.QRCodeViewActivity;

import java.io.Serializable;
import java.util.List;

public class PartyDepartLVAdapter extends BaseAdapter
{
    private List<DepartmentDetailEntity> datas;
    private Context context;

    public PartyDepartLVAdapter(List<DepartmentDetailEntity> data,
            Context context) {
        this.datas = data;
        this.context = context;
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
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The alternating type lets the ListView recycle shaded rows only into shaded positions.
     * Position 0 gives (0+1)%2=1, so type 0; position 1 gives 2%2=0, so type 1. The second, fourth
     * and later even-numbered rows are therefore type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return (position+1) % 2 == 0 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder momentsHolder;
        // A recycled row carries its holder in its tag, so views are looked up only when a row is
        // first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_partydetail_listview, null);
            momentsHolder = new ViewHolder(view);
            view.setTag(momentsHolder);
        } else {
            momentsHolder = (ViewHolder) view.getTag();
        }
        // An empty or missing name writes an empty string, so a recycled row does not keep the
        // previous entry's text.
        if (!TextUtils.isEmpty(datas.get(position).getOrgName())) {
            momentsHolder.textNameParty.setText(datas.get(position).getOrgName());
        } else {
            momentsHolder.textNameParty.setText("");
        }
        if (!TextUtils.isEmpty(datas.get(position).getAll_party_org()+"")) {//人数
            momentsHolder.textNum.setText(datas.get(position).getCount()+"人");
        }
        if (!TextUtils.isEmpty(datas.get(position).getResponsibleName())) {
            momentsHolder.textChargePerson.setText(datas.get(position).getResponsibleName()); 
        } else {
            momentsHolder.textChargePerson.setText("");
        }
        momentsHolder.textQtv.setText("查看");
        
        // Listeners are replaced on every bind, and they read datas at click time through the
        // captured position.
        momentsHolder.clickArea.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The whole entity travels to the detail screen as a Serializable extra, so the
                // cast fails unless DepartmentDetailEntity is serializable.
                context.startActivity(new Intent(context, PartyDetailActivity.class)
                        .putExtra("partydetail",(Serializable)datas.get(position)));
            }
        });
        
        momentsHolder.qrCode.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                context.startActivity(new Intent(context, QRCodeViewActivity.class)
                .putExtra("QRCodeImageUrl",datas.get(position).getOrgQrDode()));
            }
        });
     
        // Only type 1 rows set a background and type 0 rows are never recolored. This relies on
        // the view-type split to keep grey rows out of type 0 positions.
        if (getItemViewType(position) == 1) {
            view.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }
        return view;
    }

    public void addAll(List<DepartmentDetailEntity> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.name_party)
        TextView textNameParty;
        @BindView(R.id.num)
        TextView textNum;
        @BindView(R.id.charge_person)
        TextView textChargePerson;
        @BindView(R.id.qtv)
        TextView textQtv;
        @BindView(R.id.qrcode_list)
        ImageView qrCode;
        @BindView(R.id.click_area)
        RelativeLayout clickArea;

        public ViewHolder(View itemView) 
        {
            ButterKnife.bind(this, itemView);
        }
    }
}
