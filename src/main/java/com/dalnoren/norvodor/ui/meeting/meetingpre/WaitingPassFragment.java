/*
 * Shows the audit result of MeetingApprovalActivity.model and sets the button text from its
 * auditState and Constants.mtType. The button reads the same static model, so this fragment only
 * works inside that activity after model is set.
 */
package com.dalnoren.norvodor.ui.meeting.meetingpre;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.global.Constants;

/*
* 待通过
* */
public class WaitingPassFragment extends LazyFragment {
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.waiting_pass);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        String text = "审批结果：";
        // 0 shows a pass, 1 a fail with the audit opinion, and 2 pending. Any other state leaves
        // the prefix without a result and keeps the button text from the layout.
        switch (MeetingApprovalActivity.model.auditState) {
            case 0:
                text = String.format(text + "%s", "通过");
                submit.setText("返回");
                break;
            case 1:
                text = String.format(text + "%s\n审批意见：%s", "不通过", MeetingApprovalActivity.model.auditOpinion);
                if (Constants.mtType.contains("1")) {
                    submit.setText("重新上传");
                } else {
                    submit.setText("返回");
                }

                break;
            case 2:
                text = String.format(text + "%s", "待审核");
                submit.setText("返回");
                break;
        }

        textView.setText(text);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Only a failed audit with "1" in mtType opens the upload screen again; in every case the
        // host activity is then finished.
        if (MeetingApprovalActivity.model.auditState == 1 && Constants.mtType.contains("1")) {
            MeetingPreActivity.startActivity(getApplicationContext());
        }
        this.getActivity().finish();

    }
}
