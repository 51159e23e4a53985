/*
 * Shows the yearly and monthly sales targets of one department for a chosen year, fetched from the
 * server, and lets the user edit them when the screen is opened with editing allowed.
 * startActivity packs the type, title, id and edit flag into the Intent, and onCreate reads them
 * back, builds a list of ten years and loads the first one. getData keeps one parameter map across
 * calls, changing only the year, and cancels any request still running before it sends a new one.
 * showData fills the labels and grids according to type. When editing is allowed, tapping a label
 * or a grid cell opens an input dialog whose number is sent to the server and, on code 0, written
 * back into that label or cell.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.GridBaseBean;
import com.dalnoren.norvodor.entity.station.OilPlanSale;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.OilAdapter;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.StringDownList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 目标任务
 */

public class OpenPlanActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.oil_label)
    TextView oilLabel;

    @BindView(R.id.oil_grid)
    GridView oilGrid;

    @BindView(R.id.oil_sell_layout)
    LinearLayout oilSellLayout;

    @BindView(R.id.notoil_label)
    TextView notoilLabel;

    @BindView(R.id.notoil_grid)
    GridView notoilGrid;

    @BindView(R.id.notoil_sell_layout)
    LinearLayout notoilSellLayout;
    /**
     * Set from the Intent; it becomes the toolbar title and is also used in the prompt of the
     * yearly edit dialog.
     */
    private String title;
    /**
     * Holds one of the TaskType values 0 to 3, or 100 when the extra is missing; showData's switch
     * has no case for 100, so nothing is filled in then.
     */
    private int type;
    @BindView(R.id.select_year)
    StringDownList yearListView;
    private List<String> yearList;
    /**
     * mAdapter1 backs oilGrid for every type; mAdapter2 is attached to notoilGrid only when type
     * is 0, but it is still cleared on every year change.
     */
    private OilAdapter mAdapter1 = new OilAdapter(this);
    private OilAdapter mAdapter2 = new OilAdapter(this);
    private String id;
    // 0 -油品年销售任务和非油品年销售量 1 油品年销售任务

    public static final String OIL_YEAR_TASK = "油品年销售任务<br><font color=\"red\">%1$s吨</font><br><br>油品月销售任务<br><font color=\"red\">%2$s吨</font>";


    /**
     * Both templates take the yearly value as %1$s and the monthly value as %2$s, and are rendered
     * through Html.fromHtml so the values show in red.
     */
    public static final String NON_OIL_YEAR_TASK = "非油品年销售额任务<br><font color=\"red\">%1$s万元</font><br><br>非油品月销售额任务<br><font color=\"red\">%2$s万元</font>";


    /**
     * The year currently shown; getData sends it, and monthly edits put it into their date.
     */
    private String year;
    /**
     * Read from the "canupload" extra; when false, modifyYearData and modifyMonthdata attach no
     * listeners, so the screen is read-only.
     */
    private boolean modify = false;

    /**
     * The int of each constant goes into the Intent as "type" and is later sent to the server as
     * "task_type".
     */
    public enum TaskType {
        加油站目标任务(0), 分公司油品目标(1), 分公司非油品(2), 分公司网点情况(3);
        int type;

        TaskType(int type) {
            this.type = type;
        }
    }

    /**
     * Created on the first getData call and reused afterwards.
     */
    private HashMap params;
    private Subscription dataSubscription;

    /**
     * The edit flag travels under the key "canupload" and becomes the modify field.
     */
    public static void startActivity(Context context, boolean canupload, String id, String title, TaskType type) {
        Intent intent = new Intent(context, OpenPlanActivity.class);
        intent.putExtra("type", type.type);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("canupload", canupload);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_plan);
        ButterKnife.bind(this);
        // Order matters: initView sets type, which initData reads, and initYears must fill
        // yearList before initData takes its first entry.
        initView();
        initYears();
        initData();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        if (null != title) mtoolbar.setTitle(title);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 100);
        modify = getIntent().getBooleanExtra("canupload", false);
        setToolbar(mtoolbar);
    }

    private void initData() {
        oilGrid.setAdapter(mAdapter1);
        // Only type 0 shows the non-oil section and gives it its own adapter.
        if (type == 0) {
            notoilSellLayout.setVisibility(View.VISIBLE);
            notoilGrid.setAdapter(mAdapter2);
        }
        // Entry 0 is the current calendar year, so the screen opens on it.
        year = yearList.get(0);
        yearListView.setDefaultText(year);
        getData();
    }

    private void getData() {
        // Department id and task type are set only once; later calls just overwrite "year" in the
        // same map.
        if (null == params) {
            params = new HashMap();
            params.put("parentdepartid", id);
            params.put("task_type", type);
        }
        params.put("year", year);
        // Cancelling the earlier request keeps a slow reply for a previously chosen year from
        // overwriting the data of the newly chosen one.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        dataSubscription = NetWorks.getInstance().getApi().getOilSales(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<OilPlanSale>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("正在查询...");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(ResponseModel<OilPlanSale> oilPlanSaleResponseModel) {
                        // A reply with a non-zero code is ignored without a message; the loading
                        // indicator is still hidden in onCompleted or onError.
                        if (oilPlanSaleResponseModel.code == 0) {
                            showData(oilPlanSaleResponseModel.data);
                        }
                    }
                });
    }

    private void showData(OilPlanSale data) {
        switch (type) {
            case 0:
                oilLabel.setText(Html.fromHtml(String.format(OIL_YEAR_TASK, data.getTask(), data.getTaskDiv12())));
                notoilLabel.setText(Html.fromHtml(String.format(NON_OIL_YEAR_TASK, data.getNonTask(), data.getNonTaskDiv12())));
                mAdapter1.setList(data.oils);
                mAdapter2.setList(data.nonOil);
                mAdapter2.notifyDataSetChanged();
                // The listeners are attached again after every reply and replace the earlier ones,
                // so each edit uses the task id from the latest data.
                modifyYearData(data.general_task_id, oilLabel, OIL_YEAR_TASK, 2);
                modifyYearData(data.non_general_task_id, notoilLabel, NON_OIL_YEAR_TASK, 2);
                modifyMonthdata(data.non_general_task_id, notoilGrid, mAdapter2);
                modifyMonthdata(data.general_task_id, oilGrid, mAdapter1);
                break;
            case 1:
                mAdapter1.setList(data.oils);
                oilLabel.setText("油品年销售\n" + data.getTask() + "吨");
                modifyYearData(data.general_task_id, oilLabel, "油品年销售\n%s吨", 1);
                modifyMonthdata(data.general_task_id, oilGrid, mAdapter1);
                break;
            case 2:
                mAdapter1.setList(data.oils);
                // Type 2 shows getTotal instead of getTask and attaches no yearly edit listener,
                // so only its monthly cells can be edited.
                oilLabel.setText("非油品年销售\n" + data.getTotal() + "万元");
                modifyMonthdata(data.general_task_id, oilGrid, mAdapter1);
                break;
            case 3:
                mAdapter1.setList(data.oils);
                oilLabel.setText("新开发网点\n" + data.getTask() + "个");
                modifyYearData(data.general_task_id, oilLabel, "新开发网点\n%s个", 1);
                modifyMonthdata(data.general_task_id, oilGrid, mAdapter1);
                break;
        }
        // Called once for every branch; mAdapter2 is refreshed separately, and only in case 0.
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * @param paramsNum  1代表只设置一个值
     */
    private void modifyYearData(String taskId, TextView label, String strFormat, int paramsNum) {
        // paramsNum picks how the label is rewritten after a successful edit: 1 fills one %s, 2
        // fills the yearly value and its twelfth for the HTML templates.
        if (modify)
            label.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                final View view = View.inflate(mContext, R.layout.input_dialog_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.title);
                textView.setText("请输入" + title);
                EditText editText = (EditText) view.findViewById(R.id.input_edit);
                // A blank or non-numeric entry shows a hint and sends nothing, but the dialog
                // still closes, as the builder's positive button dismisses it.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    String input = editText.getText().toString();
                    if (StringUtils.isBlank(input)) {
                        showToast("请输入数量");
                        return;
                    }
                    HashMap paramsyear = new HashMap();
                    paramsyear.put("general_task_id", taskId);
                    // The input must parse as a number; anything else is rejected with a toast.
                    Double value = parseAmount(input);
                    if (value == null) {
                        return;
                    }
                    paramsyear.put("general_task", value);
                    NetWorks.getInstance().getApi().modifyYearData(paramsyear)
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
                                        // The label shows the text exactly as typed, not the
                                        // parsed number; with paramsNum 2 and input "120", the
                                        // monthly part becomes "10.0".
                                        if (paramsNum == 1)
                                            label.setText(String.format(strFormat, input));
                                        else if (paramsNum == 2) {
                                            label.setText(Html.fromHtml(String.format(strFormat, input, "" + getDivValue(input))));
                                        }
                                        showToast("修改成功");
                                    } else {
                                        showToast(stringResponseModel.msg);
                                    }
                                }
                            });
                });
                builder.setView(view);
                builder.show();
            });
    }

    /**
     * The number typed in an edit dialog, or null after a hint when the text is not a number,
     * such as a lone decimal point.
     */
    private Double parseAmount(String input) {
        // The text is trimmed first, so " 5 " parses to 5.0.
        try {
            return Double.valueOf(input.trim());
        } catch (NumberFormatException e) {
            showToast("请输入数量");
            return null;
        }
    }

    /**
     * Divides the typed number by 12 in float and rounds half up to one decimal: "100" gives 8.33
     * and then 8.3, and "30" gives 2.5.
     */
    private float getDivValue(String src) {
        float temp = Float.valueOf(src);
        return new BigDecimal(temp / 12).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private void modifyMonthdata(String taskId, GridView gridView, OilAdapter adapte) {
        if (modify)
            gridView.setOnItemClickListener((parent, grid, position, rowId) -> {
                // The cell object is changed in place after a successful edit, so the adapter
                // shows the new value without a new fetch.
                GridBaseBean temp = adapte.getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                final View view = View.inflate(mContext, R.layout.input_dialog_layout, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText("请输入" + temp.getMonth() + "月的数量");
                EditText editText = (EditText) view.findViewById(R.id.input_edit);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    String input = editText.getText().toString();
                    if (StringUtils.isBlank(input)) {
                        showToast("请输入数量");
                        return;
                    }
                    HashMap paramsyear = new HashMap();
                    paramsyear.put("general_task_id", taskId);
                    // The date is the selected year and the cell's month joined by a hyphen.
                    paramsyear.put("date", year + "-" + temp.getMonth());
                    paramsyear.put("id", temp.getId());
                    Double value = parseAmount(input);
                    if (value == null) {
                        return;
                    }
                    paramsyear.put("task_quantity", value);
                    NetWorks.getInstance().getApi().modifyMonthData(paramsyear)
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
                                        // The typed text is stored as the value, and the id
                                        // returned by the server replaces the cell's id, so the
                                        // next edit of this cell sends that id.
                                        temp.setValue(input);
                                        temp.setId(stringResponseModel.data);
                                        showToast("修改成功");
                                        adapte.notifyDataSetChanged();
                                    } else {
                                        showToast(stringResponseModel.msg);
                                    }
                                }
                            });
                });
                builder.setView(view);
                builder.show();
            });
    }

    private void initYears() {
        yearList = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Ten entries, starting with the current year and counting back nine years, newest first.
        for (int i = 0; i < 10; i++) {
            yearList.add("" + (currentYear - i));
        }
        yearListView.setItemsData(yearList);
        yearListView.setOnChosedLitener(new BaseDownListView.XDLListener<String>() {
            @Override
            public void onChosed(String result) {
                // The adapters are cleared before the new request so cells of the old year are not
                // shown while it runs; year must be set before getData, which reads it.
                resetAdapter();
                year = result;
                getData();
            }
        });
    }

    private void resetAdapter() {
        mAdapter1.clear();
        mAdapter2.clear();
    }
}
