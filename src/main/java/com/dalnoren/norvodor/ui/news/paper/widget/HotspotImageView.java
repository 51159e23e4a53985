/*
 * Shows one newspaper page image fetched by id and lays tappable markers over it at fractional
 * positions. setData requests a version JSON named from the id and shows a status text while
 * loading or after an error. On success it swaps in the page image and builds a marker config for
 * each hotspot through createAcher and installHotspot, storing them in hotViewConfigs. The markers
 * stay detached until showAllHots attaches them, with isShow tracking which state they are in. All
 * touches are consumed, and the horizontal distance from down to up goes to the move listener.
 */
package com.dalnoren.norvodor.ui.news.paper.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.paper.HotPost;
import com.dalnoren.norvodor.entity.paper.VersionBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HotspotImageView extends FrameLayout {
    //根据比例去计算屏幕上的每个位置
    float height = TDevice.getScreenHeight() - 135;//默认有一个状态栏高度
    /**
     * Hotspot fractions are multiplied by these pixel sizes, read once per instance; for example x
     * = 0.5 on a 1080 px wide screen lands at 540 px before the marker offsets.
     */
    float width = TDevice.getScreenWidth();

    /**
     * Share of the screen used as a placement nudge: on a 1080 px wide screen baseWidth =
     * (int)(1080 * 0.058) = 62, so markers outside the middle band move 31 px toward the centre.
     */
    private final static float percentage = 0.058f;
    private Drawable readTag;


    /**
     * Marker views paired with their layout params. This is null until the first marker list
     * arrives, and the show and hide methods return early while it is null or empty.
     */
    private List<HotViewConfig> hotViewConfigs;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


    private OnHotClickListener mOnHotClickListener;
    private OnMoveChangeListener mOnMoveChangeListener;

    /**
     * X of the last ACTION_DOWN; together with stopX from ACTION_UP it gives the reported
     * horizontal move.
     */
    private float stratX;
    private float stopX;
    private String id;
    private final Context mContext;
    //默认不显示热点
    private boolean isShow = false;

    public HotspotImageView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Keeps a marker together with its placement so it can be removed and re-added without
     * recomputing margins.
     */
    private class HotViewConfig{
        public ImageView acher;
        public FrameLayout.LayoutParams params;
        public HotViewConfig(ImageView acher,  LayoutParams params) {
            this.acher = acher;
            this.params = params;
        }
    }


    public void setOnHotClickListener(OnHotClickListener mHotClickeListener) {
        this.mOnHotClickListener = mHotClickeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MOVE is ignored; only the down and up positions matter. Returning true claims
        // each gesture that reaches this frame, so its up event arrives here too.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stratX = event.getX();
                if (mOnMoveChangeListener != null) {
                    mOnMoveChangeListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                stopX = event.getX();
                // Positive when the finger moved right: down at 800 and up at 300 reports -500,
                // with fractions truncated.
                int result = (int) (stopX - stratX);
                if (mOnMoveChangeListener != null) {
                    mOnMoveChangeListener.onStopTrackingTouch(this,result);
                }
                break;
        }

        return true;
    }

    public void setOnMoveChangeListener(OnMoveChangeListener mOnMoveChangeListener) {
        this.mOnMoveChangeListener = mOnMoveChangeListener;
    }

    /**
     * Does nothing when TDevice.hasInternet() is false. The page file name is built from the id,
     * so id "3" requests "v3.json" under Constants.paper and Constants.paperDate.
     */
    public void setData(String id, String localUrl, String netUrl) {
        this.id = id;
        if (TDevice.hasInternet()) {
            NetWorks.getInstance().getPaperApi()
                    .getVersionPage(Constants.paper, Constants.paperDate, String.format("v%s.json", this.id))
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showDelayImageView("正在加载");
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showDelayImageView("加载失败");
                        }

                        @Override
                        public void onNext(VersionBean versionBean) {
                            // Clears the loading text, and any earlier page image and markers,
                            // before the new page image goes in.
                            removeAllViews();
                            showBigImg(versionBean.root.picturePhoneUrl);

                            // The marker list is built asynchronously; until it emits,
                            // hotViewConfigs keeps its previous value, which is null on the first
                            // load.
                            Observable<List<HotViewConfig>> observable = createAcher(versionBean.root.hotspotData);
                            observable.subscribe(new Subscriber<List<HotViewConfig>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // installHotspot reads readTag's intrinsic size, so readTag
                                    // must be assigned here in onStart, which runs before any item
                                    // is mapped.
                                    readTag = getResources().getDrawable(R.drawable.figures_plate_hotspot);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(List<HotViewConfig> hvConfigs) {
                                    hotViewConfigs = hvConfigs;
                                }
                            });

                        }
                    });
        }

    }

    private void showBigImg(String picUrl) {
        Logger.d("报纸地址：图片"+picUrl);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, params);
        GlideUtils.displayUrl(imageView,picUrl, R.drawable.bg_paper_page_default);

    }

    /**
     * Replaces every child, including the page image and any attached markers, with a centred
     * message.
     */
    private void showDelayImageView(String msg) {
        removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER);
        addView(textView, params);
    }

    /**
     * Builds one opaque marker and its margins. The left margin is width * x minus half the
     * drawable width, nudged by half of baseWidth toward the middle when x < 0.4 or x > 0.6. For
     * example, width 1080, x 0.2 and a 60 px drawable give 216 - 30 + 31 = 217.
     */
    private HotViewConfig installHotspot(HotPost hotspot) {
        ImageView hotssotView = new ImageView(getContext());
        hotssotView.setImageResource(R.drawable.figures_plate_hotspot);

        // setImageAlpha(int) exists from API 16 on; older versions use setAlpha(int).
        if (Build.VERSION.SDK_INT >= 16) {
            hotssotView.setImageAlpha(0xFF);
        } else {
            hotssotView.setAlpha(0xFF);
        }

        hotssotView.setVisibility(VISIBLE);
        hotssotView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after loading still receives the
            // hotspot's article.
            if (mOnHotClickListener != null) {
                mOnHotClickListener.onClick(this, hotspot.article);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int baseWidth = new Float(width * percentage).intValue();
        int baseHeight = new Float(height * percentage).intValue();

        int thumbwidth = readTag.getIntrinsicWidth();
        int thumbheight = readTag.getIntrinsicHeight();
        if (hotspot.x < 0.4) {
            layoutParams.leftMargin = (int) (width * hotspot.x - thumbwidth / 2 + baseWidth * 0.5);

        } else {
            if (hotspot.x > 0.6) {
                layoutParams.leftMargin = (int) (width * hotspot.x - thumbwidth / 2 - baseWidth * 0.5);
            } else {

                layoutParams.leftMargin = (int) (width * hotspot.x - thumbwidth / 2  );
            }
        }

        //-baseHeight *hotspot.y是为了让y轴方向上未点击图片最低可触及位置处于合适的范围（可能不是最低，修正稍微向上一点）
        layoutParams.topMargin = (int) (height * hotspot.y - thumbheight / 2 -baseHeight *hotspot.y * 1.5);

        layoutParams.gravity = Gravity.FILL;
        return new HotViewConfig(hotssotView, layoutParams);
    }


    private Observable<List<HotViewConfig>> createAcher(List<HotPost> hotPositon) {
        // Emits one list holding a config per hotspot, in input order. An empty input yields an
        // empty list, which the show and hide methods treat as nothing to do.
        return Observable.from(hotPositon)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .map(new Func1<HotPost, HotViewConfig>() {
                    @Override
                    public HotViewConfig call(HotPost hotPost) {
                        return installHotspot(hotPost);
                    }
                }).toList();
    }


    /**
     * Acts as a toggle: when the markers are attached it removes them, otherwise it attaches all
     * of them.
     */
    public void showAllHots() {
        if (hotViewConfigs == null || hotViewConfigs.isEmpty()) {
            return;
        }

        //如果没有显示 则显示所有
        if (isShow) {
            for (HotViewConfig con : hotViewConfigs) {
                removeView(con.acher);
            }
        } else {
            for (HotViewConfig con : hotViewConfigs) {
                addView(con.acher, con.params);
            }
        }
        isShow = !isShow;
    }

    //隐藏所有热点
    public void hideAllHots() {
        if (hotViewConfigs == null || hotViewConfigs.isEmpty()) {
            return;
        }

        //如果显示 则删除
        if(isShow){
            // Removes the markers only when they are attached, so a call while they are hidden
            // changes nothing.
            for (HotViewConfig con:hotViewConfigs){
                removeView(con.acher);
            }
            isShow =!isShow;
        }
    }

    /**
     * After clearing, hotViewConfigs is empty, so show and hide calls return early until setData
     * delivers new markers.
     */
    public void destory(){
        if(hotViewConfigs !=null){
            hotViewConfigs.clear();
        }
        removeAllViews();
        destroyDrawingCache();
    }

    public interface OnHotClickListener {
        /**
         * 点击事件
         *
         * @param hotspotImageView
         * @param article          新闻id
         */
        void onClick(HotspotImageView hotspotImageView, String article);
    }

    /**
     * onStartTrackingTouch fires on ACTION_DOWN; onStopTrackingTouch fires on ACTION_UP with the
     * horizontal move in pixels, positive to the right.
     */
    public interface OnMoveChangeListener {
        void onStartTrackingTouch(HotspotImageView hotspotImageView);
        void onStopTrackingTouch(HotspotImageView hotspotImageView, int moveX);
    }
}
