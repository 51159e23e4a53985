/*
 * An adapter that puts header views before the rows of an inner adapter, shifting every inner
 * position by the number of headers. Header positions get view types counting up from
 * TYPE_HEADER_BASE, one per header, and onCreateViewHolder wraps the stored header view. All other
 * types, and all binding, go to the inner adapter. An observer registered in the constructor
 * forwards the inner adapter's change notices with their positions shifted by the header count.
 */
package com.dalnoren.norvodor.widget.easyrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of the wrapped adapter.
 */
public class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter's view types must stay below this value, or onCreateViewHolder would take
     * them for headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Positions are shifted: with 2 headers, an insert at inner position 3 is reported at
        // position 5.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            // A move is reported as a full change rather than as a shifted move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A header added after rows exist shifts every row down, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // For example, the second header (position 1) gets type 100001, which
            // onCreateViewHolder maps back to headers.get(1).
            return TYPE_HEADER_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, because their view already is the header.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
