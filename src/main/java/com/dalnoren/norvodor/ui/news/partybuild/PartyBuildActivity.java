/*
 * Builds a tabbed screen whose title, tab names and fragments depend on a category type.
 * startActivity records the type in a static field and in the Intent. setViewPager runs initSource
 * to fill names and mFragmentList, then gives both to the pager adapter and links the tabs. Party
 * information and the micro lecture use one PartyBuildFragment per category id, and the card list
 * uses two GreetCardFragments. The remaining three types use one LocalTypeFragment per id.
 */
package com.dalnoren.norvodor.ui.news.partybuild;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.design.widget.TabLayout;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;
import com.dalnoren.norvodor.ui.service.greetcard.GreetCardFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * Description :  党建信息  tab  activity
 */
//决定子类的型参  个数 和 元素 ，上级传过来
@SuppressWarnings("all")
public class PartyBuildActivity extends BaseTabActivity {

    /**
     * Tab titles read from a string array and passed to the adapter together with mFragmentList.
     */
    private List<String> names;
    /**
     * Category ids for each tab, read from integer resources; the card case does not set it.
     */
    private int[] categroy_ids;

    /**
     * The values allowed by CategoryManage and matched in initSource.
     */
    public static final int 党建信息 = 0;
    public static final int 微讲堂 = 1;
    public static final int 贺卡列表 = 2;
    public static final int 重大决策 = 3;
    public static final int 费用管理 = 4;
    public static final int 主题专栏 = 5;
    /**
     * Static, and also carried in the Intent, from which each activity sets it when building its
     * tabs. The default 0 is 党建信息.
     */
    private static int categoryType;

    /**
     * A source-only check that startActivity is called with one of the six constants.
     */
    @IntDef({党建信息, 微讲堂, 贺卡列表, 重大决策, 费用管理, 主题专栏})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryManage {
    }

    /**
     * Overwrites any earlier value, so the fallback in initSource reflects the latest start.
     */
    public static void startActivity(Context context, @CategoryManage int type) {
        categoryType = type;
        Intent intent = new Intent(context, PartyBuildActivity.class);
        intent.putExtra("categoryType", type);
        context.startActivity(intent);
    }


    @Override
    protected void setViewPager() {
        initSource();
        NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), names, mFragmentList);
        mViewPager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewPager);
    }

    private void initSource() {
        // The Intent extra wins, and the static value is only the fallback when the extra is
        // absent. A value matching no case leaves the fragment list empty and the title unchanged.
        categoryType = getIntent().getIntExtra("categoryType", categoryType);
        switch (categoryType) {
            case 党建信息:
                toolBar.setTitle("党建信息");
                names = Arrays.asList(getResources().getStringArray(R.array.party_build_tabnames));
                categroy_ids = getResources().getIntArray(R.array.party_build_tabnames_int);
                mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                // This case counts by names, so the id array must have at least as many entries as
                // the name array.
                for (int i = 0; i < names.size(); i++) {
                    mFragmentList.add(PartyBuildFragment.newInstance(categroy_ids[i], categoryType));
                }
                mViewPager.setOffscreenPageLimit(3);//三页一加载
                break;
            case 微讲堂:
                toolBar.setTitle("微讲堂");
                names = Arrays.asList(getResources().getStringArray(R.array.wei_jiangtang));
                categroy_ids = getResources().getIntArray(R.array.wei_jiangtang_int);
                mTab.setTabMode(TabLayout.MODE_FIXED);
                for (int i = 0; i < names.size(); i++) {
                    mFragmentList.add(PartyBuildFragment.newInstance(categroy_ids[i], categoryType));
                }
                mViewPager.setOffscreenPageLimit(2);
                break;
            case 贺卡列表:
                toolBar.setTitle("我的贺卡");
                names = Arrays.asList(getResources().getStringArray(R.array.my_card));
                mTab.setTabMode(TabLayout.MODE_FIXED);
                // Two fixed fragments; no id array is read for this case.
                mFragmentList.add(GreetCardFragment.newInstance(1, false));
                mFragmentList.add(GreetCardFragment.newInstance(0, true));

                mViewPager.setOffscreenPageLimit(1);

                break;
            case 重大决策:
                toolBar.setTitle("重大决策");
                names = Arrays.asList(getResources().getStringArray(R.array.important_decsion));
                categroy_ids = getResources().getIntArray(R.array.important_decsion_int);
                mTab.setTabMode(TabLayout.MODE_FIXED);
                // Here the count comes from the ids, unlike the first two cases, which count by
                // names.
                for (int i = 0; i < categroy_ids.length; i++) {
                    mFragmentList.add(LocalTypeFragment.newInstance(categroy_ids[i]));
                }
                mViewPager.setOffscreenPageLimit(3);//三页一加载
                break;
            case 费用管理:
                toolBar.setTitle("费用管理");
                names = Arrays.asList(getResources().getStringArray(R.array.found_manage));
                categroy_ids = getResources().getIntArray(R.array.found_manage_int);
                mTab.setTabMode(TabLayout.MODE_FIXED);
                for (int i = 0; i < categroy_ids.length; i++) {
                    mFragmentList.add(LocalTypeFragment.newInstance(categroy_ids[i]));
                }
                mViewPager.setOffscreenPageLimit(1);
                break;
            case 主题专栏:
                toolBar.setTitle("主题专栏");
                names = Arrays.asList(getResources().getStringArray(R.array.topic_column));
                categroy_ids = getResources().getIntArray(R.array.topic_column_ids);
                mTab.setTabMode(TabLayout.MODE_FIXED);
                for (int i = 0; i < categroy_ids.length; i++) {
                    mFragmentList.add(LocalTypeFragment.newInstance(categroy_ids[i]));
                }
                mViewPager.setOffscreenPageLimit(1);
                break;

        }
    }
}
