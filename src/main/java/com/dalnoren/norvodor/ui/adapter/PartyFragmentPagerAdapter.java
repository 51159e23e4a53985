/*
 * A pager adapter for the party section that adds nothing of its own and passes its fragment
 * manager, tab titles and fragments straight to NewsFragmentPagerAdapter.
 */
package com.dalnoren.norvodor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class PartyFragmentPagerAdapter extends NewsFragmentPagerAdapter {

    public PartyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
