/*
 * Hosts four tabs, each a MapFragment for one place category, with tab titles read from the
 * map_classify string array; startActivity is the helper that launches it.
 */
package com.dalnoren.norvodor.ui.service.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 地图
 */


public class MapActivity extends BaseTabActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format is made translucent before the base class's onCreate runs, since the
        // pages draw into TextureMapViews.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setScrollable() {
        // Flips the inherited scroll flag on every call and fixes the tab mode, so the four tabs
        // split the bar width instead of scrolling.
        isScrollFlag = !isScrollFlag;
        mTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void setViewPager() {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.map_classify));
        // The adapter gets titles and fragments as two separate lists, so this order must stay
        // aligned with the entries of map_classify.
        mFragmentList.add(MapFragment.newInstance(MapFragment.分公司));
        mFragmentList.add(MapFragment.newInstance(MapFragment.加油站));
        mFragmentList.add(MapFragment.newInstance(MapFragment.党支部));
        mFragmentList.add(MapFragment.newInstance(MapFragment.团支部));
        NewsFragmentPagerAdapter mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), list, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every fragment and its map alive once created rather
        // than tearing them down when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTab.setupWithViewPager(mViewPager);
    }
}
