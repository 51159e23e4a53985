/*
 * A tab for assigning the meeting's transport to another person. Tapping the right edge of the
 * input field opens ChoseOtherActivity. When that activity is destroyed it posts a ContractsEvent,
 * which this fragment receives to show and remember the first person in the shared Config.ctrList.
 * Submit sends that person's id with the meeting and current user ids, and on success finishes the
 * host activity. Destroying the fragment clears Config.ctrList, so the next use starts with
 * nothing picked.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.base.LazyFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.event.ContractsEvent;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChoseOthersFragment extends LazyFragment {


    @BindView(R.id.input_people)
    TextView inputPeople;
    private String id;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_chose_other);
        ButterKnife.bind(this, getContentView());
        // Only a press in the right fifth opens the picker. With a width of 500 px, x must exceed
        // 400. The handler returns true for every touch, so it consumes all of them.
        inputPeople.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > v.getWidth() * 0.8) {
                ChoseOtherActivity.startActivity(getApplicationContext());
            }
            return true;
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setChosedResult(ContractsEvent result) {
        // Only the entry at index 0 is used. The id is kept as a string, and it is what unlocks
        // submit.
        if (Config.ctrList.valueAt(0) != null) {
            inputPeople.setText(Config.ctrList.valueAt(0).name);
            id = "" + Config.ctrList.valueAt(0).id;
        }
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // id stays null until a ContractsEvent has been handled, so submitting without a pick
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(id)) {
            showToast("请选择被指派的人员");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("meetingId", Constants.mtId);
            map.put("oneself", 1);
            map.put("assignUserId", id);
            map.put("userId", User.getInstance().id + "");
            NetWorks.getInstance().getApi().postTransport(map).compose(RxSchedulers.<ResponseModel<String>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<ResponseModel<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ChoseOthersFragment.this.showToast("提交失败");
                        }

                        @Override
                        public void onNext(ResponseModel<String> stringResponseModel) {
                            // A code of 0 counts as success; any other code, or a network error,
                            // shows the failure toast and leaves the screen open.
                            if (stringResponseModel.code == 0) {
                                ChoseOthersFragment.this.showToast("提交成功");
                                ChoseOthersFragment.this.getActivity().finish();
                            } else {
                                ChoseOthersFragment.this.showToast("提交失败");
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the lazy view exists, so the fragment is
        // already subscribed when the picker closes.
        registerEvent();
    }

    private void registerEvent() {
        // The check avoids registering twice, which EventBus refuses with an exception.
        if (!BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the shared selection here means the picker's checkmarks do not carry over to
        // the next meeting.
        Config.ctrList.clear();

        if (BaseApplication.getInstance().getEventBus().isRegistered(this)) {
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
        super.onDestroy();
    }
}
