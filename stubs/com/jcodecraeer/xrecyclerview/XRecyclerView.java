// Stand-in for the XRecyclerView library: a RecyclerView with pull-to-refresh, load-more at the end, and header rows above the adapter's rows.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = 10000, TYPE_FOOTER = 10001, TYPE_HEADER = 10002;

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private final int pullDistance;
    private WrapAdapter wrap;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        refreshHeader = indicator("正在刷新...");
        footer = indicator("正在加载...");
    }

    private TextView indicator(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablePadding(pullDistance / 6);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        view.setVisibility(GONE);
        return view;
    }

    private void show(View indicator, boolean shown) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.height = shown ? pullDistance : 0;
        indicator.setLayoutParams(params);
        indicator.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            if (wrap != null) {
                wrap.notifyDataSetChanged();
            }
        }
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /**
     * Empty in this stub, so the style is ignored, whereas XRecyclerView applies it to the refresh
     * header's progress indicator.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Empty in this stub, so the style is ignored, whereas XRecyclerView applies it to the loading
     * footer's progress indicator.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        refreshHeader.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    /** With pull-to-refresh enabled and a listener set, shows the refresh header and calls onRefresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && listener != null) {
            this.refreshing = true;
            show(refreshHeader, true);
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        show(refreshHeader, false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        show(footer, false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) {
            wrap.inner.unregisterAdapterDataObserver(wrap.observer);
        }
        wrap = new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanSpecialRows();
    }

    private void spanSpecialRows() {
        if (getLayoutManager() instanceof GridLayoutManager && wrap != null) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrap.isSpecial(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a pull that starts on a clickable row reaches the list from its first move
                if (downY < 0) {
                    downY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // In this stub the header stays hidden during the pull and appears at full height
                // only on release after more than pullDistance. XRecyclerView instead grows its
                // header with the finger and turns the arrow as the pull passes the threshold.
                if (downY >= 0 && e.getRawY() - downY > pullDistance && atTop() && !refreshing) {
                    setRefreshing(true);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The refresh header, or the first row from its top, is the first thing shown. */
    private boolean atTop() {
        View first = getChildAt(0);
        int position = first == null ? 0 : getChildAdapterPosition(first);
        return position == 0 || position == 1 && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Calls onLoadMore once the adapter's last row (just above the footer) is in view of a list longer than the screen. */
    private void checkLoadMore() {
        if (listener == null || !loadingMoreEnabled || loadingMore || refreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm.getChildCount() > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2
                && lm.getItemCount() > lm.getChildCount()) {
            loadingMore = true;
            show(footer, true);
            listener.onLoadMore();
        }
    }

    private static class SpecialHolder extends ViewHolder {
        SpecialHolder(View view) {
            super(view);
        }
    }

    /** Row 0 is the refresh header, then the header views, the adapter's rows and, with load-more enabled, the footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        int offset() {
            return 1 + headers.size();
        }

        boolean isSpecial(int position) {
            return position < offset() || position >= offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER + position - 1;
            }
            return isSpecial(position) ? TYPE_FOOTER : inner.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return isSpecial(position) ? NO_ID : inner.getItemId(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View special = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
                    : viewType >= TYPE_HEADER && viewType - TYPE_HEADER < headers.size() ? headers.get(viewType - TYPE_HEADER) : null;
            if (special == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (special.getParent() != null) {
                ((ViewGroup) special.getParent()).removeView(special);
            }
            return new SpecialHolder(special);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SpecialHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            spanSpecialRows();
        }
    }
}
