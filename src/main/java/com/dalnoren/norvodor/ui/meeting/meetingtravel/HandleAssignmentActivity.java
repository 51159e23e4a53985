/*
 * Lets the signed-in user fill in a travel arrangement for an assignment identified by Id, showing
 * name in the whoareyou text, then posts it with postTransport2. Callers open it through
 * startActivity. onCreate then reads Id and name back, binds the views, fills the transport list
 * and records the first timestamp for the date-picker timing check. The date and time dialogs
 * build arrivalTime and the drop-down sets transportation. submit checks these and sends them with
 * Id as meetingId.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.main.MainActivity;
import com.dalnoren.norvodor.utils.AppManager;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.StringDownList;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 处理交通安排，被指派
 */
public class HandleAssignmentActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)  Toolbar mtoolbar;
    @BindView(R.id.traffic_way)
    StringDownList trafficWay;
    @BindView(R.id.input_title)
    EditText inputSchedu;
    @BindView(R.id.start_time_edt)
    TextView date_tv;

    @BindView(R.id.start_time_chose_btn)
    ImageButton choseDateBtn;
    @BindView(R.id.submit_create)
    Button submit;
    @BindView(R.id.whoareyou)
    TextView whoareyou;
    @BindView(R.id.tips)
    TextView tips;

    private String trainFlight;
    private String transportation;
    /**
     * arrivalTime uses the same "yyyy-MM-dd" then "yyyy-MM-dd  HH:mm" format built by the two
     * dialogs below.
     */
    private String arrivalTime;
    /**
     * Set by startActivity just before each launch and also put in the Intent, from which onCreate
     * takes them again, so a screen recreated by the system keeps its own values.
     */
    private static String Id;
    private static String name;

    /**
     * Fills the static Id and name and the Intent extras, then launches. FLAG_ACTIVITY_NEW_TASK
     * allows calling this with a non-activity context.
     */
    public static void startActivity(Context context,String mId,String assigName){
        Id = mId;
        name = assigName;
        Intent intent = new Intent(context,HandleAssignmentActivity.class);
        intent.putExtra("Id", mId);
        intent.putExtra("name", assigName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_assignment);
        ButterKnife.bind(this);
        // Values from the Intent override the static ones when present. This keeps a recreated
        // screen consistent with its own launch.
        if (getIntent().hasExtra("Id")) {
            Id = getIntent().getStringExtra("Id");
            name = getIntent().getStringExtra("name");
        }
        initView();
        initDoudong();
    }

    /**
     * times[0] is the last recorded moment and times[1] is the current date pick. Both are epoch
     * milliseconds, and onDateSet compares them.
     */
    private long[] times;
    private void initDoudong(){
        times = new long[2];
        // The first timestamp is taken at creation, so a date chosen within one second of opening
        // the screen does not open the time picker.
        times[0] = Calendar.getInstance().getTimeInMillis();
    }

    private void initView() {
        setToolbar(mtoolbar);
        whoareyou.setText(String.format("%s指派给您",name));
        // Html.fromHtml renders the font tag, so part of the tip shows in red.
        tips.setText(Html.fromHtml("请前往<font color='red'>会议管理</font>模块查看详情"));
        trafficWay.setOnChosedLitener(new BaseDownListView.XDLListener() {
            @Override
            public void onChosed(Object o) {
                transportation = o.toString();
            }
        });
        trafficWay.setItemsData(Arrays.asList(getResources().getStringArray(R.array.transport)));
    }

    @OnClick({R.id.start_time_chose_btn,R.id.submit_create})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.start_time_chose_btn:
                showDatePickerDialog();
                break;
            case R.id.submit_create:
                submit();
                break;
        }
    }

    /**
     * 显示日期选择器
     */
    private void showDatePickerDialog() {
        // The button stays disabled until the time is set or either dialog is cancelled, which
        // keeps a second picker from opening.
        choseDateBtn.setEnabled(false);
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                arrivalTime = year + "-" + formeSigle(month + 1) + "-" + formeSigle(dayOfMonth);

                // Example: a date picked 1500 ms after the last record opens the time picker. One
                // picked after 800 ms only re-enables the button and keeps arrivalTime as the date
                // alone.
                times[1] = Calendar.getInstance().getTimeInMillis();
                if(times[1] - times[0] > 1000){
                    //距上次记录超过1秒才显示时间选择器
                    showTimePicker();
                }else {
                    choseDateBtn.setEnabled(true);
                }
                // Copies times[1] into times[0], so the next pick is measured from this one.
                System.arraycopy(times,1,times,0,1);
            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                choseDateBtn.setEnabled(true);
            }
        });
        datePickerDialog.show();
    }


    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // substring(0,10) keeps the 10-character date prefix and drops any earlier time.
                // For example, 9:05 gives "yyyy-MM-dd  09:05".
                arrivalTime = arrivalTime.substring(0,10) + "  " + formeSigle(hourOfDay) + ":" + formeSigle(minute);

                date_tv.setText(arrivalTime);
                choseDateBtn.setEnabled(true);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                choseDateBtn.setEnabled(true);
            }
        });
        timePickerDialog.show();
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Inputs here are months, days, hours and
     * minutes, all non-negative.
     */
    private String formeSigle(int i) {
        return i < 10 ? ("0" + i) : ("" + i);
    }

    private void submit() {
        trainFlight = inputSchedu.getText().toString();
        // Nothing is sent unless all three values are non-blank according to StringUtils.isBlank.
        if(StringUtils.isBlank(trainFlight)||StringUtils.isBlank(transportation)||StringUtils.isBlank(arrivalTime)){
            showToast("请填写完整");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // meetingId is the static Id filled by startActivity or the Intent. Unlike
        // CreateTravelFragment, no oneself or assignUserId keys are sent.
        map.put("meetingId",Id);
        map.put("userId", User.getInstance().id + "");
        map.put("trainFlight", trainFlight);
        map.put("transportation", transportation);
        map.put("arrivalTime", arrivalTime);

        // postTransport2 is used here, whereas CreateTravelFragment uses postTransport.
        NetWorks.getInstance().getApi().postTransport2(map).compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseModel<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button is disabled from subscription until onCompleted or onError, which
                // blocks duplicate posts.
                submit.setEnabled(false);
            }

            @Override
            public void onCompleted() {
                submit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                submit.setEnabled(true);
                showToast("提交失败");
            }

            @Override
            public void onNext(ResponseModel<String> s) {
                // A code of 0 finishes this screen. Any other code shows the server's msg, and
                // onCompleted then re-enables the button.
                if(s.code == 0){
                    showToast("提交成功");
                    finish();
                }else {
                    showToast(s.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the stack check reflects the screens still open once this
        // one is gone.
        if(AppManager.getAppManager().isNullStack())//已没有其他页面时打开主页
            MainActivity.startActivity(mContext);
    }
}
