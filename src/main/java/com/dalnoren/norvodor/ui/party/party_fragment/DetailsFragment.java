/*
 * Lets the user pick a company and then a department from two linked spinners, and lists the
 * department's members when a button is pressed. Creating the lazy view starts the company
 * request. When that request completes, the company spinner is filled and a selection listener is
 * installed, so each company pick fetches that company's departments into the second spinner. The
 * department spinner's index is kept in position, and the query button uses it to look up the
 * department id for the member request, whose results fill the list adapter. Names and ids sit in
 * parallel lists, where one index picks the same entry in both.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.party.MemberEntity;
import com.dalnoren.norvodor.entity.party.PartyDepartEntity;
import com.dalnoren.norvodor.entity.party.PartyOrgEntity;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.MemberDetailLVAdapter;
import com.dalnoren.norvodor.utils.TDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class DetailsFragment extends LazyFragment {

    @BindView(R.id.com_spinner)
    Spinner comSpinner;
    @BindView(R.id.depart_spinner)
    Spinner depSpinner;
    @BindView(R.id.query)
    Button button;
    @BindView(R.id.memberDetail_lv)
    ListView listView;

    /**
     * Index i of partyComList and partyComIDList describes one company, and the spinner position
     * indexes both lists. The department lists pair up the same way.
     */
    private List<String> partyComList;
    private List<String> partyDepList;
    private List<Integer> partyDepIDList;
    private List<Integer> partyComIDList;
    private MemberDetailLVAdapter adapter;
    /**
     * Index of the selected department in partyDepIDList, read by the query button.
     */
    private int position = 0;
    /**
     * Pending department request. It is dropped when another company is picked.
     */
    private Subscription departSubscription;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_details);
        // Views must be bound before initViewNew, which uses the spinners and the list view.
        ButterKnife.bind(this, getContentView());

        initViewNew();
        onClickNew();
    }


    private void initViewNew() {
        partyComList = new ArrayList<>();
        partyDepList = new ArrayList<>();
        partyComIDList = new ArrayList<>();
        partyDepIDList = new ArrayList<>();
        getPartyCompany();
        adapter = new MemberDetailLVAdapter(getContext(), new ArrayList<>());
        listView.setAdapter(adapter);
        depSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Only the index is stored here; no request starts until the button is pressed.
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void onClickNew() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means no network connection
                if (TDevice.getNetworkType() != 0) {
                    getPartyMemberData();
                } else {
                    showToast("当前无网络");
                }
            }
        });
    }

    /**
     * 获取企业列表
     */

    protected void getPartyCompany() {
        //详情页的党委就传一个省级id"1"
        HashMap<String, String> params = new HashMap<>();
        params.put("provinceId", "1");
        NetWorks.getInstance().getRequestData().getPartyOrg(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<PartyOrgEntity>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows the onNext calls, so the spinner receives the filled
                        // lists. It runs only after success, so after an error the company
                        // listener is never installed.
                        comSpinner.setAdapter(new ArrayAdapter(
                                getContext(),
                                R.layout.support_simple_spinner_dropdown_item,
                                partyComList));
                        getPartyDepartment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onNext(ResponseData<PartyOrgEntity> partyOrgEntityResponseData) {
                        // A code of 0 means success. Any other code shows the server message,
                        // leaves the lists empty, and onCompleted still sets an empty adapter.
                        if (partyOrgEntityResponseData.code == 0) {
                            for (int i = 0; i < partyOrgEntityResponseData.data.size(); i++) {
                                partyComIDList.add(partyOrgEntityResponseData.data.get(i).getCompanyId());
                                partyComList.add(partyOrgEntityResponseData.data.get(i).getCompanyName());
                            }
                        } else {
                            showToast(partyOrgEntityResponseData.msg);
                        }
                    }
                });
        // These clears run once subscribe has returned. onNext appends to the same lists, so they
        // hold only the entries of a response delivered after this point.
        partyComIDList.clear();
        partyComList.clear();
    }

    //获取二级列表
    protected void getPartyDepartment() {
        // The index is reset only here, when the listener is installed, and not on each later
        // company pick. The bounds check in getPartyMemberData covers an index left over from a
        // longer department list.
        position = 0;
        //一级id
        final HashMap<String, String> params = new HashMap<>();
        // One params map is shared by every selection, and each pick overwrites its companyId.
        comSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This position is the listener's parameter, not the field. Picking the third
                // company sends partyComIDList.get(2) as a string.
                params.put("companyId", partyComIDList.get(position) + "");
                // Cancelling the earlier request keeps a slow response for a previous company from
                // appending to the department lists after the switch.
                if (departSubscription != null) {
                    departSubscription.unsubscribe();
                }
                departSubscription = NetWorks.getInstance().getRequestData().getPartyDepart(params)
                        .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<ResponseData<PartyDepartEntity>>() {
                            @Override
                            public void onCompleted() {
                                depSpinner.setAdapter(new ArrayAdapter(
                                        getContext(),
                                        R.layout.support_simple_spinner_dropdown_item,
                                        partyDepList));
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("请求失败");
                            }

                            @Override
                            public void onNext(ResponseData<PartyDepartEntity> partyDepartEntityResponseData) {
                                // Department ids and names are read through getCompanyId and
                                // getCompanyName, and they are appended in pairs so the indices
                                // stay aligned.
                                if (partyDepartEntityResponseData.code == 0) {
                                    for (int i = 0; i < partyDepartEntityResponseData.data.size(); i++) {
                                        partyDepIDList.add(partyDepartEntityResponseData.data.get(i).getCompanyId());
                                        partyDepList.add(partyDepartEntityResponseData.data.get(i).getCompanyName());
                                    }
                                } else {
                                    showToast("数据有误");
                                }
                            }
                        });
                // Clears the previous company's departments once this request is subscribed, as in
                // getPartyCompany.
                partyDepIDList.clear();
                partyDepList.clear();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    //获取党员信息列表
    protected void getPartyMemberData() {

        // Emptying the adapter first means old results vanish even when no request is sent or the
        // request fails.
        adapter.clear();
        // The request is skipped when no department has loaded or the stored index is out of
        // range. For example, with an empty partyDepIDList, 0 < 0 is false, so nothing is sent and
        // the list stays empty.
        if (partyDepIDList != null && position < partyDepIDList.size()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("department", partyDepIDList.get(position) + "");
                NetWorks.getInstance().getRequestData().getMember(params)
                        .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<ResponseData<MemberEntity>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("请求失败");
                            }

                            @Override
                            public void onNext(ResponseData<MemberEntity> memberEntityResponseData) {
                                // Code 0 with null data shows the no-data message, and any other
                                // code shows a data error. In both cases the list stays empty.
                                if (memberEntityResponseData.code == 0) {
                                    if (memberEntityResponseData.data != null) {
                                        adapter.addAll(memberEntityResponseData.data);
                                    } else {
                                        showToast(getString(R.string.no_response_data));
                                    }
                                } else {
                                    showToast("数据错误");
                                }

                            }
                        });

            }
    }
}
