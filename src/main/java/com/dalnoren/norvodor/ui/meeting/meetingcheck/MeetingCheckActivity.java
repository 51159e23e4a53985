/*
 * Hosts two tabs on a ViewPager: the live check-in list and the check-in statistics screen.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.content.Context;
import android.content.Intent;

import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

public class MeetingCheckActivity extends BaseTabActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeetingCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setViewPager() {
        // Titles and fragments are added in the same order, so the first title labels
        // ImCheckFragment and the second labels StaticCheckFragment.
        List<String> mTitleLists = new ArrayList<>();
        mTitleLists.add("实时签到");
        mTitleLists.add("签到统计");
        mFragmentList.add(new ImCheckFragment());
        mFragmentList.add(new StaticCheckFragment());
        NewsFragmentPagerAdapter mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), mTitleLists, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of one keeps the other tab's fragment alive while either
        // tab is shown.
        mViewPager.setOffscreenPageLimit(1);
        mTab.setupWithViewPager(mViewPager);
    }


}
