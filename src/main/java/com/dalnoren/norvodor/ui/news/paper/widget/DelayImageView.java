/*
 * Wraps a single centred ImageView in a frame whose measured size is fixed by the caller.
 * setSizeForHotspot stores the width and height and attaches the image view, and onMeasure applies
 * that stored size only once the image view exists.
 */
package com.dalnoren.norvodor.ui.news.paper.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DelayImageView extends FrameLayout {
    private FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);

    private ImageView imageView;
    private int width;
    private int height;

    public DelayImageView(@NonNull Context context) {
        super(context);
    }

    public DelayImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeForHotspot(final int width, final int height) {
        this.width = width;
        this.height = height;
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, params);
    }

    public void loadImage(Context context, String paperDate, String pId, boolean remove, int width) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageView != null) {
            // Before setSizeForHotspot runs, imageView is null and the size from super.onMeasure
            // stands; afterwards the stored pixels replace it, whatever the parent's measure specs
            // allow.
            this.setMeasuredDimension(width, height);
        }
    }
}
