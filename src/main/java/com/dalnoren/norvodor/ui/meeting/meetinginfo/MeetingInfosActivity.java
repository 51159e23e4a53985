package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.design.widget.TabLayout;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.ui.adapter.PartyFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述：会议信息（包括会议日程）
 */
public class MeetingInfosActivity extends BaseTabActivity {
    public static final int 会议信息 = 0;
    public static final int 会议日程 = 1;
    /**
     * This is static and also carried in the Intent by startActivity(Context, int), from which each
     * activity sets it when building its tabs. The deprecated overload does not reset it, so the
     * last category carries over to its launches. The starting value is 会议信息.
     */
    private static int categoryType = 0;
    private List<String> names;
    /**
     * Set only by the deprecated startActivity overload and read by MeetingBaseInfoFragment.
     */
    public static MeetingBean mtb;
    private MeetingH5Fragment h5Fragment;
    
    @IntDef({会议信息,会议日程})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MetInfoType {}
    
    @Override
    protected void setViewPager() {
        initSource();
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        PartyFragmentPagerAdapter adapter = new PartyFragmentPagerAdapter(getSupportFragmentManager(), names, mFragmentList);
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mTab.setupWithViewPager(mViewPager);
    }
    
    private void initSource() {
        categoryType = getIntent().getIntExtra("categoryType", categoryType);
        // Builds one fragment per title, so names and mFragmentList stay the same length and in
        // the same order.
        switch (categoryType){
            case 会议信息:
                toolBar.setTitle("会议信息");
                names = Arrays.asList(getResources().getStringArray(R.array.meeting_info));
                for (int i = 0; i < names.size(); i++) {
                    mFragmentList.add(MeetingInfoFragment.newInstance(i));
                }
                break;
            case 会议日程:
                toolBar.setTitle("会议日程");
                names = Arrays.asList(getResources().getStringArray(R.array.meeting_schedu));
                // 日程类型的 infoType 从 6 开始
                for (int i = 0; i < names.size(); i++) {
                    // For example, the third schedule tab (i = 2) requests infoType 8.
                    mFragmentList.add(MeetingInfoFragment.newInstance(i+6));
                }
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back first steps through the web page history when h5Fragment is present; otherwise it
        // uses normal back handling.
        if (h5Fragment == null) {
            super.onBackPressed();
        }else if (!h5Fragment.goBack()) {
            super.onBackPressed();
        }
    }
    
    @Deprecated
    public static void startActivity(Context context, MeetingBean mtb) {
        MeetingInfosActivity.mtb = mtb;
        Intent intent = new Intent(context, MeetingInfosActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * category should be a MetInfoType value. It is kept in a static field and in the intent.
     */
    public static void startActivity(Context context, @MetInfoType int category) {
        categoryType = category;
        Intent intent = new Intent(context, MeetingInfosActivity.class);
        intent.putExtra("categoryType", category);
        context.startActivity(intent);
    }
}
