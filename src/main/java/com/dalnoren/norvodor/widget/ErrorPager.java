package com.dalnoren.norvodor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list while it loads, fails or is empty: setEmptyState(1) network error,
 * (2) loading, (3) no data; setHide() hides it. Hidden until a state is set, so that a screen
 * which never sets one shows its content. A tap outside loading calls the retry listener.
 */
public class ErrorPager extends LinearLayout {
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private final ProgressBar progressBar;
    private final TextView textView;
    private int state = NETWORK_LOADING;
    private OnClickListener listener;

    public ErrorPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(textView);
        super.setOnClickListener(v -> {
            if (state != NETWORK_LOADING && listener != null) {
                listener.onClick(v);
            }
        });
        setEmptyState(NETWORK_LOADING);
        setVisibility(GONE);
    }

    public void setEmptyState(int state) {
        this.state = state;
        setVisibility(VISIBLE);
        progressBar.setVisibility(state == NETWORK_LOADING ? VISIBLE : GONE);
        if (state == NETWORK_ERROR) {
            textView.setText("网络异常，点击重试");
        } else if (state == NODATA) {
            textView.setText("暂无数据");
        } else {
            textView.setText("加载中…");
        }
    }

    public void setHide() {
        setVisibility(GONE);
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }
}
