/*
 * Fetches all WeMedia entries in one request and lists them in a ListView, and a tap on a row
 * opens WeMediaDetailActivity with that entry's web address. onCreate creates the backing list
 * before getAllData fills it. onNext appends the received items, and only onCompleted attaches the
 * adapter and click listener, so after an error the list stays empty and rows cannot be tapped.
 * The subscription is kept so onDestroy can cancel a request that is still running.
 */
package com.dalnoren.norvodor.ui.news.matrix.temp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.MatrixAdapter;
import com.dalnoren.norvodor.ui.news.matrix.WeMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 功能介绍：微博列表界面
 */
public class WeMediaListActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    Toolbar mToolBar;
    @BindView(R.id.list_we_media)
    ListView mListView;
    List<WeMedia> weMediaList;
    private Subscription mSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_media_list);
        ButterKnife.bind(this);
        // Must exist before getAllData, which clears it and appends to it. The adapter and the
        // click handler read this same list.
        weMediaList=new ArrayList<>();
        initView();
        getAllData();
    }

    private void initView() {
        mToolBar.setTitle(R.string.weiBo);
        setToolbar(mToolBar);
    }

    private void getAllData() {
        weMediaList.clear();
        HashMap<String, String> params = new HashMap<>();
        // The page size is Integer.MAX_VALUE sent as the text "2147483647", together with page
        // number "0", so a single page is asked to hold every entry.
        params.put("pageSize", Integer.MAX_VALUE + "");
        params.put("pageNum", "0");
        // onCompleted and onError touch views, so the composed schedulers must deliver these
        // callbacks on the main thread.
        mSubscription = NetWorks.getInstance().getRequestData().getWeMedia(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<WeMedia>>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted and onError are exclusive terminal events, so the
                        // adapter is built once and only after a successful stream.
                        mListView.setAdapter(new MatrixAdapter(getApplicationContext(), weMediaList));
                        itemClick();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(ResponseData<WeMedia> weMediaResponseData) {
                        for (int i = 0; i < weMediaResponseData.data.size(); i++) {
                            weMediaList.add(weMediaResponseData.data.get(i));
                        }
                    }
                });

    }

    /**
     * 点击事件
     */
    private void itemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position can index weMediaList directly because the adapter was built from
                // this same list and the ListView adds no header rows.
                intent.putExtra("url", weMediaList.get(position).getWeburl());
                intent.setClass(getApplicationContext(), WeMediaDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later callbacks from reaching views of a destroyed activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Launches the list screen, which needs no extras.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,WeMediaListActivity.class);
        context.startActivity(intent);
    }

}
