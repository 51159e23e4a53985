/*
 * Hosts two paper reading pages in a pager switched by two title buttons: page 0 is a
 * VersionReadFragment and page 1 a PaperListFragment. onCreate binds views, clears the toolbar
 * title, installs the toolbar and sets a FragmentPagerAdapter on the pager. Tapping a title button
 * restyles both buttons through changeTitleStyle and moves the pager, but only when that page is
 * not already showing.
 */
package com.dalnoren.norvodor.ui.news.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.news.paper.page.PaperListFragment;
import com.dalnoren.norvodor.ui.news.paper.page.VersionReadFragment;
import com.dalnoren.norvodor.widget.NoScollViewpager;

/**
 * 版面阅读  报刊列表
 */

public class VersionReadActivity extends BaseActivity {

    @BindView(R.id.pre_two_button)
    TextView list_btn;

    @BindView(R.id.paper_view_pager)
    NoScollViewpager viewPager;

    @BindView(R.id.pre_one_button)
    TextView version_btn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PaperAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VersionReadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_read);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        toolbar.setTitle("");
        setToolbar(toolbar);
    }

    private void initData() {
        mAdapter = new PaperAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
    }

    @OnClick({R.id.pre_one_button, R.id.pre_two_button})
    public void onClick(View view) {
        // The current page is read first so that tapping the button of the page already shown does
        // nothing; on page 0 a tap on pre_one_button skips both the restyle and setCurrentItem.
        int id = viewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.pre_one_button:
                if (id != 0) {
                    changeTitleStyle(0);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.pre_two_button:
                if (id != 1) {
                    // The buttons are restyled before the page changes, and only here, so their
                    // look follows taps on these two buttons.
                    changeTitleStyle(1);
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chosen button active with red text on its white switch shape and resets the other
     * to white text with no background. Positions other than 0 and 1 leave both buttons unchanged.
     */
    private void changeTitleStyle(int position) {
        switch (position) {
            case 0:
                version_btn.setTextColor(Color.RED);
                // setBackground exists only from API 16, so older devices fall back to
                // setBackgroundDrawable; the same split repeats for each button.
                if (Build.VERSION.SDK_INT >= 16) {
                    version_btn.setBackground(getResources().getDrawable(R.drawable.shape_title_switch_white));
                } else {
                    version_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_switch_white));
                }
                list_btn.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 16) {
                    list_btn.setBackground(null);
                } else {
                    list_btn.setBackgroundDrawable(null);
                }
                break;
            case 1:
                list_btn.setTextColor(Color.RED);
                if (Build.VERSION.SDK_INT >= 16) {
                    list_btn.setBackground(getResources().getDrawable(R.drawable.shape_title_switch_white_leibiao));
                } else {
                    list_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_switch_white_leibiao));
                }
                version_btn.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 16) {
                    version_btn.setBackground(null);
                } else {
                    version_btn.setBackgroundDrawable(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position yet, so
     * each page fragment is created once and then reused from the fragment manager.
     */
    class PaperAdapter extends FragmentPagerAdapter {

        public PaperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 takes VersionReadFragment.newInstance(), position 1 calls newInstance on
            // a fresh PaperListFragment, and any other position gets a plain VersionReadFragment.
            return position == 0 ? VersionReadFragment.newInstance() : (position == 1 ? new PaperListFragment().newInstance() : new VersionReadFragment());
        }

        @Override
        public int getCount() {
            // A count of 2 limits the pager to positions 0 and 1, matching the two title buttons.
            return 2;
        }
    }
}
