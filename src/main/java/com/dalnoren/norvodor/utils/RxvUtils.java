/*
 * Sets up list and grid RecyclerViews: a vertical layout manager, divider decorations, and, for
 * XRecyclerView, the pull-to-refresh and load-more indicators. Each init method is meant to be
 * called once per view. Every call adds another item decoration, so calling one twice draws
 * doubled dividers. The XRecyclerView variants share the same progress style values and arrow
 * drawable. They differ in the layout manager, which may be a list, a two-column grid or a
 * caller-chosen column count, in the divider drawable, and in whether refresh and load-more are
 * switched on explicitly. stopRefresh ends both indicators after a load finishes.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.DividerGridItemDecoration;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.EasyBorderDividerItemDecoration;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.EasyDividerItemDecoration;

public class RxvUtils {


    /**
     * Vertical list with a drawable divider. The pull-refresh and load-more enabled flags keep
     * XRecyclerView's own defaults.
     */
    public static void initSimpleDividerRxv(XRecyclerView mRecyclerView,
                                           Context context) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        EasyDividerItemDecoration line_diver = new EasyDividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.bg_recycler_view_divider);
        mRecyclerView.addItemDecoration(line_diver);


    }
    

    /**
     * Overload for a plain RecyclerView, which has no refresh or load-more indicators, so only the
     * layout and the divider are set.
     */
    public static void initSimpleDividerRxv(RecyclerView mRecyclerView, Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        EasyDividerItemDecoration line_diver = new EasyDividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.bg_recycler_view_divider);
        mRecyclerView.addItemDecoration(line_diver);
    }

    public static void init9DividerRxv(XRecyclerView mRecyclerView, Context context) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The divider height comes from a dimension resource. The second argument is passed as 0.
        EasyBorderDividerItemDecoration dataDecoration = new EasyBorderDividerItemDecoration(
                context.getResources().
                        getDimensionPixelOffset(R.dimen.data_border_divider_height)
                , 0);
        mRecyclerView.addItemDecoration(dataDecoration);
        // Unlike initSimpleDividerRxv, this turns pull refresh on explicitly.
        mRecyclerView.setPullRefreshEnabled(true);
        //slide down style
        mRecyclerView.setRefreshProgressStyle(22);
        //slide up style
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    /**
     * Same indicator setup as initSimpleDividerRxv, but with no item decoration at all.
     */
    public static void initNoDividerRxv(XRecyclerView mRecyclerView,
                                             Context context) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


    }

    /**
     * Ends both the load-more and refresh indicators, so one call after any load works whichever
     * of the two started it.
     */
    public static void stopRefresh(XRecyclerView mRecyclerView) {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    public static void initGridRxv(XRecyclerView mRecyclerView, Context context) {
        // Fixed at two columns, laid out vertically and not reversed.
        GridLayoutManager mGridLayoutMgr = new GridLayoutManager(context, 2,OrientationHelper.VERTICAL,false);
        mRecyclerView.setLayoutManager(mGridLayoutMgr);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        DividerGridItemDecoration gridItemDecoration =
                new DividerGridItemDecoration(context, R.drawable.grid_divider);
        mRecyclerView.addItemDecoration(gridItemDecoration);
    }

    /**
     * count is the number of grid columns. Both refresh and load-more are turned off, although the
     * indicator styles are still set.
     */
    public static void initGridRxvNoRefresh(XRecyclerView mRecyclerView, int count, Context context) {

        GridLayoutManager mGridLayoutMgr = new GridLayoutManager(context, count,OrientationHelper.VERTICAL,false);

        mRecyclerView.setLayoutManager(mGridLayoutMgr);

        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        DividerGridItemDecoration gridItemDecoration =
                new DividerGridItemDecoration(context, R.drawable.grid_divider9);
        mRecyclerView.addItemDecoration(gridItemDecoration);
    }

    /**
     * Same as initGridRxvNoRefresh, but with refresh and load-more turned on explicitly.
     */
    public static void initGridRxvRefresh(XRecyclerView mRecyclerView, int count, Context context) {

        GridLayoutManager mGridLayoutMgr = new GridLayoutManager(context, count,OrientationHelper.VERTICAL,false);

        mRecyclerView.setLayoutManager(mGridLayoutMgr);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        DividerGridItemDecoration gridItemDecoration =
                new DividerGridItemDecoration(context, R.drawable.grid_divider9);
        mRecyclerView.addItemDecoration(gridItemDecoration);
    }

}
