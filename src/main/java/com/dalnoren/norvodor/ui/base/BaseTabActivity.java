/*
 * Base screen for tabbed pages. onCreate sets a shared layout and binds the toolbar and TabLayout,
 * then lets the subclass choose scrolling through setScrollable and inflates the matching
 * ViewPager stub. It then calls the subclass's setViewPager to fill the pages. The order matters:
 * setScrollable must change isScrollFlag before initViewPager reads it, and setViewPager runs only
 * once mViewPager exists.
 */
package com.dalnoren.norvodor.ui.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    protected Toolbar toolBar;
    @BindView(R.id.party_tab)
    protected TabLayout mTab;

    protected ViewPager mViewPager;

    protected List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * True picks the normal_import stub and false the noscroll_import one; subclasses should
     * change it inside setScrollable, before initViewPager reads it.
     */
    protected boolean isScrollFlag = true;
    private ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_build);
        ButterKnife.bind(this);
        setScrollable();
        initViewPager();
        setViewPager();
        setToolbar(toolBar);
    }

    protected void setScrollable() {
    }

    private void initViewPager() {
        if (isScrollFlag) {
            viewStub = (ViewStub) findViewById(R.id.normal_import);
            // A pager that is already assigned is kept, and its stub is left uninflated.
            if (mViewPager == null) {
                mViewPager = (ViewPager) viewStub.inflate();
            }
        } else {
            viewStub = (ViewStub) findViewById(R.id.noscroll_import);
            if (mViewPager == null) {
                mViewPager = (ViewPager) viewStub.inflate();
            }
        }
    }

    protected abstract void setViewPager();

}
