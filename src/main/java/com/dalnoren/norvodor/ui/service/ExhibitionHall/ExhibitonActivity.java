/*
 * Shows a screen of two tabs, each a StuffStyleFragment built with index 0 or 1. The tab titles
 * come from the exhibition_hall string array, and setViewPager fills the inherited fragment list
 * and then wires the pager and the tabs together.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.util.Arrays;
import java.util.List;

/**
 *  @描述：     展馆Activity
 */

public class ExhibitonActivity extends BaseTabActivity{

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExhibitonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setViewPager() {
        String[] tabNames = getResources().getStringArray(R.array.exhibition_hall);
        List<String> titles = Arrays.asList(tabNames);
        mFragmentList.add(StuffStyleFragment.newInstance(0));
        mFragmentList.add(StuffStyleFragment.newInstance(1));
        NewsFragmentPagerAdapter mPagerAdapter = new NewsFragmentPagerAdapter
                (getSupportFragmentManager(), titles, mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // With two pages, a limit of one keeps the page not in view alive, so switching tabs does
        // not recreate it.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        // Fixed mode spreads the tabs evenly across the width instead of letting them scroll.
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setupWithViewPager(mViewPager);

    }
}
