/*
 * Shows one forum post: the author, date, text and pictures at the top, a like button and a
 * comment button at the bottom, and two tabs of comment and like lists below. startActivity places
 * the post in the static temp field, and onCreate then builds the header, the tabs and the bottom
 * bar from it. Every handler reads temp and updates its counters, so its tab counts stay in step
 * with what has been shown. The activity registers on the application event bus to hear of new
 * comments. It posts NumChanged and PraiseEvent so that other screens can refresh their counts.
 */
package com.dalnoren.norvodor.ui.service.microbbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.service.ForumBean;
import com.dalnoren.norvodor.entity.service.PraiseBean;
import com.dalnoren.norvodor.event.ServiceEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.service.FragmentTabsAdapter;
import com.dalnoren.norvodor.ui.adapter.service.NoScrollGridAdapter;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.PhotoDetailActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.ViewUtil;
import com.dalnoren.norvodor.widget.MySimpleDraweeView;
import com.dalnoren.norvodor.widget.MyViewPager;
import com.dalnoren.norvodor.widget.NoScrollGridView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 动态正文
 */
public class ForumDetailActivity extends BaseActivity {
    /**
     * Holds the post handed over by startActivity, which also puts it in the Intent as "ForumBean";
     * onCreate takes it from there when this field is null. onCreate and every handler read it.
     */
    private static ForumBean temp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_photo)
    MySimpleDraweeView ivPhoto;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_dateline)
    TextView tvDateline;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_like_bottom)
    LinearLayout ll_like_bottom;
    @BindView(R.id.news_zan_btn)
    TextView tv_zan;
    @BindView(R.id.ll_comment_bottom)
    LinearLayout ll_comment_bottom;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.news_comment_btn)
    TextView newsCommentBtn;

    /**
     * The static field is set before launching, so onCreate normally uses it directly. The Intent
     * copy is read only when the field is null, for example after an onDestroy has cleared it.
     */
    public static void startActivity(Context context, ForumBean forumBean) {
        temp = forumBean;
        Intent intent = new Intent(context, ForumDetailActivity.class);
        intent.putExtra("ForumBean", forumBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        ButterKnife.bind(this);
        // Fallback for when temp was cleared. It restores the post from the "ForumBean" extra
        // written by startActivity.
        if (temp == null) {
            temp = (ForumBean) getIntent().getSerializableExtra("ForumBean");
        }
        // The isRegistered check matters because greenrobot EventBus throws if the same subscriber
        // is registered twice.
        registerEvent();
        toolbar.setTitle("动态正文");
        setToolbar(toolbar);
        initHead();
        // initViewPager must run before any event or click reaches setTabNum, which looks up the
        // tabs it creates by index 0 and 1.
        initViewPager();
        initBottom();
    }

    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    /**
     * Runs on the main thread because it edits tab text. Every CommentEvent raises the comment
     * count by one, whatever post it came from.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTabsNum(ServiceEvent.CommentEvent refreshMicro) {
        setTabNum(0);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static post lets the next launch take a fresh post instead of the one this
        // screen used.
        temp = null;
        super.onDestroy();
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void initHead() {
        tvUsername.setText(temp.getUser_nick_name());
        tvDateline.setText(DateUtils.date2yyyy_mm(temp.getAdd_time()));
        tvContent.setText(temp.getContent());
        ivPhoto.setImageUrl(temp.getUser_head_img_uri());
        ivPhoto.setOnClickListener(v -> FriendsActivity.startActivity(ForumDetailActivity.this, temp));
        //显示图片
        if (temp.getPictures() != null && !temp.getPictures().isEmpty()) {
            View include_status_image = findViewById(R.id.include_status_image);
            include_status_image.setVisibility(View.VISIBLE);
            if (temp.getPictures().size() == 1) {
                gridview.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                GlideUtils.display(ivImage, temp.getPictures().get(0).getUrl());
                ivImage.setOnClickListener(v -> {
                    // The picture viewer gets the full list and the start index: 0 here, or the
                    // tapped grid position below.
                    PhotoDetailActivity.startActivity(mContext, temp.getPictures(), 0);
                });
            } else {
                gridview.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                gridview.setAdapter(new NoScrollGridAdapter(this, temp.getPictures()));
                gridview.setOnItemClickListener((parent, view, position, id) -> {
                    PhotoDetailActivity.startActivity(mContext, temp.getPictures(), position);
                });
            }
        }
        initPriaseStatus(temp.isPraised());
        // Sends a like request with collection_praise 0. The reply is handled on the main thread
        // through applyIOToMainThreadSchedulers.
        ll_like_bottom.setOnClickListener(v -> {
            NetWorks.getInstance().getRequestData()
                    .getPraiseBean(getParams(0))
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<PraiseBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("点赞操作失败");
                        }

                        @Override
                        public void onNext(ResponseModel<PraiseBean> praiseBeanResponseModel) {
                            // On code 0 the icon follows the isCollected_praised value from the
                            // server, and the like tab is adjusted locally. Any other code shows
                            // the server's msg. A network failure shows a fixed toast.
                            if (praiseBeanResponseModel.code == 0) {
                                loadPraiseState(praiseBeanResponseModel.data.isCollected_praised());
                                setTabNum(1);
                            } else showToast(praiseBeanResponseModel.msg);
                        }
                    });

        });
    }

    /**
     * Index 0 is the comment tab and index 1 is the like tab, the same order initViewPager adds
     * them. Each label is computed from the count before temp's counter is changed.
     */
    private void setTabNum(int categraryId) {
        TabLayout.Tab tab = tabs.getTabAt(categraryId);
        switch (categraryId) {
            case 0:
                // Example: with comment_num 5 the tab shows "评论6", then setComment_num updates
                // temp.
                tab.setText(String.format("评论%s", temp.getComment_num() + 1));
                temp.setComment_num();
                break;
            case 1:
                // Example with praise_num 8: if already liked, the tab shows "赞7" and
                // setPraise_numReduce is called; if not, it shows "赞9" and setPraise_numAdd is
                // called. The choice rests on temp's local isPraised, not on the server reply.
                if (temp.isPraised()) {
                    tab.setText(String.format("赞%s", temp.getPraise_num() - 1));
                    temp.setPraise_numReduce();
                }
                if (!temp.isPraised()) {
                    tab.setText(String.format("赞%s", temp.getPraise_num() + 1));
                    temp.setPraise_numAdd();
                }
                temp.setPraised();
                break;
            default:
                break;
        }
        // Posted for any index, including the default branch, and carries the post's category id.
        BaseApplication.getInstance().getEventBus().post(new ServiceEvent.NumChanged(temp.getCategory_id()));
    }

    /**
     * 底部按钮
     */
    private void initBottom() {
        ll_comment_bottom.setOnClickListener(v -> {
            // Opens the comment editor for this post's id. New comments come back through
            // refreshTabsNum.
            CommentActivity.startActivity(mContext, temp.getId(), 1);
        });
    }


    /**
     * 加载评论和点赞数据
     */
    private void initViewPager() {
        // The titles give the starting counts and are used both for the tabs added here and for
        // the adapter. setupWithViewPager rebuilds the tabs from the adapter.
        List<String> titles = new ArrayList<>();
        titles.add("评论" + temp.getComment_num());
        titles.add("赞" + temp.getPraise_num());
        tabs.addTab(tabs.newTab().setText(titles.get(0)));
        tabs.addTab(tabs.newTab().setText(titles.get(1)));
        List<Fragment> fragments = new ArrayList<>();
        // The fragment order must match the tab indexes used by setTabNum. The first fragment is
        // for comments (flag false) and the second is for likes (flag true).
        fragments.add(CommentLazyFragment.newInstance(0, temp.getId(), false));
        fragments.add(CommentLazyFragment.newInstance(1, temp.getId(), true));
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager(), titles, fragments);
        // A limit of 1 keeps the other of the two pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Builds the request body from the current user id, the post id and the given
     * collection_praise value. The only caller passes 0.
     */
    private HashMap getParams(int collection_praise) {
        HashMap params = new HashMap();
        params.put("user_id", User.getInstance().id);
        params.put("id", temp.getId());
        params.put("collection_praise", collection_praise);
        return params;
    }

    /**
     * Updates the like icon first, then posts PraiseEvent so that subscribers elsewhere refresh.
     */
    private void loadPraiseState(boolean isPraised) {
        initPriaseStatus(isPraised);
        BaseApplication.getInstance().getEventBus().post(new ServiceEvent.PraiseEvent());
    }

    /**
     * Chooses the filled or outline like icon and sets it as the only compound drawable, on the
     * left of the like text.
     */
    private void initPriaseStatus(boolean isPraised) {
        if (isPraised) {
            tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praised), null, null, null);
        } else {
            tv_zan.setCompoundDrawables(ViewUtil.getDrawLeft(mContext, R.drawable.icon_praise), null, null, null);
        }
    }


}
