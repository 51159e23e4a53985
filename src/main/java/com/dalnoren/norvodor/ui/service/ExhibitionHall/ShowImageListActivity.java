/*
 * Lists images in a two-column grid whose content depends on a type passed at launch. Type 3 loads
 * an album's photos from the server and offers an add button, type 4 shows five built-in greeting
 * cards with a link to the card list, and type 2 only sets a title. The album and the type are
 * kept in static fields and in the Intent, and onCreate reads them back before it sets up the view
 * and loads data. For albums the screen listens on the event bus and reloads when an upload
 * succeeds.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.service.Album;
import com.dalnoren.norvodor.entity.service.PhotoBean;
import com.dalnoren.norvodor.entity.station.CardBean;
import com.dalnoren.norvodor.event.UploadPicEvent;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.map.Grid2CloumAdapter;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class ShowImageListActivity extends BaseActivity{


    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    /**
     * Shared with startActivity and cleared in onDestroy. Type 3 needs it non-null, because its
     * title, its menu action and its request all read its fields.
     */
    private static Album model;
    private Grid2CloumAdapter mAdapter;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    /**
     * Read in onCreate, initView and onCreateOptionsMenu. startActivity sets it and also puts it
     * in the Intent, from which onCreate reads it back.
     */
    private static int mType;

    /**
     * 启动入口 两用
     *
     */
    public static void startActivity(Context context, Album data,int type) {
        model=data;
        mType=type;
        Intent intent = new Intent(context, ShowImageListActivity.class);
        intent.putExtra("model", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);
        // Without a model extra, the static value set by startActivity is kept.
        if (getIntent().hasExtra("model")) {
            model = (Album) getIntent().getSerializableExtra("model");
        }
        mType = getIntent().getIntExtra("type", mType);
        // Only the album screen registers, as only it reloads on upload events.
        if (mType==3){
            registerEvent();
        }
        initView();
        initData();
    }

    private void initData() {
        switch (mType){
            case 3:
                getAlbum();
                break;
            case 4:
                getGreenCard();
                break;
            default:
                break;
        }
    }


    private void registerEvent() {
        // The isRegistered check matters because the bus throws when the same subscriber registers
        // twice.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model = null;
        // Unregistering on destroy keeps the bus from holding and calling a closed screen.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().unregister(this);
        }

    }

    private void initView() {
        // For type 3 the title is the album's cover_depict and types 4 and 2 get fixed titles; any
        // other type keeps the default title.
        if (mType==3){
            mtoolbar.setTitle(model.cover_depict);
        }else if (mType==4){
            mtoolbar.setTitle("微贺卡");
        }else if (mType==2){
            mtoolbar.setTitle("油站员工");
        }
        setToolbar(mtoolbar);
        RxvUtils.initGridRxvNoRefresh(mRecyclerView,2,mContext);
        // The adapter also receives mType, so the same grid serves both photos and cards.
        mAdapter = new Grid2CloumAdapter(mContext,mType);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if (mType==3){
            getMenuInflater().inflate(R.menu.plus, menu);
        }else  if (mType==4&&model!=null){
            getMenuInflater().inflate(R.menu.cardshow, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.plus) {
            HashMap<String,String> params = new HashMap<>();
            // The album id goes as a string, e.g. id 12 becomes albumID "12"; the upload screen is
            // started with 1 and these params.
            params.put("albumID",""+model.id);
            UpLoadPicExhibitionActivity.startActivityForAlbum(mContext,1,params);
        } else if (item.getItemId() == R.id.showcard) {
            PartyBuildActivity.startActivity(mContext,PartyBuildActivity.贺卡列表);
        }
        // Returns true for every item, so the selection counts as handled even when no branch
        // matched.
        return true;
    }
    private void getGreenCard() {
        List<CardBean> datas = new ArrayList<>();
        // Five fixed cards, numbered 0 to 4 after their images; type 4 makes no request.
        datas.add(new CardBean("友情卡", R.drawable.card1, 0));
        datas.add(new CardBean("祝福卡", R.drawable.card2, 1));
        datas.add(new CardBean("生日卡", R.drawable.card3, 2));
        datas.add(new CardBean("感谢卡",R.drawable.card4,3));
        datas.add(new CardBean("婚庆卡",R.drawable.card5,4));
        mAdapter.setList(datas);
        mAdapter.notifyDataSetChanged();
    }

    private void getAlbum(){
        HashMap<String,String> param =new HashMap<String, String>();
        param.put("displayId",""+model.id);
        NetWorks.getInstance().getApi()
                .getPhotolist(param)
                .compose(RxSchedulers.<ResponseData<PhotoBean>>applyIOToMainThreadSchedulers() )
                .subscribe(new Subscriber<ResponseData<PhotoBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestError("请求异常");
                    }

                    @Override
                    public void onNext(ResponseData<PhotoBean> response) {
                        // Only code 0 changes the screen. Data replaces the list and hides the
                        // error pager, and an empty list shows empty state 3. Any other code
                        // leaves the grid as onStart cleared it.
                        if (response.code == 0){
                            if (response.data.size() > 0){
                                mAdapter.setList(response.data);
                                mAdapter.notifyDataSetChanged();
                                errorPager.setHide();
                            }else{
                                errorPager.setEmptyState(3);
                            }
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadSuccess(UploadPicEvent model){
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        getAlbum();
    }

    private void onRequestError(String msg){
        showToast(msg);
    }
}
