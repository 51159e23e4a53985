/*
 * Shows basic meeting details from the static MeetingInfosActivity.mtb, in one of two modes chosen
 * by the int passed to newInstance. onCreateViewLazy inflates the layout, binds the views and
 * calls initView, which sets the title and content text. In 会务信息 mode it formats the address and
 * the start and end times, makes the show-attends button open AllAttendsListActivity, and fetches
 * the attending departments over the network. In 会议议程 mode it hides that button and shows the
 * agenda, or a fallback message when the agenda is empty. mtb must be set before the view is
 * created, because every field shown is read from it.
 */
package com.dalnoren.norvodor.ui.meeting.meetinginfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 文件描述：会议基本信息
 */
@Deprecated
public class MeetingBaseInfoFragment extends LazyFragment {
    
    /**
     * These are the only two values initView handles; any other type leaves text unset, so content
     * gets null.
     */
    public static final int 会务信息 = 0;
    public static final int 会议议程 = 1;
    /**
     * This is the key that newInstance writes the mode under and that initView reads it back from.
     */
    public static final String TYPE = "MeetingType123";
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.attend_dpt)
    TextView attendDpt;
    @BindView(R.id.show_attends)
    TextView showAllAttends;
    @BindView(R.id.title)
    TextView title;
    /**
     * Built in initView for the chosen mode, then set on content once the switch has run.
     */
    String text;
    
    /**
     * Puts the mode in the fragment arguments rather than a field, so the value survives when the
     * system re-creates the fragment.
     */
    public static MeetingBaseInfoFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        MeetingBaseInfoFragment fragment = new MeetingBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.meetinginfo_text);
        // Must come after setContentView, because the views are looked up inside getContentView().
        ButterKnife.bind(this,getContentView());
        initView();
    }
    
    private void initView() {
        title.setText(MeetingInfosActivity.mtb.theme);
        // Reads the int that newInstance stored under TYPE.
        switch (bundle.getInt(TYPE)){
            case 会务信息:
                text = String.format("会议地点：%s\n开始时间：%s\n结束时间：%s",
                        MeetingInfosActivity.mtb.getAddress(),
                        MeetingInfosActivity.mtb.startTime,MeetingInfosActivity.mtb.endTime);
                showAllAttends.setOnClickListener(v->{
                    AllAttendsListActivity.startActivity(getApplicationContext(),AllAttendsListActivity.参会人员通讯录);
                });
                // Only this mode fetches departments, because the request toggles showAllAttends,
                // which the agenda mode hides.
                getAttendDpt();
                break;
            case 会议议程:
                showAllAttends.setVisibility(View.GONE);
                text = MeetingInfosActivity.mtb.agenda;
                if (TextUtils.isEmpty(text)){
                    text = "暂无会议议程信息";
                }
                break;
        }
        content.setText(text);
    }
    
    /**
     * Sends Constants.mtId as meetingId. The compose step runs the request off the main thread and
     * delivers the callbacks on it, so the subscriber may touch views directly.
     */
    private void getAttendDpt() {
        HashMap<String ,Object> params = new HashMap<>();
        params.put("meetingId", Constants.mtId);
        NetWorks.getInstance().getApi()
                .getAttendDept(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Disabled while the request is in flight; onCompleted and onError both
                        // enable it again, so it is re-enabled whether the request succeeds or
                        // fails.
                        showAllAttends.setEnabled(false);
                    }
                    
                    @Override
                    public void onCompleted() {
                        showAllAttends.setEnabled(true);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        showAllAttends.setEnabled(true);
                        attendDpt.setVisibility(View.VISIBLE);
                        // On failure the departments line still appears, with a placeholder in
                        // place of the names.
                        attendDpt.setText(String.format("参会部门：%s","暂无相关信息"));
                    }
                    
                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        attendDpt.setVisibility(View.VISIBLE);
                        // Puts each comma-separated department on its own line, e.g. "A,B" becomes
                        // "A\nB".
                        stringResponseModel.data = stringResponseModel.data.replace(",","\n");
                        attendDpt.setText(String.format("参会部门：%s",stringResponseModel.data));
                    }
                });
    }
}
