/*
 * Collects a travel arrangement for the current meeting and posts it to the server. The user picks
 * a transport type from a drop-down, types text into inputSchedu, and picks an arrival date and
 * time through a date dialog that can lead into a time dialog. The drop-down and dialog listeners
 * write the transportation and arrivalTime fields, and submit reads them. submit sends nothing
 * until all three values are non-blank. A response code of 0 finishes the hosting activity.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TimeUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.StringDownList;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class CreateTravelFragment extends LazyFragment {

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

    /**
     * trainFlight is re-read from the text box on every submit. transportation stays null until an
     * item is chosen. arrivalTime holds "yyyy-MM-dd" after a date is picked and "yyyy-MM-dd
     * HH:mm", with two spaces, after a time is also picked.
     */
    private String trainFlight;
    private String transportation;
    private String arrivalTime;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_chose_travel_way);
        // Binding must follow setContentView because it looks the views up in getContentView().
        // initView must come after binding because it uses trafficWay.
        ButterKnife.bind(this,getContentView());
        initView();
    }

    private void initView() {
        // Each chosen item is stored with toString. The items are the strings of
        // R.array.transport, so the stored value is the label shown.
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
        // The button is re-enabled in onTimeSet or when either dialog is cancelled, so it stays
        // disabled while a date and a time are being picked.
        choseDateBtn.setEnabled(false);
        // Both pickers open on the current date or time, taken from this Calendar.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so a picked month index of 2 is sent as month
                // 3. A new date replaces any earlier date and time in arrivalTime.
                arrivalTime = year + "-" + StringUtils.formeSigle(month + 1) + "-" + StringUtils.formeSigle(dayOfMonth);
                // TimeUtils.setInterval(1000, …) picks one of two callbacks. outTimeTodo chains
                // into the time picker. inTimeTodo only re-enables the button, which leaves
                // arrivalTime holding the date alone.
                TimeUtils.setInterval(1000,new TimeUtils.DoCallBack() {

                    @Override
                    public void outTimeTodo() {
                        showTimePicker();
                    }
                    @Override
                    public void inTimeTodo() {
                        choseDateBtn.setEnabled(true);
                    }
                });

            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // A date dialog dismissed without choosing would otherwise leave the button disabled for
        // good.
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
        // The final true asks for a 24-hour picker, so hourOfDay ranges from 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // substring(0,10) keeps the "yyyy-MM-dd" part set in onDateSet, which is 10
                // characters with a four-digit year and two-digit month and day. The chosen time
                // is then appended after two spaces.
                arrivalTime = arrivalTime.substring(0,10) + "  " +  StringUtils.formeSigle(hourOfDay) + ":" + StringUtils.formeSigle(minute);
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
        // This logs milliseconds of CPU time used by the current thread, not wall-clock time.
        System.out.println("显示时间："+ SystemClock.currentThreadTimeMillis());
    }

    private void submit() {
        trainFlight = inputSchedu.getText().toString();
        // All three values must pass StringUtils.isBlank; otherwise a toast is shown and no
        // request is made.
        if(StringUtils.isBlank(trainFlight)||StringUtils.isBlank(transportation)||StringUtils.isBlank(arrivalTime)){
            showToast("请填写完整");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The meeting id comes from the global Constants.mtId, so that value must already be set
        // when this screen submits.
        map.put("meetingId", Constants.mtId);
        // oneself is always 0 and assignUserId always "-1" here. userId is sent as a string built
        // from the current User singleton.
        map.put("oneself", 0);
        map.put("userId", User.getInstance().id + "");
        map.put("assignUserId", "-1");
        map.put("trainFlight", trainFlight);
        map.put("transportation", transportation);
        map.put("arrivalTime", arrivalTime);

        NetWorks.getInstance().getApi().postTransport(map).compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<ResponseModel<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs at subscribe time, before the request, so the button is disabled to
                // block a second submit while one is in flight.
                submit.setEnabled(false);
            }

            @Override
            public void onCompleted() {
                // After onNext this re-enables the button, so a non-zero code leaves the form
                // usable for another try.
                submit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                submit.setEnabled(true);
                showToast("提交失败");
            }

            @Override
            public void onNext(ResponseModel<String> s) {
                // Only code 0 counts as success and closes the hosting activity. Any other code
                // shows the server's msg and keeps the form open.
                if(s.code == 0){
                    showToast("提交成功");
                    getActivity().finish();
                }else {
                    showToast(s.msg);
                }
            }
        });
    }
}
