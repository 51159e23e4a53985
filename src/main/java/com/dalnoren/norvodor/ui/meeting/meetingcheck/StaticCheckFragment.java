/*
 * Lets the user pick a start and end time, fetches check-in statistics for the meeting in
 * Constants.mtId over that range, and shows six counts. Each time button opens a date picker.
 * TimeUtils.setInterval then leads to a time picker, and the two pickers together build a date, a
 * space and an hour:minute string in startTime or endTime. Submit validates the range in isallfill
 * before calling the statistics API. Three other buttons open list screens: the attendee list, or
 * CheckReportActivity with ifSign 1 or 0 for the same range.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.CheckStatisticBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TimeUtils;

import java.util.Calendar;
import java.util.HashMap;

import rx.Subscriber;

public class StaticCheckFragment extends LazyFragment {


    @BindView(R.id.start_time_edt)
    TextView startTimeEdt;
    @BindView(R.id.end_time_edt)
    TextView endTimeEdt;
    @BindView(R.id.submit_create)
    Button submit;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.should_attend)
    TextView shouldAttend;
    @BindView(R.id.should_report)
    TextView shouldReport;
    @BindView(R.id.has_attended)
    TextView hasAttended;
    @BindView(R.id.has_report)
    TextView hasReport;
    @BindView(R.id.un_report)
    TextView unReport;
    @BindView(R.id.un_attent)
    TextView unAttent;
    /**
     * Written only by the picker callbacks and null until a date is first chosen. The date part is
     * stored first and becomes date plus time once a time is picked.
     */
    private String endTime, startTime;
    /**
     * Map for CheckReportActivity, created by getMap on first use and then reused; queryResult
     * builds its own map instead.
     */
    private HashMap params;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_check_static);
        ButterKnife.bind(this, getContentView());
    }

    private void queryResult() {
        if (isallfill()) {
            // A new local map that shadows the field, so query parameters stay out of the map
            // passed to CheckReportActivity.
            HashMap params = new HashMap();
            params.put("meetingId", Constants.mtId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            NetWorks.getInstance().getApi().getCheckStatisticsResult(params)
                    .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<CheckStatisticBean>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            submit.setEnabled(false);
                            // Hides the previous figures so they are not read as results for the
                            // new range; showInfo makes them visible again. INVISIBLE keeps the
                            // layout's space reserved.
                            if (container.isShown()) {
                                container.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // An Rx subscriber ends with either onCompleted or onError, so one of
                            // them always re-enables the button.
                            submit.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the button is re-enabled and a message is shown; the
                            // figures stay hidden.
                            submit.setEnabled(true);
                            showToast("查询失败，请稍后重试");
                        }

                        @Override
                        public void onNext(ResponseModel<CheckStatisticBean> checkBeanResponseData) {
                            // Code 0 shows the figures. Any other code shows the server's message,
                            // and the container stays hidden from onStart.
                            if (checkBeanResponseData.code == 0) {
                                showInfo(checkBeanResponseData.data);
                            } else {
                                showToast(checkBeanResponseData.msg);
                            }

                        }
                    });
        }
    }

    private void showInfo(CheckStatisticBean info) {
        if (!container.isShown()) {
            container.setVisibility(View.VISIBLE);
        }
        // Each template is a label, a newline and the value. Each pair of views shows one figure
        // with Tempe1 and one with Tempe2. Example: if info.tote is 12, shouldAttend shows the
        // Tempe1 label, a line break, then 12.
        String Tempe1 = "参会人数\n%s";
        String Tempe2 = "列席人数\n%s";
        shouldAttend.setText(String.format(Tempe1, info.tote));
        shouldReport.setText(String.format(Tempe2, info.attend));
        hasAttended.setText(String.format(Tempe1, info.signInTote));
        hasReport.setText(String.format(Tempe2, info.attendSignIn));
        unAttent.setText(String.format(Tempe1, info.noSignInTote));
        unReport.setText(String.format(Tempe2, info.noAttendSignIn));
    }
    @OnClick({R.id.start_time_chose_btn, R.id.end_time_chose_btn, R.id.submit_create,
            R.id.should_registor_people, R.id.have_register_people, R.id.un_register_people})
    public void onClick(View view) {
        // Both time buttons share one path; the view id is passed on so the picker callbacks know
        // which field to fill.
        switch (view.getId()) {
            case R.id.start_time_chose_btn:
            case R.id.end_time_chose_btn:
                showDatePickerDialog(view.getId());
                break;
            case R.id.submit_create:
                queryResult();
                break;
            case R.id.should_registor_people:
                AllAttendsListActivity.startActivity(getActivity(), AllAttendsListActivity.参会人员通讯录);
                break;
            case R.id.have_register_people:
                // These buttons do not go through isallfill, so CheckReportActivity can receive
                // null times if none were picked.
                CheckReportActivity.startActivity(getActivity(), getMap(1));
                break;
            case R.id.un_register_people:
                CheckReportActivity.startActivity(getActivity(), getMap(0));
                break;

        }
    }

    private HashMap getMap(int ifcheck) {
        if (params == null) {
            params = new HashMap();
            params.put("pageSize", 15);
            params.put("meetingId", Constants.mtId);
        }
        // ifSign and both times are rewritten on every call. pageSize 15 and meetingId are set
        // only once, so meetingId keeps the value Constants.mtId had at first use.
        params.put("ifSign", ifcheck);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    private boolean isallfill() {
        boolean fill = false;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // The strings are compared character by character, which follows time order only while
            // both use the same field widths. Example: "09:00" against "14:30" on the same date
            // compares '0' with '1', so the start comes first. Equal start and end times pass.
            if (startTime.compareTo(endTime) > 0) {
                showToast("请输入正确的时间区间");
            } else {
                fill = true;
            }
        } else {
            showToast("请输入完整");
        }
        return fill;
    }

    /**
     * 显示范围时间选择器
     */
    private void showDatePickerDialog(final int viewId) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. The chosen date is stored as soon as it is set, even
        // if the time picker is then dismissed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        switch (viewId) {
                            case R.id.start_time_chose_btn:
                                // DatePicker months start at zero, hence monthOfYear + 1.
                                startTime = year + "-" + StringUtils.formeSigle(monthOfYear + 1) + "-" + StringUtils.formeSigle(dayOfMonth);
                                break;
                            case R.id.end_time_chose_btn:
                                endTime = year + "-" + StringUtils.formeSigle(monthOfYear + 1) + "-" + StringUtils.formeSigle(dayOfMonth);
                                break;
                        }
                        // 日期选定后再弹出时间选择器
                        TimeUtils.setInterval(1000L, new TimeUtils.DoCallBack() {
                            @Override
                            public void outTimeTodo() {
                                // viewId is passed through, so the time picker completes the same
                                // field that the date picker started.
                                showTimePicker(viewId);
                            }

                            @Override
                            public void inTimeTodo() {
                                // This callback only prints to standard output.
                                System.out.println("已经弹出了");
                            }
                        });

                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    private void showTimePicker(final int viewId) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        switch (viewId) {
                            case R.id.start_time_chose_btn:
                                // substring(0, 10) keeps the date part and drops any time from an
                                // earlier pick, so picking again replaces the time instead of
                                // appending. This relies on the date part being exactly ten
                                // characters. The text view changes only here, so a date picked
                                // without a time is stored but not shown.
                                startTime = startTime.substring(0, 10) + " " + StringUtils.formeSigle(hourOfDay) + ":" + StringUtils.formeSigle(minute);
                                startTimeEdt.setText(startTime);
                                break;
                            case R.id.end_time_chose_btn:
                                endTime = endTime.substring(0, 10) + " " + StringUtils.formeSigle(hourOfDay) + ":" + StringUtils.formeSigle(minute);
                                endTimeEdt.setText(endTime);
                                break;
                        }
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true
        );
        timePickerDialog.show();

    }
}
