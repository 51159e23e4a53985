/*
 * Lets a reviewer pick one of two radio options and enter an opinion, then posts the audit for the
 * meeting held in Constants.mtId. The shared params map carries auditState, which is set to 0 at
 * creation and changed by the radio listener. It gets the opinion, the user id and the meeting id
 * at submit time. A response with code 0 closes the host activity.
 */
package com.dalnoren.norvodor.ui.meeting.meetingpre;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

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

import java.util.HashMap;

import rx.Subscriber;

public class ApprovalFragment extends LazyFragment {


    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.input_suggess)
    EditText inputSuggess;
    @BindView(R.id.submit)
    Button submit;

    private HashMap params;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_approval);
        ButterKnife.bind(this, getContentView());

        initView();

        // auditState starts at 0, the same value radio_pass sets, so submitting without touching
        // the group sends 0.
        params = new HashMap();
        params.put("auditState", 0);
    }


    private void initView() {

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Ids other than the two options leave the previous auditState unchanged.
            switch (checkedId) {

                case R.id.radio_pass:
                    params.put("auditState", 0);
                    break;

                case R.id.radio_dispass:
                    params.put("auditState", 1);
                    break;

                default:
                    break;
            }


        });
    }


    @OnClick(R.id.submit)
    public void onClick() {

        // An empty opinion stops the submit before the map is changed or any request is sent.
        if (TextUtils.isEmpty(inputSuggess.getText().toString())) {
            showToast("请输入审批意见");
            return;
        }

        params.put("auditOpinion", inputSuggess.getText().toString());
        params.put("auditPeople", "" + User.getInstance().id);
        // Constants.mtId must be set before this runs, because it is read only at click time.
        params.put("meetingId", Constants.mtId);

        NetWorks.getInstance().getApi().postApprovalResult(params).compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // The button stays disabled while the request runs so it cannot be sent
                        // twice; onCompleted or onError enables it again.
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
                    public void onNext(ResponseModel<String> Response) {

                        // On failure the server's message is shown, and the button comes back
                        // through onCompleted.
                        if (Response.code == 0) {
                            showToast("提交成功");
                            getActivity().finish();
                        } else {

                            showToast(Response.msg);
                        }

                    }
                });


    }
}
