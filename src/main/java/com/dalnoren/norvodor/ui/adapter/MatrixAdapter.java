/*
 * Adapts a list of WeMedia accounts into ListView rows showing title, name and fan count. Each row
 * is inflated once from item_wemedia_layout and gets a ButterKnife-bound ViewHolder stored as the
 * view's tag. Later calls reuse the row through convertView. The constructor keeps the caller's
 * list reference, so the count and items are read from that list on every call.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.news.matrix.WeMedia;

import java.util.List;

public class MatrixAdapter extends BaseAdapter {
    List<WeMedia> weMediaList;
    Context context;

    public MatrixAdapter(Context context,
                         List<WeMedia> getweMediaList) {
        this.context = context;
        this.weMediaList = getweMediaList;
    }

    @Override
    public int getCount() {

        return weMediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return weMediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout root's layout parameters are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wemedia_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Title and name are set when non-empty and cleared otherwise, so a recycled row does not
        // keep the previous row's text.
        if (!TextUtils.isEmpty(weMediaList.get(position).getTitle())) {
            holder.title.setText(weMediaList.get(position).getTitle());
        } else {
            holder.title.setText("");
        }

        if (!TextUtils.isEmpty(weMediaList.get(position).getName())) {
            holder.subTitle.setText(weMediaList.get(position).getName());
        } else {
            holder.subTitle.setText("");
        }

        if (!TextUtils.isEmpty(weMediaList.get(position).getFansNum() + "")) {
            // Prefixes the number with 粉丝数：, so 250 fans shows as 粉丝数：250.
            holder.fansCount.setText("粉丝数：" + weMediaList.get(position).getFansNum());
        }


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.pic_we_media)
        ImageView icon;
        @BindView(R.id.title_we_media)
        TextView title;
        @BindView(R.id.subtitle_we_media)
        TextView subTitle;
        @BindView(R.id.fans_count_we_media)
        TextView fansCount;

        public ViewHolder(View convertView) {
            // Fills icon, title, subTitle and fansCount from the row view through the generated
            // binding class.
            ButterKnife.bind(this, convertView);
        }
    }
}
