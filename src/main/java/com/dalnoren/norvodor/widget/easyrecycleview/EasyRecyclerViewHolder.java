/*
 * Holds a row view and lets binding code set the text, clicks, images and visibility of its child
 * views by id. Each setter returns the holder so calls can be chained. Every lookup goes through a
 * per-holder cache, so a found id is searched for in the item view only once per holder.
 */
package com.dalnoren.norvodor.widget.easyrecycleview;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnoren.norvodor.utils.GlideUtils;

public class EasyRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public EasyRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        // A missing entry means the id has not been looked up yet. An id that is not found is
        // stored as null and searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public EasyRecyclerViewHolder setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }

    public EasyRecyclerViewHolder setClick(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public EasyRecyclerViewHolder setImageView(int id, String url) {
        View view = getView(id);
        // A SimpleDraweeView loads the image itself from a URI. Any other view must be an
        // ImageView, and its loading goes to GlideUtils.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
        } else {
            GlideUtils.display((ImageView) view, url);
        }
        return this;
    }

    public EasyRecyclerViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take no space in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
