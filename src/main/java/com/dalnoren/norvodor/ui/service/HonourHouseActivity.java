/*
 * Shows honour records for a company in a three-column grid and lets the user filter them by
 * company, honour type and date. Every filter change clears the adapter and asks the presenter for
 * data with a map built by getParams, and the results come back through showDataList. The company
 * is either fixed by the launching intent or picked from a list that getCompanyData fetches and
 * showCompany puts into the dropdown. The activity joins the application event bus in onCreate and
 * leaves it in onDestroy, and in between an UploadHotEvent for a matching company triggers a
 * reload.
 */
package com.dalnoren.norvodor.ui.service;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.event.UploadHotEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.ui.adapter.map.Grid2CloumAdapter;
import com.dalnoren.norvodor.ui.base.hierarchymvp.HierarchyModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListContracts;
import com.dalnoren.norvodor.ui.base.listmvp.ListModel;
import com.dalnoren.norvodor.ui.base.listmvp.ListPresenter;
import com.dalnoren.norvodor.ui.service.honour.DialogStyleHonourActivity;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class HonourHouseActivity extends BaseFrameActivity<ListPresenter, ListModel> implements ListContracts.View {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    @BindView(R.id.select_company)
    OrgnizationDropList selectCompany;
    @BindView(R.id.select_type)
    StringDownList selectType;
    @BindView(R.id.time_honour)
    LinearLayout timeHonour;
    @BindView(R.id.time_text)
    TextView timeText;
    /**
     * The title and type are static, so every instance shares them. startActivity sets them before
     * launch and puts them in the intent, onCreate reads them back from it, and onDestroy puts the
     * defaults back.
     */
    private static String title = "荣誉室";
    private static String mType = "0";
    private Grid2CloumAdapter mAdapter;
    /**
     * Replaced in initView by the fixed list from the type_honour_house array. A type's position
     * in that list is what goes out as honorType, and indexOf gives -1 for any name not in it,
     * including null.
     */
    private List<String> typeList;
    /**
     * Built as the year, then the result of DateUtils.addHyphenToTheMonth for the month, then the
     * day with no padding, so day 5 adds "5".
     */
    private String date;
    /** Set once the user picks a date; until then the reload sends no date, like the first load. */
    private boolean datePicked;
    /**
     * Text of the last picked honour type, null until the type dropdown is used; while it is null,
     * the company, date and upload paths send honorType "-1".
     */
    private String typeStr;
    /**
     * Null means all companies: requests then send a null companyId and uploadSuccess reloads on
     * every event. It comes from the intent when a company name was passed, and otherwise from the
     * company dropdown.
     */
    private String companyId;

    /**
     * Title and type go into static fields and the intent, so they only apply when the screen is
     * opened through this method. A null compName lets the user pick the company from a fetched
     * list.
     */
    public static void startActivity(Context mContext, String id, String title, String compName, boolean canUpload, String type) {
        Intent intent = new Intent(mContext, HonourHouseActivity.class);
        intent.putExtra("companyId", id);
        intent.putExtra("canUpload", canUpload);
        intent.putExtra("companyName", compName);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        mType = type;
        HonourHouseActivity.title = title;
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The bus holds a reference to this activity, so leaving it registered would keep
        // delivering events to a destroyed screen.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
        super.onDestroy();
        // Restoring the defaults means a later launch that skips startActivity, and so carries no
        // "title" extra, shows the default title and sends type "0".
        title = "荣誉室";
        mType = "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honour_house);
        ButterKnife.bind(this);
        // Reading the statics back from the intent makes a recreated activity use its own launch
        // values, even if another instance's onDestroy has reset the shared fields.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            mType = getIntent().getStringExtra("type");
        }
        // initData must run before initView because the first request in initView reads companyId,
        // which initData sets for a fixed company.
        registerEvent();
        initData();
        initView();
    }

    private void initData() {
        typeList = new ArrayList<>();
        String companyName = getIntent().getStringExtra("companyName");
        // A company name in the intent fixes the company: the dropdown shows that name, hides its
        // arrow and is disabled. Without a name, companyId stays null, so the first load covers
        // all companies while the list is being fetched.
        if (companyName != null) {
            companyId = getIntent().getStringExtra("companyId");
            selectCompany.setDefaultText(companyName);
            selectCompany.setisHideRightArrow(true);
            selectCompany.setEnabled(false);
        } else {
            getCompanyData();
        }
    }

    private void initView() {
        mToolbar.setTitle(title);
        setToolbar(mToolbar);
        // Three columns, matching the column count given to the adapter on the next line.
        RxvUtils.initGridRxvNoRefresh(mrecycleview, 3, mContext);
        mAdapter = new Grid2CloumAdapter(mContext, 3);
        mrecycleview.setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        typeList = Arrays.asList(getResources().getStringArray(R.array.type_honour_house));
        // The first request sends no date, and uploadSuccess sends this value only once the picker
        // has set it.
        date = year + DateUtils.addHyphenToTheMonth(month) + day;
        timeText.setText("选择日期");
        timeHonour.setOnClickListener(v -> showDatePickerDialog());

        selectType.setDefaultText("荣誉类型");
        selectType.setSelectFirst(false);
        selectType.setItemsData(typeList);
        selectType.setOnChosedLitener(new BaseDownListView.XDLListener<String>() {
            @Override
            public void onChosed(String result) {
                typeStr = result;
                resetAdapter();
                // Picking a type sends its position but no date, so an earlier date choice is
                // dropped from this request while date and datePicked keep their values.
                mPresenter.getHonour(false, getParams(null, "" + typeList.indexOf(result)));
            }
        });
        // The first load sends no date and no honour type, only companyId and mType.
        mPresenter.getHonour(false, getParams(null, null));
    }

    @Override
    public void onRequestStart() {
        showLoading("正在加载...");
    }

    @Override
    public void onRequestEnd() {
    }

    /**
     * Null arguments are stored as null values rather than left out, and type always comes from
     * the shared static mType. For example, the first load of a default launch gives the intent's
     * companyId, a null honorType, a null addTime and type "0".
     */
    private HashMap getParams(String addTime, String type) {
        HashMap param = new HashMap();
        param.put("companyId", companyId);
        param.put("honorType", type);
        param.put("addTime", addTime);
        param.put("type", mType);
        return param;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDataList(List data, boolean isLoadMore) {
        // An empty result shows the empty state and returns without touching the adapter.
        if (data.size() == 0) {
            errorPager.setEmptyState(3);
            return;
        } else {
            errorPager.setHide();
        }
        // The list is replaced whatever isLoadMore says.
        mAdapter.setList(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called only when the company list request succeeds with code 0. The default text stands for
     * all companies, and no entry is selected up front, so companyId stays null until the user
     * picks one.
     */
    public void showCompany(List data) {
        selectCompany.setDefaultText("全部公司");
        selectCompany.setSelectFirst(false);
        selectCompany.setItemsData(data);
        selectCompany.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                companyId = result.id;
                resetAdapter();
                // Keeps the chosen type but sends no date.
                mPresenter.getHonour(false, getParams(null, "" + typeList.indexOf(typeStr)));

            }
        });
    }

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();

        // The dialog opens on today's date. monthOfYear is zero-based, so index 0 is shown and
        // stored as month 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            timeText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            date = "" + year + DateUtils.addHyphenToTheMonth(monthOfYear + 1) + dayOfMonth;
            datePicked = true;
            // Unlike the type and company pickers, this request carries the date along with the
            // current type.
            mPresenter.getHonour(false, getParams(date, "" + typeList.indexOf(typeStr)));
            resetAdapter();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void getCompanyData() {
        HierarchyModel model = new HierarchyModel();
        // Fetches the organisation list under Constants.SHANXIPROVICEID. onError and onCompleted
        // do nothing.
        model.getOrgList(Constants.SHANXIPROVICEID).subscribe(new Subscriber<ResponseData<OrgnizationBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseData<OrgnizationBean> orgnizationBeanResponseData) {
                // Any code other than 0, or an error, leaves the company dropdown with no items.
                if (orgnizationBeanResponseData.code == 0) {
                    showCompany(orgnizationBeanResponseData.data);
                }
            }
        });
    }

    private void resetAdapter() {
        // mAdapter is null until initView creates it.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The plus item is shown when the user picks the company, or when a fixed company was
        // launched with canUpload true.
        if (getIntent().getStringExtra("companyName") == null) {
            getMenuInflater().inflate(R.menu.plus, menu);
        } else if (getIntent().getBooleanExtra("canUpload", false)) {
            getMenuInflater().inflate(R.menu.plus, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, whether it was handled or not. The extras carry the shared
        // mType and companyId under the key "companyID", and companyId is null when all companies
        // are shown.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.plus) {
            Intent intent = new Intent();
            intent.putExtra("type", mType);
            intent.putExtra("companyID", companyId);
            intent.setClass(this, DialogStyleHonourActivity.class);
            startActivity(intent);
        }
        return true;
    }

    private void registerEvent() {
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    /**
     * This runs on the main thread because it touches the adapter. Events for the company on
     * screen, or any when all companies are shown, reload the list, keeping the date and type picked.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void uploadSuccess(UploadHotEvent event) {
        if (companyId == null || event.category.equals(companyId)) {
            resetAdapter();
            // The date is sent only once the picker has set one. Until then the reload matches the
            // first load except for honorType, which is "-1" while no type is picked.
            mPresenter.getHonour(false, getParams(datePicked ? date : null, "" + typeList.indexOf(typeStr)));
        }
    }
}
