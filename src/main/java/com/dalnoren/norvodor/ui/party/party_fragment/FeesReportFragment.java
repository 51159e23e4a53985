/*
 * Shows the current user's fees month by month, lets them enter a wage to work out and post the
 * fee for a row, and pays an order through the WeChat SDK before polling the server for the
 * outcome. The first load and any query fill both the adapter and feesBeanList, and payFee reads a
 * row from that list by its adapter index. The edit dialog shares its results with payFee through
 * the string and numb fields, which are cleared when the post completes. A pay click stores the
 * order id and resets period; a successful WXResult event then starts turnsAsk and confirm, which
 * retry until the server reports code 0 or the attempts run out.
 */
package com.dalnoren.norvodor.ui.party.party_fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.wxpay.FeesBean;
import com.dalnoren.norvodor.entity.wxpay.PrePayBean;
import com.dalnoren.norvodor.entity.wxpay.StandardBean;
import com.dalnoren.norvodor.event.WXResult;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.FeesReportLVAdapter;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.TDevice;
import com.dalnoren.norvodor.utils.TimeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Registers with the event bus on creation and unregisters on detach, so the payment result events
 * only reach it while it is attached.
 */
public class FeesReportFragment extends LazyFragment {

    /**
     * The three bound views are filled by the generated binding when ButterKnife.bind runs, and
     * each one is required to exist in the layout.
     */
    @BindView(R.id.listView_report)
    ListView listView;
    @BindView(R.id.date_tv)
    TextView dateTextView;
    @BindView(R.id.membeQuer)
    Button button;
    /**
     * Replaced on each successful getFee, while the adapter only appends, so rows stay aligned
     * because every reload clears the adapter before calling getFee.
     */
    private ArrayList<FeesBean> feesBeanList;
    /**
     * Stays null until getStandardList succeeds, and while it is null the pay dialog only shows a
     * toast instead of computing a fee.
     */
    private ArrayList<StandardBean> standardBeenList;
    private DatePickerDialog dialog;
    /**
     * These only seed the picker with today's date; after a pick, monthOfYear holds the 1-based
     * month.
     */
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * Null until a date is picked, and reloads fall back to the current month while it is empty.
     */
    private String date;
    private FeesReportLVAdapter adapter;
    /**
     * Holds the typed wage as the text of a Long, which payFee parses back with
     * Double.parseDouble.
     */
    private String numb;
    /**
     * Holds either the computed fee or the dialog's placeholder text, and it is posted as money.
     */
    private String string;
    private int position;
    private ProgressDialog progressDialog;
    /**
     * Counts polling attempts for the current order and is reset to 0 on each pay click.
     */
    private int period;
    /**
     * The order id that confirm asks the server about.
     */
    private String order;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Binding has to run before initView, which touches listView, and registration has to run
        // before a payment can post its result.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_fee_report);
        ButterKnife.bind(this, getContentView());
        registerEvent();
        initData();
        initView();
        onClick();
    }

    private void initData() {
        // The first load is for the current month and runs only when online, with the wage
        // standards that the pay dialog computes the fee by. Otherwise the list stays empty until
        // a query.
        if (TDevice.hasInternet()) {
            getFee(getNowTime());
            getStandardList();
        }
    }

    protected void initView() {
        // The dialog cannot be dismissed by the user, so only turnsAsk or confirm close it.
        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载数据");
        progressDialog.setCancelable(false);
        adapter = new FeesReportLVAdapter(getApplicationContext(), new ArrayList<>());
        listView.setAdapter(adapter);
        // Keeps the row index of the last edit click, overwriting any earlier one, and opens the
        // pay dialog for that row.
        adapter.setOnEditClickListener((view, position) -> {
            this.position = position;
            initPayDialog(position);
        });
        // A non-empty order id resets the attempt count and stores the order before the prepay
        // request, so a new payment gets a full 20 polls.
        adapter.setOnPayClickListener((view, position, order_id) -> {
            Log.d("order_id", "" + order_id);
            if (!TextUtils.isEmpty(order_id)){
                period = 0;
                order = order_id;
                initPayMethod(order_id);
                //缴纳费用逻辑
            }else {
                showToast("请确认填写缴纳金额");
            }
        });
    }

    private void initPayMethod(String order_id) {
        // userId goes in as the raw field value here, while getParams turns it into a String.
        HashMap map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("userId", User.getInstance().id);
        getPrepayOrder(map);
    }

    protected void onClick() {
        // Only a press in the right-most fifth of the field opens the picker; with a width of 500,
        // x must exceed 400. Returning true consumes every touch event.
        dateTextView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getX() > view.getWidth() * 0.8){
                    showDatePickerDialog();
                }
            }
            return true;
        });
        //查询按钮
        button.setOnClickListener(v -> {
            // Network type 0 is treated as offline.
            if (TDevice.getNetworkType() != 0) {
                // The query lives in outTimeTodo and inTimeTodo does nothing, so how TimeUtils
                // handles the 1000 interval decides when a tap leads to a query.
                TimeUtils.setInterval(1000, new TimeUtils.DoCallBack() {
                            @Override
                            public void outTimeTodo() {
                                if (TextUtils.isEmpty(date)) {
                                    showToast("请选择日期后查询");
                                } else {
                                    adapter.clear();
                                    getFee(date);
                                }
                            }
                            @Override
                            public void inTimeTodo() {}
                        });
            } else {
                showToast("当前无网络");
            }
        });
    }

    protected void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DATE);
        dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so picking March gives month 2 and monthOfYear 3,
                // and the text and date key are built from 3.
                monthOfYear = month + 1;
                String str = year + "年" + monthOfYear + "月";
                dateTextView.setText(str);
                date = year + DateUtils.addHyphenToMonth(monthOfYear);
                // Switches the text to black once a real date is shown.
                dateTextView.setTextColor(Color.parseColor("#000000"));
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    private String getNowTime() {
        return DateUtils.date2String(DateUtils.getNowTime(), "yyyy-MM");
    }

    /**
     * The result arrives on the main thread; on code 0 it replaces feesBeanList and appends the
     * rows, on any other code it shows the server message, and a failure is only printed.
     */
    private void getFee(String time) {
        NetWorks.getInstance()
                .getRequestData()
                .getFeeList(getParams(time))
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<FeesBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseData<FeesBean> data) {
                        if (data.code == 0) {
                            feesBeanList = new ArrayList<>();
                            feesBeanList.addAll(data.data);
                            adapter.addAll(data.data);
                        } else {
                            showToast(data.msg);
                        }
                    }
                });
    }

    private HashMap<String, String> getParams(String time) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", User.getInstance().id + "");
        map.put("payerTime", time);
        return map;
    }

    /**
     * A new dialog is built on every edit click, and the fee is recomputed on each change to the
     * text.
     */
    private void initPayDialog(int position) {
        final View payDialog = View.inflate(getContext(), R.layout.payfee_dialog_layout, null);
        final EditText editText = (EditText) payDialog.findViewById(R.id.editText);
        final TextView multiText = (TextView) payDialog.findViewById(R.id.multi);
        final TextView payText = (TextView) payDialog.findViewById(R.id.pay);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        TextWatcher textChange = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String radio = "";
                Long money = 0L;
                String base = charSequence.toString();
                if (!TextUtils.isEmpty(base)) {
                    // The input becomes a Long so that it can be compared against the wage bands.
                    money = Long.valueOf(base);
                    // At 100000000 or more the method returns early, leaving the labels, string
                    // and numb as they were.
                    if (money >= 100000000) {
                        showToast("输入额度过大请核对后输入");
                        return;
                    }
                    //计算逻辑
                    if (standardBeenList == null){
                        showToast("计算系统故障");
                        return;
                    }
                    // A band covers (min, max]: with a rate r on the band (3000, 5000], an input
                    // of 4000 sets string to r*4000 and radio to r, 3000 falls outside this band
                    // and 5000 falls inside it. If no band matches, radio stays empty and string
                    // keeps its previous value. If bands overlap, a later one overwrites an
                    // earlier one.
                    for (int i = 0; i < standardBeenList.size(); i++) {
                        if (money >standardBeenList.get(i).getMinWages() && money <= standardBeenList.get(i).getMaxWages()) {
                            string = standardBeenList.get(i).getPartyDues()*(money) + "";
                            radio = standardBeenList.get(i).getPartyDues() + "";
                        }
                    }


                } else {
                    // Clearing the text resets the rate to 0 and the fee to the placeholder, while
                    // money stays 0, so numb becomes "0".
                    radio = 0 + "";
                    string = "应缴纳金额";
                }
                multiText.setText(radio);
                payText.setText(string);
                numb = money + "";
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        editText.addTextChangedListener(textChange);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast only shows while both values are null, which is the state before any
                // typing in the first dialog or after a completed post. Once anything has been
                // typed numb is set, so payFee runs.
                if(numb == null && string == null)
                    showToast("请输入");
                else
                    payFee(position);
            }
        });
        builder.setView(payDialog);
        builder.show();
    }

    private void payFee(int position) {
        if (feesBeanList != null) {
            HashMap map = new HashMap<>();
            // The row is looked up by the index passed from the edit click, which must still match
            // feesBeanList.
            map.put("all_day", feesBeanList.get(position).getAll_day());
            map.put("money", string);
            map.put("wages", Double.parseDouble(numb));
            map.put("userId", User.getInstance().id + "");
            Log.d("getParams is null", "dasdasdas");
            // A row without an id is sent with id 0, and otherwise its id is sent as an Integer.
            if (TextUtils.isEmpty(feesBeanList.get(position).getId())) {
                map.put("id", 0);
            } else {
                map.put("id", Integer.valueOf(feesBeanList.get(position).getId()));
            }
            NetWorks.getInstance().getRequestData().postFeeInfo(map)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel>() {
                        @Override
                        public void onCompleted() {
                            // Clearing only happens on completion, so a failed post leaves string
                            // and numb in place for the next dialog.
                            setInfoNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResponseModel data) {
                            showToast(data.msg);
                            // Success reloads the picked month, or the current month if none was
                            // picked, so the list shows the saved fee.
                            if (data.code == 0) {
                                if (!TextUtils.isEmpty(date)){
                                    adapter.clear();
                                    getFee(date);
                                }else {
                                    adapter.clear();
                                    getFee(getNowTime());
                                }
                            }
                        }
                    });
        }
    }

    private void setInfoNull(){
        this.string = null;
        this.numb = null;
    }

    private void checkoutFee(String base) {
        Long money = Long.valueOf(base);
        if (money > 100000000){
            showToast("数额过大请核实后再输入");
        }else {
            //查表 判断范围
            if (standardBeenList != null) {
                for (int i = 0; i < standardBeenList.size(); i++) {
                    if (money > standardBeenList.get(i).getMinWages() && money <= standardBeenList.get(i).getMaxWages()) {
                    }
                }
            } else {
                showToast("计算系统故障");
            }
        }
    }

    /**
     * Any failure is ignored, which leaves standardBeenList null, and a non-zero code shows the
     * server message.
     */
    private void getStandardList() {
        HashMap map = new HashMap<>();
        map.put("userId", User.getInstance().id);
        NetWorks.getInstance().getRequestData().getStandardList(map)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<StandardBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseData<StandardBean> data) {
                        if (data.code == 0) {
                            // The cast assumes that the response list is an ArrayList.
                            standardBeenList = (ArrayList<StandardBean>) data.data;
                        } else {
                            showToast(data.msg);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, so showing the progress dialog is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkErrorCode(WXResult wxResult) {
        Log.d("WXResult", "result" + wxResult);
        if (wxResult.errcode == 0){
            Log.d("asdadsdas", "eqwewqewqeqw");
            // The dialog is not cancelable and stays up until confirm() gets code 0 or gives up.
            progressDialog.show();
            turnsAsk();
        }else {
            Log.d("asdadsdas", "cuowumacuole");
        }
    }

    private void turnsAsk() {
        // A new Timer is created for each attempt. confirm() runs 500 ms later on that timer's
        // thread. After 20 attempts since the pay click, polling stops and the dialog closes.
        if (++period > 20) {
            progressDialog.cancel();
            showToast("未能确认缴费结果，请稍后查询");
            return;
        }
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        confirm();
                    }
                }, 500);
    }

    /**
     * Sends the stored order id and, on code 0, reloads the list and closes the progress dialog.
     */
    private void confirm(){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order);
        NetWorks.getInstance().getRequestData().confirPayStatus(map)
        .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any error or non-zero code schedules another attempt 500 ms later, up to
                        // the limit in turnsAsk.
                        turnsAsk();
                    }

                    @Override
                    public void onNext(ResponseModel o) {
                        if (o.code == 0){
                            if (!TextUtils.isEmpty(date)){
                                adapter.clear();
                                getFee(date);
                            }else {
                                adapter.clear();
                                getFee(getNowTime());
                            }
                            // The dialog is only closed here on success; otherwise the limit check
                            // in turnsAsk closes it.
                            progressDialog.cancel();
                        }else {
                            turnsAsk();
                        }
                    }
                });
    }


    private void registerEvent() {
        // The check avoids registering twice, which the greenrobot EventBus rejects, for example
        // when the view is created again.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with registerEvent, so events stop reaching a detached
        // fragment.
        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
    }

    private void getPrepayOrder(HashMap map) {
        // When offline only a toast is shown, and no request is made.
        if (!TDevice.hasInternet()) {
            showToast("请检查网络连接");
        } else {
            //发送接口请求
            NetWorks.getInstance().getRequestData().getPrePayInfo(map)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<PrePayBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(PrePayBean data) {
                            Log.d("loggggg", data.getPartnerid());
                            // Each prepay response is handed straight to the WeChat SDK, and a
                            // request failure is only printed.
                            sendReq(data);
                        }
                    });
        }

    }
    /**
     * Copies the prepay fields into a PayReq and sends it through the application's IWXAPI, and
     * the outcome comes back through checkErrorCode when a WXResult event is posted. A null bean
     * only logs, and any exception while building or sending is printed and swallowed.
     */
    private void sendReq(PrePayBean bean) {
        if (bean == null){
            Log.d("errorrrrrrr", "w哦有错");
            return;
        }
        try{
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.packageValue = bean.getPackageX();
            req.sign = bean.getSign();
            BaseApplication.getInstance().iwxapi.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
