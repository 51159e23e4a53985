package com.dalnoren.norvodor.widget.easyrecycleview.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves dividerPx of space between rows and borderPx at the list's left and right edges.
 */
public class EasyBorderDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerPx;
    private final int borderPx;

    public EasyBorderDividerItemDecoration(int dividerPx, int borderPx) {
        this.dividerPx = dividerPx;
        this.borderPx = borderPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(borderPx, 0, borderPx, dividerPx);
    }
}
