/*
 * Shows party fee counts for a chosen month and department. Start-up checks the current user's
 * charge settings to fill the company spinner, either with the user's own organisation or with a
 * list fetched from the server. Picking a company then fetches its departments into the second
 * spinner. The count button sends the chosen month and department to the fees request and fills
 * the list. The company and department spinners are backed by parallel name and ID lists that
 * share an index, and the selected department index sits in `position`.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.FeesQueryEntity;
import com.dalnoren.norvodor.entity.party.PartyDepartEntity;
import com.dalnoren.norvodor.entity.party.PartyOrgEntity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.CountAdapter;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class FeesCountFragment extends LazyFragment {
    @BindView(R.id.date_tv)
    TextView startTextView;
    @BindView(R.id.com_spinner)
    Spinner comSpinner;
    @BindView(R.id.depart_spinner)
    Spinner departSpinner;
    @BindView(R.id.button_census)
    Button census;
    @BindView(R.id.listView_count)
    ListView listView;

    /**
     * Year and one-based month joined by a hyphen, set only by the date picker; it stays null
     * until a month is picked, which blocks the count request.
     */
    private String startTime;
    /**
     * Index of the selected department in partyDepIDList; reset to 0 whenever department loading
     * is wired up again.
     */
    private int position;

    /**
     * partyList holds company names and partyIDList holds their IDs at the same index, so the
     * spinner position picks the ID.
     */
    private List<String> partyList;
    private List<Integer> partyIDList;
    /**
     * Department IDs and names, kept index-aligned like the company lists.
     */
    private List<Integer> partyDepIDList;
    private List<String> partyDepList;
    /**
     * Pending department request. It is dropped when another company is picked.
     */
    private Subscription departSubscription;

    private CountAdapter mAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_fees_count);
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
    }

    private void initData() {
        checkPartyAuthority();
    }


    protected void initView() {
        partyList = new ArrayList<>();
        partyIDList = new ArrayList<>();
        partyDepIDList = new ArrayList<>();
        partyDepList = new ArrayList<>();

        // The adapter starts empty and is refilled by each count request.
        mAdapter = new CountAdapter(getContext(), new ArrayList<>());
        listView.setAdapter(mAdapter);

        // Only a press in the rightmost fifth of the field opens the picker, so on a
        // 500-pixel-wide view x must exceed 400; returning true consumes every touch on the field.
        startTextView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (event.getX() > (v.getWidth() * 0.8))
                    showDatePickerDialog(1);
            }
            return true;
        });

        departSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        census.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TDevice.getNetworkType() == 0) {
                    showToast("当前无网络");
                    return;
                }
                // Counting needs at least one company, a department index inside the ID list and a
                // picked month; with no month the user is only prompted.
                if (!partyList.isEmpty() && position < partyDepIDList.size())
                    if (startTime != null)
                        getFeesData();
                    else
                        showToast(getApplicationContext().getString(R.string.choose_date_to_show));
            }
        });

    }

    /*获得单位信息*/
    private void getPartyData() {
        // Both company lists are emptied before the fetch so a repeat call does not append
        // duplicates.
        if (partyIDList != null)
            partyIDList.clear();
        if (partyList != null)
            partyList.clear();

        if (!TDevice.hasInternet()) {
            showToast("请检查网络连接");
        } else {
            NetWorks.getInstance().getRequestData()
                    .getPartyOrg(getParams(0))
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseData<PartyOrgEntity>>() {
                        @Override
                        public void onCompleted() {
                            // The spinner is built only after the stream completes, once all
                            // companies are in the lists, and department loading is wired only
                            // then.
                            comSpinner.setAdapter(new ArrayAdapter(
                                    getApplicationContext(),
                                    R.layout.support_simple_spinner_dropdown_item,
                                    partyList));

                            getPartyDepartment();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("数据有误");
                        }

                        @Override
                        public void onNext(ResponseData<PartyOrgEntity> partyOrgEntityResponseData) {
                            // IDs and names are added in the same loop pass to keep the two lists
                            // aligned; a nonzero code shows the server message instead.
                            if (partyOrgEntityResponseData.code == 0)
                                for (int i = 0; i < partyOrgEntityResponseData.data.size(); i++) {
                                    partyIDList.add(Integer.valueOf(partyOrgEntityResponseData.data.get(i).getCompanyId()));
                                    partyList.add(partyOrgEntityResponseData.data.get(i).getCompanyName());
                                }
                            else {
                                showToast(partyOrgEntityResponseData.msg);
                            }
                        }
                    });
        }
    }

    /*判断权限*/
    private void checkPartyAuthority() {
        // Nothing is loaded unless personCharge is 1. Charge types "02" and "03" limit the company
        // spinner to the user's own organisation ID, labelled with the organisation name for "02"
        // and the superior organisation name for "03"; any other type loads the full company list
        // from the server.
        if (User.getInstance().personCharge == 1) {
            if (User.getInstance().chargeType.equals("02") || User.getInstance().chargeType.equals("03")) {
                partyIDList.add(User.getInstance().partyOrgId);

                if (User.getInstance().chargeType.equals("02")) {
                    partyList.add(User.getInstance().partyOrgName);
                } else {
                    partyList.add(User.getInstance().supOrgName);
                }

                comSpinner.setAdapter(new ArrayAdapter(
                        getApplicationContext(),
                        R.layout.support_simple_spinner_dropdown_item,
                        partyList));

                checkDepAuthority();
            } else {
                getPartyData();
                Log.d("Log", "A");
            }
        }
    }

    private void checkDepAuthority() {
        // For "02" the departments of the user's organisation come from the server; otherwise the
        // user's own organisation is the single department, with no request.
        if (User.getInstance().chargeType.equals("02")) {
            Log.d("Log", "C");
            getPartyDepartment();
        } else {
            partyDepIDList.add(User.getInstance().partyOrgId);
            partyDepList.add(User.getInstance().partyOrgName);
            departSpinner.setAdapter(new ArrayAdapter(getContext(),
                    R.layout.support_simple_spinner_dropdown_item,
                    partyDepList));
            Log.d("Log", "D");
            Log.d("partyOrgId:" + User.getInstance().partyOrgId, "partyOrgName:" + User.getInstance().partyOrgName);
        }
    }


    /*获取部门信息*/
    protected void getPartyDepartment() {
        // Resets the department index because the department lists are about to be replaced.
        position = 0;

        // One map is shared by every selection, so each pick overwrites companyId before the
        // request.
        HashMap<String, String> params = new HashMap<>();
        comSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                params.put("companyId", "" + String.valueOf(partyIDList.get(position)));

                if (!TDevice.hasInternet()) {
                    showToast("请检查网络连接");
                } else {
                    // Cancelling the earlier request keeps a late answer for a previously picked
                    // company from adding its departments to the new list.
                    if (departSubscription != null) {
                        departSubscription.unsubscribe();
                    }
                    departSubscription = NetWorks.getInstance().getRequestData()
                            .getPartyDepart(params)
                            .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                            .subscribe(new Subscriber<ResponseData<PartyDepartEntity>>() {
                                @Override
                                public void onCompleted() {
                                    departSpinner.setAdapter(new ArrayAdapter(getContext(),
                                            R.layout.support_simple_spinner_dropdown_item,
                                            partyDepList));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("数据有误");
                                }

                                @Override
                                public void onNext(ResponseData<PartyDepartEntity> partyDepartEntityResponseData) {
                                    if (partyDepartEntityResponseData.code == 0)
                                        for (int i = 0; i < partyDepartEntityResponseData.data.size(); i++) {
                                            partyDepIDList.add(Integer.valueOf(partyDepartEntityResponseData.data.get(i).getCompanyId()));
                                            partyDepList.add(partyDepartEntityResponseData.data.get(i).getCompanyName());
                                        }
                                    else {
                                        showToast("数据有误");
                                    }
                                }
                            });
                    // Clears the previous company's departments so the new response does not add
                    // to them.
                    partyDepIDList.clear();
                    partyDepList.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private HashMap<String, String> getParams(int type) {
        // Type 0 builds the company-list query; type 1 builds the fee-count query from the picked
        // month and the selected department ID, asking for Integer.MAX_VALUE rows so all results
        // come back in one page.
        HashMap params = new HashMap<>();
        switch (type) {
            case 0:
                params.put("provinceId", "1");
                break;
            case 1:
                params.put("payerTime", startTime);
                // The count button calls this only when position is within partyDepIDList.
                params.put("partyOrgId", partyDepIDList.get(position));
                params.put("direction", 1);
                params.put("userId", 0);
                params.put("pageSize", Integer.MAX_VALUE);
                break;
        }
        return params;

    }


    private void showDatePickerDialog(final int viewId) {
        // 设置日期为当前日期
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                (DatePicker view, int year, int month, int dayOfMonth) -> {
                    // 开始时间
                    switch (viewId) {
                        case 1:
                            // The picker's month is zero-based, so picking March (index 2) stores
                            // the year followed by "-3", with no zero padding, while the label
                            // shows the same month in Chinese form.
                            startTime = year + "-" + (month + 1);
                            startTextView.setText(year + "年" + (month + 1) + "月");
                            break;
                        default:
                            break;
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public void getFeesData() {
        if (!TDevice.hasInternet()) {
            showToast("请检查网络连接");
        } else {
            // Old results are cleared before the request so a failed or empty answer leaves the
            // list empty rather than stale.
            mAdapter.clear();
            NetWorks.getInstance().getRequestData()
                    .getFeesCount(getParams(1))
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseData<FeesQueryEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast("数据有误");
                        }

                        @Override
                        public void onNext(ResponseData<FeesQueryEntity> feesQueryEntityResponseData) {
                            // Rows are added only when code is 0; otherwise the server's message
                            // is shown.
                            if (feesQueryEntityResponseData.code == 0) {
                                mAdapter.addAll(feesQueryEntityResponseData.data);
                            } else
                                showToast(feesQueryEntityResponseData.msg);
                        }
                    });
        }
    }
}
