/*
 * Turns a list of photo beans into fixed-height, centre-cropped image cells for a grid, loading
 * each cell's picture from the bean's url through GlideUtils.
 */
package com.dalnoren.norvodor.ui.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.utils.GlideUtils;

import java.util.List;

/**
 * Square thumbnails of the pictures' urls, for a NoScrollGridView.
 */
public class NoScrollGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends PhotoDetailBean> datas;

    public NoScrollGridAdapter(Context context, List<? extends PhotoDetailBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid simply shows nothing.
        return datas == null ? 0 : datas.size();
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
        // Android passes back a cell that has scrolled out of view, and it is reused as it is; a
        // new ImageView is built only when there is none.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Converts 90 dp to pixels for the cell height, e.g. a density of 2.0 gives 180 px;
            // the width follows the grid column.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loaded on every call, because a reused cell may still show the picture of another
        // position.
        GlideUtils.display(imageView, datas.get(position).getUrl());
        return imageView;
    }
}
