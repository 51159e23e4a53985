/*
 * Shows a two-column grid of albums from the server, filtered by display classification and, once
 * chosen, by company and date. The arguments set by newInstance pick the start. With
 * classification 员工才艺展示 and a station id, the company is fixed and albums load at once. Otherwise
 * the presenter fetches companies, and showCompany fills the drop list and then loads. Every load
 * goes through requetsAlbums, which reads the shared map of query parameters; the date picker, the
 * company choice and an UploadPicEvent from the event bus each update map or re-run the load. When
 * a company is set and uploading is allowed, an extra Album(0) goes at the end of the list, and
 * the adapter calls uploadCover through it to open UpLoadPicExhibitionActivity.
 */
package com.dalnoren.norvodor.ui.service.ExhibitionHall;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.service.Album;
import com.dalnoren.norvodor.event.UploadPicEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.map.Grid2CloumAdapter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyContracts;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyPresenter;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Describe:员工才艺
 */

public class StuffStyleFragment extends BaseFrameLazyFragment<HierarchyPresenter, HierarchyModel> implements HierarchyContracts.View, Grid2CloumAdapter.uploadAlbumCover {

    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.time_honour)
    TextView timeHonour;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    private Grid2CloumAdapter mAdapter;
    /**
     * Query parameters for getAlbum. initData, requetsAlbums or the date picker creates it. The
     * chosen date and company are added later and stay for every later request.
     */
    private HashMap map;
    private DatePickerDialog datePickerDialog;
    /**
     * A single Album(0) that generatLastAddBean creates on first need and appends again on every
     * successful load.
     */
    private Album addBean;
    /**
     * These are the values of the DISPLAYCLASSIFY argument; the value is sent to the server as
     * displayClassify and given to Grid2CloumAdapter.
     */
    public static final int 电子展板 = 0;
    public static final int 员工才艺展示 = 1;
    /**
     * These are the argument keys read from bundle in initData, initView, requetsAlbums and
     * uploadCover.
     */
    public static final String DISPLAYCLASSIFY = "disClassify";
    public static final String STATIONID = "stationId";
    public static final String STATIONNAME = "stationName";


    /**
     * Sets only the classification and allows uploads; with no station id, initData takes the
     * company-list path.
     */
    public static StuffStyleFragment newInstance(int disClassify) {
        Bundle args = new Bundle();
        args.putInt(DISPLAYCLASSIFY, disClassify);
        args.putBoolean("canUpload", true);
        StuffStyleFragment fragment = new StuffStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Fixes the classification at 1 (员工才艺展示), so initData locks the drop list to stationName and
     * queries by stationId when the id is not empty; canUpload decides whether the add tile
     * appears.
     */
    public static StuffStyleFragment newInstance(String stationName, boolean canUpload,String stationId) {
        Bundle args = new Bundle();
        args.putInt(DISPLAYCLASSIFY, 1);
        args.putString(STATIONID, stationId);
        args.putString(STATIONNAME, stationName);
        args.putBoolean("canUpload", canUpload);
        StuffStyleFragment fragment = new StuffStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The order matters: views must be bound before initView uses them, and initView must build
     * mAdapter before initData can start a load, because the load's onStart clears mAdapter.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_stuff_show);
        ButterKnife.bind(this, getContentView());
        registerEvent();
        initView();
        initData();
    }

    private void initData() {
        // Both conditions must hold; an empty or missing station id falls back to the company list
        // even for 员工才艺展示.
        if (bundle.getInt(DISPLAYCLASSIFY)==员工才艺展示&&!TextUtils.isEmpty(bundle.getString(STATIONID))){
             map = new HashMap();
            map.put("displayClassify", 1);
            map.put("companyId", bundle.getString(STATIONID));
            selectCompany.setDefaultText(bundle.getString(STATIONNAME));
            selectCompany.setisHideRightArrow(true);
            selectCompany.setEnabled(false);
            requetsAlbums();
        }else {
            // The reply arrives in showCompany, which starts the first album load.
            mPresenter.getCompany(Constants.SHANXIPROVICEID);
        }
    }


    private void initView() {
        RxvUtils.initGridRxvNoRefresh(mRecyclerView, 2, getActivity());
        mAdapter = new Grid2CloumAdapter(getActivity(), bundle.getInt(DISPLAYCLASSIFY));
        mAdapter.setUploadAlbumLinstener(this);
        mRecyclerView.setAdapter(mAdapter);
        selectCompany.setSelectFirst(false);
        timeHonour.setText("选择日期");

    }

    @OnClick(R.id.time_honour)
    public void onClick() {
        showDatePickerDialog();
    }

    /**
     * The dialog is built once, starting on today's date; later taps reuse the same instance.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker gives a zero-based month, so 1 is added before formatting; the
                    // result is year-month-day joined by dashes and is shown on the button as well
                    // as sent.
                    String addTime = year + "-" + StringUtils.formeSigle(month + 1) + "-" + StringUtils.formeSigle(dayOfMonth);
                    timeHonour.setText(addTime);
                    // map is still null if the date is picked before any load has run.
                    if (map == null) {
                        map = new HashMap();
                        map.put("displayClassify", bundle.getInt(DISPLAYCLASSIFY));
                    }
                    // A new pick replaces the earlier addTime, and the date stays in map for every
                    // later load, including company changes and reloads after an upload.
                    map.put("addTime", addTime);
                    requetsAlbums();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.show();
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showStation(List data) {
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showDeparter(List data) {
    }

    /**
     * Fills the drop list, then loads once without a company filter; each later choice writes
     * companyId into map and reloads.
     */
    @Override
    public void showCompany(List data) {
        selectCompany.setItemsData(data);
        selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                map.put("companyId", result.id);
                requetsAlbums();
            }
        });
        requetsAlbums();
    }

    /**
     * Creates map with the classification if nothing has set it yet, then requests albums; the
     * results replace the grid on the main thread.
     */
    private void requetsAlbums() {
        if (map == null) {
            map = new HashMap();
            map.put("displayClassify", bundle.getInt(DISPLAYCLASSIFY));
        }
        NetWorks.getInstance().getApi().getAlbum(map)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<Album>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        onRequestEnd();
                    }

                    // Reports a fixed message through onRequestError; the grid stays empty because
                    // onStart cleared it.
                    @Override
                    public void onError(Throwable e) {
                        onRequestEnd();
                        onRequestError("请求异常");
                    }

                    @Override
                    public void onNext(ResponseData<Album> response) {
                        // Only code 0 refills the grid; any other code leaves it as cleared by
                        // onStart.
                        if (response.code == 0) {
                            // The add tile is appended only when a company is set and canUpload is
                            // true; for example, 3 albums from the server become 4 grid items with
                            // the Album(0) tile last.
                            if (map.get("companyId") != null && bundle.getBoolean("canUpload", false)) {
                                response.data.add(generatLastAddBean());
                            }
                            mAdapter.setList(response.data);
                            // With the tile appended the count is at least 1, so the empty state
                            // shows only when no tile is added.
                            if (mAdapter.getItemCount() == 0) {
                                errorPager.setEmptyState(3);
                            } else {
                                errorPager.setHide();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Called by Grid2CloumAdapter through the uploadAlbumCover interface. The values are turned
     * into strings because the activity takes a HashMap<String, String>.
     */
    @Override
    public void uploadCover() {
        HashMap<String, String> mmap = new HashMap<>();
        mmap.put("companyId", (String) map.get("companyId"));
        mmap.put("displayClassify", "" + bundle.getInt(DISPLAYCLASSIFY));
        // The parameters travel through a static field of the activity and through the Intent.
        UpLoadPicExhibitionActivity.startActivityForAlbum(getActivity(), UpLoadPicExhibitionActivity.上传封面, mmap);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }
    /**
     * Returns the same instance each time, so the tile object is shared across loads.
     */
    private Album generatLastAddBean() {
        if (addBean == null) {
            addBean = new Album(0);
        }
        return addBean;
    }
    /**
     * UpLoadPicExhibitionActivity posts this event after a successful upload; the reload uses the
     * current map, so the chosen company and date still apply.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadSuccess(UploadPicEvent event) {
        requetsAlbums();
    }
    /**
     * The isRegistered check stops a second registration if the view is created again while the
     * fragment stays attached.
     */
    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }

    }

    /**
     * Pairs with registerEvent, so that no events reach the fragment once it is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }
}
