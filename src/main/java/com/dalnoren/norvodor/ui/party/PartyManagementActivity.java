/*
 * Hosts party management pages in a ViewPager under a scrollable TabLayout, with the toolbar title
 * following the selected page. initView builds two parallel lists, titles and fragments, where
 * entry i of each belongs to the same page. A fifth page for fee statistics is added only when the
 * current user's personCharge is 1. onClick, called after initView, sets the page-change listener
 * that reads titles and sets the offscreen page limit.
 */
package com.dalnoren.norvodor.ui.party;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.ui.adapter.PartyFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.party.party_fragment.DetailsFragment;
import com.dalnoren.norvodor.ui.party.party_fragment.FeesCountFragment;
import com.dalnoren.norvodor.ui.party.party_fragment.FeesReportFragment;
import com.dalnoren.norvodor.ui.party.party_fragment.FeesStandardFragment;
import com.dalnoren.norvodor.ui.party.party_fragment.PartyDepartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 党建管理里面的activity
 */
public class PartyManagementActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.party_tab)
    TabLayout mTabLayout;
    @BindView(R.id.party_viewPager)
    ViewPager mViewPager;

    /**
     * Kept index-aligned with fragments: the standard page comes before the report page in both
     * lists.
     */
    List<String> titles;
    List<Fragment> fragments;
    PartyFragmentPagerAdapter mAdapter;

    PartyDepartFragment pdFragment;
    DetailsFragment dFragment;
    FeesCountFragment fcFragment;
    FeesReportFragment frFragment;
    FeesStandardFragment fsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_management);
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding must come before the toolbar and pager are used below.
        ButterKnife.bind(this,this);
        mToolbar.setTitle("党群管理");
        //设置actionbar
        setToolbar(mToolbar);
        // initView must run before onClick, because the page listener reads titles.
        initView();
        onClick();

    }

    protected void onClick() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The toolbar title follows the selected page: selecting page 2 shows "党费标准备查".
                mToolbar.setTitle(titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to three pages on each side of the current page alive; with five pages, every
        // page stays alive while the middle page is shown.
        mViewPager.setOffscreenPageLimit(3);
    }

    protected void initView() {
        titles = new ArrayList<>();
        titles.add("党支部基本情况");
        titles.add("党员基本情况");
        titles.add("党费标准备查");
        titles.add("党费缴费上报");
        // The same personCharge test guards the title, the fragment and the tab, so all three stay
        // the same length; changing only one of them would misalign pages and titles.
        if (User.getInstance().personCharge == 1) {
            titles.add("党费缴费统计");
        }
        pdFragment = new PartyDepartFragment();
        dFragment = new DetailsFragment();
        fcFragment = new FeesCountFragment();
        frFragment = new FeesReportFragment();
        fsFragment = new FeesStandardFragment();
        fragments = new ArrayList<>();
        fragments.add(pdFragment);
        fragments.add(dFragment);
        fragments.add(fsFragment);
        fragments.add(frFragment);
        if (User.getInstance().personCharge == 1) {
            fragments.add(fcFragment);
        }

        // Titles 0 to 3 always exist, and index 4 exists only under the same personCharge
        // condition used below.
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(3)));
        if (User.getInstance().personCharge == 1) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(4)));
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter gets both lists, so its page count and titles come from the same data.
        mAdapter = new PartyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        //关联viewpager
        mTabLayout.setupWithViewPager(mViewPager);

    }
}
