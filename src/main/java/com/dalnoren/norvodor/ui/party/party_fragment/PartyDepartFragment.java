/*
 * Builds a lazily created screen that lists department details for one company picked in a
 * spinner. On lazy view creation it binds the views and installs an empty list adapter. It then
 * requests party organisations with provinceId "1" and stores each one's id and name in two
 * parallel lists. When that request completes, the names fill the spinner and the details for the
 * current index are loaded. The spinner listener only records the chosen index in position. The
 * query button reloads details for that index when the network type is nonzero, and onDestroy
 * unsubscribes both held subscriptions.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.DepartmentDetailEntity;
import com.dalnoren.norvodor.entity.party.PartyOrgEntity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.PartyDepartLVAdapter;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PartyDepartFragment extends LazyFragment {
    private static final String TAG = "PartyDepartFragment";

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.com_spinner)
    Spinner comSpinner;
    @BindView(R.id.memberQuery)
    Button memberQuery;

    private PartyDepartLVAdapter adapter;
    /**
     * Index into the company lists taken from the spinner. It starts at 0, is reset to 0 whenever
     * the organisation list is reloaded, and is read by both detail requests.
     */
    private int position = 0;
    private List<Integer> partyComIDList;   //机构名称ID
    private List<String> partyComNameList;  // 机构名称

    /**
     * comList and comIdList are created only in initView, and comIdList is the source of ids for
     * getParty.
     */
    List<String> comList;
    List<String> comIdList;      // 每个机构id

    /**
     * Held so onDestroy can stop the organisation request if it is still running.
     */
    private Subscription partyOrgSubscription;
    /**
     * Replaced on every getPartyEntity call. The earlier request is unsubscribed first, so a late
     * response cannot append rows to a list that was just cleared.
     */
    private Subscription departDetailSubscription;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_party_depart);
        // Binding has to come before initViewNew, which uses mListView and comSpinner right away.
        ButterKnife.bind(this, getContentView());


        initViewNew();
        onClickNew();
    }


    /**
     * Alternative setup that creates comList and comIdList along with the adapter and a spinner
     * listener storing the chosen index. The lazy creation path calls initViewNew instead.
     */
    protected void initView() {

        comList = new ArrayList<>();
        comIdList = new ArrayList<>();


        adapter = new PartyDepartLVAdapter(new ArrayList<DepartmentDetailEntity>(), getApplicationContext());
        mListView.setAdapter(adapter);

        comSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    protected void onClick() {

        memberQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A network type of 0 is treated as offline, so a toast is shown and nothing is
                // requested.
                if (TDevice.getNetworkType() != 0) {
                    getParty();
                } else
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Clears the list, then requests details for the id in comIdList at position. comIdList must
     * hold an entry at that index for get to succeed.
     */
    public void getParty() {
        adapter.clear();

        if (comIdList != null) {

            HashMap<String, String> params = new HashMap<>();
            params.put("companyId", comIdList.get(position));

            NetWorks.getInstance().getRequestData().getDepartDetail(params)
                    .compose(RxSchedulers.<ResponseData<DepartmentDetailEntity>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseData<DepartmentDetailEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ResponseData<DepartmentDetailEntity> departmentDetailEntityResponseData) {
                            // Only the data field is checked here; the response code is not read,
                            // and errors and completion leave the list as it was cleared.
                            if (departmentDetailEntityResponseData.data != null) {
                                adapter.addAll(departmentDetailEntityResponseData.data);
                            }
                        }
                    });
        }
    }


    protected void initViewNew() {

        partyComIDList = new ArrayList<>();
        partyComNameList = new ArrayList<>();


        adapter = new PartyDepartLVAdapter(new ArrayList<DepartmentDetailEntity>(), getApplicationContext());
        mListView.setAdapter(adapter);

        // The request is asynchronous. The spinner gets its adapter only when the request
        // completes, so position stays 0 until the user picks an item.
        getPartyComData();

        comSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void onClickNew() {

        memberQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onClick, the offline case here shows no toast and simply does nothing.
                if (TDevice.getNetworkType() != 0) {
                    getPartyEntity();
                }
            }
        });

    }

    /**
     * 获取党组织名称,存入到机构名称List中
     */
    public List<Integer> getPartyComData() {
        // Resetting to 0 makes the first detail request after a reload use the first organisation
        // returned.
        position = 0;
        partyComIDList.clear();
        partyComNameList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceId", "1");
        partyOrgSubscription = NetWorks.getInstance().getRequestData().getPartyOrg(params)
                .compose(RxSchedulers.<ResponseData<PartyOrgEntity>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<PartyOrgEntity>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after every onNext, so the spinner receives the full
                        // name list. getPartyEntity then loads details for index 0. If onError
                        // fires instead, onCompleted is not called, so the spinner gets no adapter
                        // and no details load.
                        comSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, partyComNameList));
                        getPartyEntity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("数据错误");
                    }

                    @Override
                    public void onNext(ResponseData<PartyOrgEntity> partyOrgEntityResponseData) {
                        // A code of 0 counts as success. Each id and name is added at the same
                        // index, so spinner item i always matches partyComIDList entry i.
                        if (partyOrgEntityResponseData.code == 0) {
                            if (partyOrgEntityResponseData.data != null) {
                                for (int i = 0; i < partyOrgEntityResponseData.data.size(); i++) {
                                    partyComIDList.add(partyOrgEntityResponseData.data.get(i).getCompanyId());
                                    partyComNameList.add(partyOrgEntityResponseData.data.get(i).getCompanyName());
                                }
                            } else {
                                showToast("当前查询数据为空");
                            }
                        } else {
                            showToast(partyOrgEntityResponseData.msg);
                        }
                    }
                });
        // Returns the list object before the asynchronous request fills it, so at return it is
        // empty; the same object is filled later.
        return partyComIDList;
    }

    /**
     * 获取党员信息
     */
    private void getPartyEntity() {
        if (departDetailSubscription != null) {
            departDetailSubscription.unsubscribe();
        }
        // The list is cleared before the size check, so an empty organisation list leaves the
        // screen blank.
        adapter.clear();
        HashMap<String, String> params = new HashMap<>();
        if (partyComIDList.size() == 0) {
            return;
        }
        // The Integer id is sent as text; for example, 42 becomes "42".
        params.put("companyId", "" + String.valueOf(partyComIDList.get(position)));

        departDetailSubscription = NetWorks.getInstance().getRequestData().getDepartDetail(params)
                .compose(RxSchedulers.<ResponseData<DepartmentDetailEntity>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<DepartmentDetailEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("数据错误");
                    }

                    @Override
                    public void onNext(ResponseData<DepartmentDetailEntity> departmentDetailEntityResponseData) {
                        // Unlike getParty, the response code must be 0 before any rows are added.
                        if (departmentDetailEntityResponseData.code == 0) {
                            if (departmentDetailEntityResponseData.data != null) {
                                adapter.addAll(departmentDetailEntityResponseData.data);
                            } else {
                                showToast("当前查询数据为空");
                            }
                        } else {
                            showToast("数据错误");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both requests are cancelled so their callbacks cannot reach views after the fragment is
        // destroyed.
        if (partyOrgSubscription != null) {
            partyOrgSubscription.unsubscribe();
        }
        if (departDetailSubscription != null) {
            departDetailSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
