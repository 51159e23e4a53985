/*
 * Pager over prebuilt fragments, each page titled from a parallel list.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a tab title each: titles and fragments are parallel lists.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Needs an entry for every fragment index.
     */
    private final List<String> titles;
    private final List<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The framework only asks for a fragment it has not yet added, and keeps added fragments
        // in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments, not titles.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
