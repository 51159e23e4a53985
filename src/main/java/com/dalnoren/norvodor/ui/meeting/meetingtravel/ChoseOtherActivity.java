/*
 * Shows a scrollable, letter-indexed list of contacts for the current meeting, fetched from the
 * server, so the user can pick another person. initView wires the list, its sticky-header and
 * divider decorations, and the side index bar to one shared mDatas list. initData then fetches the
 * contacts and marks those already in the shared Config.ctrList as selected. On destroy it posts a
 * ContractsEvent so a listening screen can read the choice back from Config.ctrList.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.TitleItemDecoration;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;
import com.dalnoren.norvodor.event.ContractsEvent;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.PeopleAdapter;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.decorator.EasyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChoseOtherActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    List<ContractsBean> mDatas = new ArrayList<>();
    PeopleAdapter mAdapter;
    TitleItemDecoration mDecoration;
    private LinearLayoutManager mManager;

    /**
     * Passes no extras; the meeting to load comes from the static Constants.mtId.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChoseOtherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_other);
        ButterKnife.bind(this);

        // initView must run first: it creates mAdapter, mDecoration and the index bar setup that
        // initData's callbacks write into.
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("meetingId", Constants.mtId);
        NetWorks.getInstance().getApi().specifyOther(map)
                .compose(RxSchedulers.<ResponseData<ContractsBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<ContractsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the error pager, so the user can retry.
                        errorPager.setEmptyState(1);
                    }

                    @Override
                    public void onNext(ResponseData<ContractsBean> contractsBeanResponseData) {
                        // On a null or empty result the method returns before clearing, so rows
                        // from an earlier load stay in mDatas.
                        if (contractsBeanResponseData.data == null || contractsBeanResponseData.data.isEmpty()) {
                            errorPager.setEmptyState(3);
                            return;
                        } else {
                            errorPager.setHide();
                        }
                        // Clearing happens here, but the refill only happens later in the inner
                        // subscriber.
                        mDatas.clear();
                        // Re-derives each row's checked state from Config.ctrList rather than from
                        // the server. For example, if ctrList has an entry under id 7, the contact
                        // with id 7 comes back with isSelected true and every other contact with
                        // false.
                        Observable.from(contractsBeanResponseData.data).map(new Func1<ContractsBean, ContractsBean>() {
                            @Override
                            public ContractsBean call(ContractsBean item) {
                                if (Config.ctrList.get(item.id) != null) {
                                    item.isSelected = true;
                                } else {
                                    item.isSelected = false;
                                }
                                return item;
                            }
                        })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<ContractsBean>>() {
                                    @Override
                                    public void call(List<ContractsBean> contractsBeen) {
                                        // mDatas is the same list instance given to the adapter
                                        // and the decoration in initView. Filling it in place
                                        // keeps them consistent, and the setter calls pass that
                                        // same list again.
                                        mDatas.addAll(contractsBeen);
                                        mAdapter.setDatas(mDatas);
                                        mAdapter.notifyDataSetChanged();
                                        // The index bar needs the new source data and a redraw
                                        // before its letters match the rows.
                                        mIndexBar.setmSourceDatas(mDatas).invalidate();
                                        mDecoration.setmDatas(mDatas);
                                    }
                                });

                    }
                });
    }

    private void initView() {
        setToolbar(mtoolbar);

        // The manager is kept in a field because the index bar below needs it to scroll the list
        // to a tapped letter.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new PeopleAdapter(this, Config.ctrList, mDatas, true);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(this, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        EasyDividerItemDecoration line_diver = new EasyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.bg_recycler_view_divider);
        mRv.addItemDecoration(line_diver);

        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // The retry request is only issued here. Its callbacks later replace state 2 with a hidden
        // pager or with state 1 or 3.
        errorPager.setOnClickListener(v -> {
            initData();
            errorPager.setEmptyState(2);
        });
    }

    @Override
    protected void onDestroy() {
        // This is posted on every destroy, including back navigation.
        // ChoseOthersFragment.setChosedResult receives it and copies the first entry of
        // Config.ctrList into its field.
        BaseApplication.getInstance().getEventBus().post(new ContractsEvent("2"));
        super.onDestroy();
    }
}
