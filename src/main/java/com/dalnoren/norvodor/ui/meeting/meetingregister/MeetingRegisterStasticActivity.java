/*
 * Shows check-in statistics for the current meeting. onCreate binds the views and sets the
 * toolbar, then initDate requests register info keyed by Constants.mtId. When the response code is
 * 0, showInfo writes six counts into paired text views; any other code, or a request error, shows
 * a toast instead. Three clickable rows open attendee lists: the full contact list, or
 * RegesterReportActivity filtered by check-in state.
 */
package com.dalnoren.norvodor.ui.meeting.meetingregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.RegisterBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;

import java.util.HashMap;

import rx.Subscriber;

public class MeetingRegisterStasticActivity extends BaseActivity {

    @BindView(R.id.should_attend)
    TextView shouldAttend;
    @BindView(R.id.should_report)
    TextView shouldReport;
    @BindView(R.id.has_attended)
    TextView hasAttended;
    @BindView(R.id.has_report)
    TextView hasReport;
    @BindView(R.id.un_attent)
    TextView unAttent;
    @BindView(R.id.un_report)
    TextView unReport;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, MeetingRegisterStasticActivity.class);
        mContext.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_register_stastic);
        ButterKnife.bind(this);
        mtoolbar.setTitle("会议报到统计");
        setToolbar(mtoolbar);
        initDate();
    }

    /**
     * The request passes through RxSchedulers.applyIOToMainThreadSchedulers before subscribing,
     * because onNext and onError both update views directly.
     */
    private void initDate() {
        HashMap params = new HashMap();
        params.put("meetingId", Constants.mtId);
        NetWorks.getInstance().getApi().getRegisterInfo(params).compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<RegisterBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                    }

                    @Override
                    public void onNext(ResponseModel<RegisterBean> registerBeanResponseData) {
                        // Only code 0 counts as success. Any other code shows the same failure
                        // toast as a thrown error, even if data is present.
                        if (registerBeanResponseData.code == 0) {
                            RegisterBean bean = registerBeanResponseData.data;
                            showInfo(bean);
                        } else {
                            showError();
                        }
                    }
                });
    }

    private void showError() {
        showToast("查看报到统计失败");
    }

    /**
     * Each row pairs a Tempe1 view with a Tempe2 view: expected counts (tote, attend), checked-in
     * counts (reportTote, attendReport) and not-checked-in counts (noReportTote, noAttendReport).
     * %s prints each field through its string form, so a null field prints "null".
     */
    private void showInfo(RegisterBean bean) {
        String Tempe1 = "参会人数\n%s";
        String Tempe2 = "列席人数\n%s";
        shouldAttend.setText(String.format(Tempe1,bean.tote));
        shouldReport.setText(String.format(Tempe2,bean.attend));
        hasAttended.setText(String.format(Tempe1,bean.reportTote));
        hasReport.setText(String.format(Tempe2,bean.attendReport));
        unAttent.setText(String.format(Tempe1,bean.noReportTote));
        unReport.setText(String.format(Tempe2,bean.noAttendReport));
    }

    @OnClick({R.id.should_registor_people, R.id.have_register_people, R.id.un_register_people})
    public void onClick(View view) {
        // Routes by the clicked row's id. The value passed to RegesterReportActivity becomes its
        // "rType" extra and, from there, the "report" request parameter: 1 from
        // have_register_people and 0 from un_register_people.
        switch (view.getId()) {
            case R.id.should_registor_people:
                AllAttendsListActivity.startActivity(mContext, AllAttendsListActivity.参会人员通讯录);
                break;
            case R.id.have_register_people:
                RegesterReportActivity.startActivity(mContext, 1);
                break;
            case R.id.un_register_people:
                RegesterReportActivity.startActivity(mContext, 0);
                break;
        }
    }
}
