/*
 * A tab pager adapter for the service screens that takes the same fragment manager, titles and
 * fragments as NewsFragmentPagerAdapter and hands them on unchanged, adding no behaviour.
 */
package com.dalnoren.norvodor.ui.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends NewsFragmentPagerAdapter {

    public FragmentTabsAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
