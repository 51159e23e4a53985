/*
 * MicroForumActivity shows four forum lists as tabs and lets the user start a new post.
 * setViewPager creates one MicroForumBaseFragment2 per category id constant, with a type index
 * from 0 to 3 that the fragment uses to pick its adapter setup, and binds them to the TabLayout.
 * The post menu item does not open the editor directly. It first sends ifGagUser for the current
 * user, and the reply, observed on the main thread, decides whether to show a toast or open
 * NewPostActivity.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.view.Menu;
import android.view.MenuItem;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.PartyFragmentPagerAdapter;
import com.dalnoren.norvodor.ui.base.BaseTabActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MicroForumActivity extends BaseTabActivity{
    /**
     * Category ids sent to the server as category_id; each tab's fragment filters its list and
     * events by one of these.
     */
    public static final String 加油站吧="7bc5e898-79ff-470f-9cd3-de7dbdf93bbd";
    public static final String 创客吧="9c4a068d-c9fd-4a20-9c78-93ca2acedcb8";
    public static final String 加油站负责人吧="6ee31a0b-6170-4118-91bc-03929c613935";
    public static final String 支部书记吧="f5f80781-5a90-4de8-9ee5-973d34ae2797";


    @Override
    protected void setViewPager() {
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.micro_forum));
        // Only this first tab passes false for the lazy-load flag; the other three pass true. The
        // order of the adds must line up with the titles array, which is handed to the adapter
        // alongside this list.
        mFragmentList.add(MicroForumBaseFragment2.newInstance(支部书记吧, 0, false));
        mFragmentList.add(MicroForumBaseFragment2.newInstance(加油站吧, 1, true));
        mFragmentList.add(MicroForumBaseFragment2.newInstance(加油站负责人吧, 2, true));
        mFragmentList.add(MicroForumBaseFragment2.newInstance(创客吧, 3, true));
        PartyFragmentPagerAdapter adapter = new PartyFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragmentList);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // 0 is TabLayout.MODE_SCROLLABLE.
        mTab.setTabMode(0);
        mTab.setupWithViewPager(mViewPager);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and true is returned for every item, so the event is
        // always consumed here.
        super.onOptionsItemSelected(item);
        if(item.getItemId()== R.id.post){
            queryPublishRight();
        }
        return true;
    }

    //查询发帖权限
    // 用户是否可以使用发帖功能
    private void queryPublishRight(){
        HashMap<String,Object> param=new HashMap<>();
        param.put("user_id", User.getInstance().id);
        NetWorks.getInstance().getApi().ifGagUser(param)
                .compose(RxSchedulers.<ResponseModel<Integer>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a toast; the editor is not opened.
                        showToast("禁言操作失败");
                    }

                    @Override
                    public void onNext(ResponseModel<Integer> result) {
                        // code 0 means the query succeeded; data equal to 1 blocks posting, and
                        // any other value opens the editor. A non-zero code shows the server's
                        // msg.
                        if(result.code==0){
                            if(result.data==1){
                                //被禁言
                                showToast("您被管理员禁言");
                            }else{
                                //可以发帖
                                NewPostActivity.startActivity(mContext);
                            }
                        }else{
                            showToast(result.msg);
                        }
                    }
                });
    }
}
