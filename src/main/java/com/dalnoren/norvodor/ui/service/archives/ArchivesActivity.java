/*
 * Fills the tab screen with one archive list fragment per entry of the archives string array, uses
 * those entries as the tab titles and links the tab bar to the pager.
 */
package com.dalnoren.norvodor.ui.service.archives;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.adapter.PartyFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.util.Arrays;
import java.util.List;

public class ArchivesActivity extends BaseTabActivity {
    @Override
    protected void setViewPager() {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.archives));

        for (int i = 0; i < names.size(); i++) {

            mFragmentList.add(ArchivesBaseFragment.newInstance(i));
        }

        PartyFragmentPagerAdapter mFragmentPagerAdapter = new PartyFragmentPagerAdapter(getSupportFragmentManager(), names,
                mFragmentList);
        mViewPager.setAdapter(mFragmentPagerAdapter);

        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(3);
        mTab.setupWithViewPager(mViewPager);
    }
}
