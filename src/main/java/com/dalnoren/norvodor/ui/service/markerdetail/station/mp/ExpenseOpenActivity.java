/*
 * Shows a station's yearly expense figures for one cost category in a grid and, when editing is
 * allowed, lets the user change one month's figure. The start intent supplies the station id and
 * the edit flag, and two drop-down lists pick the year and the category. Each pick clears the grid
 * and re-queries the server through one shared parameter map. Results fill the adapter and a label
 * with the category name and summed cost. Clicking a grid cell opens an input dialog whose value
 * is posted and then written back into that cell.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station.mp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.party.OrgnizationBean;
import com.dalnoren.norvodor.entity.station.ExpenseBean;
import com.dalnoren.norvodor.entity.station.GridBaseBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.OilAdapter;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.NetsGridView;
import com.dalnoren.norvodor.widget.StringDownList;
import com.dalnoren.norvodor.widget.hierarchyList.OrgnizationDropList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ExpenseOpenActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.select_year)
    StringDownList yearListView;
    @BindView(R.id.left_label)
    TextView leftLabel;
    @BindView(R.id.right_grid)
    NetsGridView rightGrid;
    @BindView(R.id.chose_category)
    OrgnizationDropList choseCategory;
    private boolean modify;
    /**
     * The same adapter backs the grid and the click handler, so getItem(position) reads the list
     * that showData last set.
     */
    private OilAdapter mAdapter = new OilAdapter(this);
    /**
     * The selected year as text, set to the current year by initYears; it is sent as "year" in
     * every query and prefixes the date of each edit.
     */
    private String year = "";
    private ArrayList<String> yearList;
    /**
     * The selected category; its id must parse as an integer because every request sends it
     * through Integer.valueOf.
     */
    private OrgnizationBean type;
    private String gsId;
    /**
     * The query map is reused across fetches: the station id is put once, while year and cost_type
     * are overwritten on every call.
     */
    private HashMap params;
    /**
     * Holds the current query so that a new query can cancel the previous one.
     */
    private Subscription dataSubscription;

    /**
     * The extra keys must match those read in onCreate; a missing flag reads as false, which
     * leaves the grid read-only.
     */
    public static void startActivity(Context context, String gsId, boolean canmodify) {
        Intent intent = new Intent(context, ExpenseOpenActivity.class);
        intent.putExtra("canupload", canmodify);
        intent.putExtra("gsId", gsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_open);
        // Binding has to come before initView and initData, because both use the bound view
        // fields, which are null until then.
        ButterKnife.bind(this);
        modify = getIntent().getBooleanExtra("canupload", false);
        gsId = getIntent().getStringExtra("gsId");
        initView();
        initData();
    }

    /**
     * The order matters: initYears and initCategory set year and type, which getData reads, and a
     * still-null type would throw on type.id.
     */
    private void initData() {
        initYears();
        initCategory();
        modifyMonthdata();
        getData();
    }

    private void initCategory() {
        // Pairs each name with the id at the same index, so the id array must be at least as long
        // as the name array or ids[i] throws.
        List<OrgnizationBean> datas = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.expendse_open);
        String[] ids = getResources().getStringArray(R.array.expendse_open_id);
        for (int i = 0; i < names.length; i++) {
            OrgnizationBean bean = new OrgnizationBean(ids[i], names[i]);
            datas.add(bean);
        }
        // The first entry is the initial category and the initial text of the list.
        type = datas.get(0);
        choseCategory.setItemsData(datas);
        choseCategory.setDefaultText(type.name);
        choseCategory.setOnChosedLitener(new BaseDownListView.XDLListener<OrgnizationBean>() {
            @Override
            public void onChosed(OrgnizationBean result) {
                type = result;
                // Choosing a category clears the grid and fetches again with the new cost_type.
                retry();
            }
        });
    }

    private void initView() {
        setToolbar(mtoolbar);
        rightGrid.setAdapter(mAdapter);
    }

    private void initYears() {
        yearList = new ArrayList<>();
        // Builds ten entries counting down from the current year: for a current year Y, the list
        // is Y, Y-1, …, Y-9, with Y at index 0 as the default.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            yearList.add(currentYear - i + "");
        }
        yearListView.setItemsData(yearList);
        year = yearList.get(0);
        yearListView.setDefaultText(yearList.get(0));
        yearListView.setOnChosedLitener(new BaseDownListView.XDLListener<String>() {
            @Override
            public void onChosed(String result) {
                year = result;
                retry();
            }
        });
    }

    private void retry() {
        // Clearing first leaves the grid empty while the new request is in flight, and it stays
        // empty if that request fails.
        mAdapter.clear();
        getData();
    }

    private void getData() {
        // The map is created on the first fetch only, so gas_station_id is set just once.
        if (params == null) {
            params = new HashMap();
            params.put("gas_station_id", gsId);
        }
        params.put("year", year);
        params.put("cost_type", Integer.valueOf(type.id));
        // Cancelling the earlier subscription stops a slow earlier response from overwriting the
        // results for a newer year or category.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        dataSubscription = NetWorks.getInstance().getApi().costOpen(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<ExpenseBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator is shown on start and hidden in both onCompleted
                        // and onError, so either terminal event removes it.
                        showLoading("正在查询...");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("请求失败");
                    }

                    @Override
                    public void onNext(ResponseData<ExpenseBean> oilPlanSaleResponseModel) {
                        // Code 0 means success; any other code shows the server's message and
                        // leaves the grid as it is.
                        if (oilPlanSaleResponseModel.code == 0) {
                            showData(oilPlanSaleResponseModel.data);
                        } else {
                            showToast(oilPlanSaleResponseModel.msg);
                        }
                    }
                });
    }


    private void showData(List<ExpenseBean> data) {
        mAdapter.setList(data);
        mAdapter.notifyDataSetChanged();
        // For example, costs of 3, 5 and 2 give the category name, a newline, "10" and the unit
        // suffix.
        leftLabel.setText(type.name + "\n" + getTotal(data) + "万元");
    }

    private String getTotal(List<ExpenseBean> data) {
        // The sum is kept in an int and returned as a string, so an empty list gives "0".
        int total = 0;
        for (int i = 0; i < data.size(); i++) {
            total += data.get(i).cost;
        }
        return total + "";
    }

    private void modifyMonthdata() {
        rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing unless the activity was started with the edit flag.
                if (modify) {
                    GridBaseBean temp = mAdapter.getItem(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View v = View.inflate(mContext, R.layout.input_dialog_layout, null);
                    TextView title = (TextView) v.findViewById(R.id.title);
                    title.setText("请输入" + temp.getMonth() + "月的费用");
                    EditText editText = (EditText) v.findViewById(R.id.input_edit);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Blank input and input that is not digits only are both refused, so
                            // "12.5" or "-3" is rejected; the positive button closes the dialog
                            // either way, so the user must reopen it to try again.
                            String input = editText.getText().toString();
                            if (StringUtils.isBlank(input)) {
                                showToast("请输入数量");
                            } else if (!TextUtils.isDigitsOnly(input)) {
                                showToast("只能输入数字");
                            } else {
                                HashMap paramsyear = new HashMap();
                                // The date is the selected year text and the cell's month joined
                                // by a hyphen, and id is the cell's current id.
                                paramsyear.put("date", year + "-" + temp.getMonth());
                                paramsyear.put("id", temp.getId());
                                paramsyear.put("cost_type", Integer.valueOf(type.id));
                                paramsyear.put("gas_station_id", gsId);
                                paramsyear.put("cost", Double.valueOf(input));

                                NetWorks.getInstance().getApi().costUp(paramsyear)
                                        .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                                        .subscribe(new Subscriber<ResponseModel<String>>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showToast("修改失败");
                                            }

                                            @Override
                                            public void onNext(ResponseModel<String> stringResponseModel) {
                                                if (stringResponseModel.code == 0) {
                                                    // On success the cell is updated in place with the
                                                    // typed text and the id returned by the server, then
                                                    // the adapter redraws it without a reload.
                                                    temp.setValue(input);
                                                    temp.setId(stringResponseModel.data);
                                                    showToast("修改成功");
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    showToast(stringResponseModel.msg);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    builder.setView(v);
                    builder.show();
                }
            }
        });
    }
}
