/*
 * Shows a swipeable set of photos, one PhotoDetailFragment per PhotoDetailBean, with a caption
 * that gives the page number, the total and the photo title. startActivity hands the list over
 * both through static fields and through the Intent. onCreate uses the static list if it is set
 * and otherwise reads the Intent, then builds the fragments and titles before the pager and the
 * caption read them. onDestroy clears the static list.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.PhotoDetailBean;
import com.dalnoren.norvodor.ui.adapter.NewsFragmentPagerAdapter;
import com.dalnoren.norvodor.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity{

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    PhotoViewPager mViewpager;
    @BindView(R.id.photo_detail_title_tv)
    TextView mPhotoDetailTitleTv;

    //图集页集合
    private List<Fragment> mPhotoDetailFragmentList =new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    //图集内容集合
    private static List<? extends PhotoDetailBean> datas;
    private static int index;

    /**
     * position must be a valid index into data, because onCreate reads titles at that index; an
     * empty list fails there.
     */
    public static void startActivity(Context context, List<? extends PhotoDetailBean> data, int position) {
        datas = data;
        index = position;
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        // The list is copied into an ArrayList so it can travel as a Serializable extra; its
        // elements must be serializable for that to work.
        intent.putExtra("datas", new ArrayList<>(data));
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phote_detail);
        ButterKnife.bind(this);
        setToolbar(mToolbar);
        if (datas == null) {
            datas = (List<? extends PhotoDetailBean>) getIntent().getSerializableExtra("datas");
            // The static index is the default when the Intent has no index extra.
            index = getIntent().getIntExtra("index", index);
        }
        // Order matters: createFragment fills titles and fragments, and both initViewPager and
        // setPhotoDetailTitle read them.
        createFragment();
        initViewPager();
        // The page listener only reports a change of page, so opening at index 0 would set no
        // caption without this direct call.
        setPhotoDetailTitle(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the photo list is not held after the screen closes; a
        // recreated screen reads it back from the Intent. index is left as is and is overwritten
        // by the next startActivity.
        datas = null;
    }

    private void initViewPager() {
        NewsFragmentPagerAdapter photoPagerAdapter =
                new NewsFragmentPagerAdapter(getSupportFragmentManager(),titles,mPhotoDetailFragmentList);
        mViewpager.setAdapter(photoPagerAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPhotoDetailTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpager.setCurrentItem(index);
    }

    private void setPhotoDetailTitle(int position) {
        String title = titles.get(position);
        // Example: position 0 of five photos passes 1, 5 and the first title to the
        // photo_detail_title format.
        mPhotoDetailTitleTv.setText(getString(R.string.photo_detail_title,
                position +1,mPhotoDetailFragmentList.size(),title));
    }


    /**
     * 创建Fragment，装入集合
     */
    private void createFragment() {
        // Clearing first keeps a second call from doubling the pages.
        mPhotoDetailFragmentList.clear();
        titles.clear();
        PhotoDetailFragment fg;
        for (PhotoDetailBean data : datas) {
            fg = PhotoDetailFragment.newInstance(data.getUrl());
            mPhotoDetailFragmentList.add(fg);
            titles.add(data.getTitle());
        }
    }

}
