/*
 * Hosts two pages in a view pager, switched by a yes/no radio group. Page 0 is a
 * CreateTravelFragment, and page 1 is a ChoseOthersFragment for assigning someone else.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.widget.NoScollViewpager;

import java.util.ArrayList;
import java.util.List;

public class CreateTravelActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.chose_pager)
    NoScollViewpager mViewPager;

    private List<Fragment> mFragmentList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateTravelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_travel);
        ButterKnife.bind(this);

        setToolbar(mtoolbar);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Each radio id maps to the page index at which its fragment is added below. Any other
            // id leaves the page unchanged.
            switch (checkedId) {
                case R.id.check_yes:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.check_no:
                    mViewPager.setCurrentItem(1);
                    break;
            }
        });

        // The titles are listed in the same order as mFragmentList, so each title pairs with the
        // fragment at the same index.
        List<String> names = new ArrayList<>();
        names.add("是");
        names.add("否");

        mFragmentList.add(new CreateTravelFragment());
        mFragmentList.add(new ChoseOthersFragment());

        NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), names, mFragmentList);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive. Switching tabs therefore
        // keeps each page's input and event registration.
        mViewPager.setOffscreenPageLimit(1);
    }
}
