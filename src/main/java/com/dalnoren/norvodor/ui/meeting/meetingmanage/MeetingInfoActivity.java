/*
 * Shows one meeting's theme and time span and acts as a hub that opens the meeting's other
 * screens. It picks which sections are visible, and where a click leads, from the meeting's role
 * codes and statu. A MeetingBean comes in through startActivity(), which keeps it in the static
 * Model and in the Intent and copies id, roles and theme into Constants. onCreate refreshes these
 * from the Intent, then binds views and registers on the application event bus. Three clicks first
 * query the server and choose a screen from the reply; registration results come back later as bus
 * events, and onDestroy unregisters and clears the Constants copies.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.IsRegister;
import com.dalnoren.norvodor.entity.meeting.MeetingBean;
import com.dalnoren.norvodor.entity.meeting.MeetingFilePre;
import com.dalnoren.norvodor.entity.meeting.TravelSchedu;
import com.dalnoren.norvodor.event.checkEvent;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.base.ScannerActivity;
import com.dalnoren.norvodor.ui.im.MeetingIMActivity;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.MeetingCheckActivity;
import com.dalnoren.norvodor.ui.meeting.meetingcheck.MyCheckRecodeActivity;
import com.dalnoren.norvodor.ui.meeting.meetinginfo.MeetingInfosActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetPreNewActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetingApprovalActivity;
import com.dalnoren.norvodor.ui.meeting.meetingpre.MeetingPreActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.MeetingRegisterActivity;
import com.dalnoren.norvodor.ui.meeting.meetingregister.MeetingRegisterStasticActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AllAttendsListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.AssignOtherActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.CreateTravelActivity;
import com.dalnoren.norvodor.ui.meeting.meetingtravel.TravelDetailActivity;
import com.dalnoren.norvodor.utils.TDevice;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

import rx.Subscriber;

/**
 *  会议界面
 */
public class MeetingInfoActivity extends BaseActivity {

  @BindView(R.id.mtoolbar)
  Toolbar mtoolbar;
  @BindView(R.id.meeting_name)
  TextView meetingName;
  @BindView(R.id.meeting_period)
  TextView meetingPeriod;
  @BindView(R.id.meeting_data)
  LinearLayout meetingData;
  @BindView(R.id.meeting_pre)
  LinearLayout meetingPre;
  @BindView(R.id.meeting_schedule)
  LinearLayout meetingSchedule;
  /**
   * Set to this in onCreate; several response callbacks pass it as the Context when opening the
   * next screen.
   */
  private Context mContex;

  /**
   * startActivity() sets this before launch and also puts it in the Intent, from which onCreate
   * takes it again before initView reads it, so a screen recreated by the system keeps its meeting.
   * If the activity is opened any other way, it gets null or the previously launched meeting.
   */
  private static MeetingBean Model;
  @BindView(R.id.meeting_check_layout)
  LinearLayout meetingCheckLayout;
  /**
   * Bound to meeting_pre_layout, not meeting_pre. It is hidden together with meetingPre for role
   * sets without '1', and disabled while checkPreStatu's request runs.
   */
  @BindView(R.id.meeting_pre_layout)
  LinearLayout mtPreBtn;
  /**
   * Disabled while queryTravelSchedu's request runs, so a second tap cannot start another request.
   */
  @BindView(R.id.meeting_schedu_layout)
  LinearLayout meetingScheduLayout;

  /**
   * Open this screen only through this method. It keeps the bean statically and in the Intent, and
   * copies id, roles and theme into Constants for the other meeting screens; onCreate copies them
   * again from the Intent's bean. onDestroy clears the Constants copies.
   */
  public static void startActivity(Context context, MeetingBean currentBean) {
    Model = currentBean;
    Constants.mtId = currentBean.id;
    Constants.mtType = currentBean.getRoles();
    Constants.mtName = currentBean.theme;
    Intent intent = new Intent(context, MeetingInfoActivity.class);
    // onCreate reads this key back with getSerializableExtra, so MeetingBean has to travel as a
    // Serializable extra.
    intent.putExtra("Model", currentBean);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without the extra, Model keeps whatever the static field already held. initView reads
    // Model.theme next, so Model must be non-null by then.
    if (getIntent().hasExtra("Model")) {
      Model = (MeetingBean) getIntent().getSerializableExtra("Model");
      Constants.mtId = Model.id;
      Constants.mtType = Model.getRoles();
      Constants.mtName = Model.theme;
    }
    // The layout must be set before bind, because ButterKnife needs the views to exist and
    // initView needs the bound fields.
    setContentView(R.layout.activity_meeting_info);
    mContex = this;
    ButterKnife.bind(this);

    initView();

    registerEvent();

  }

  private void registerEvent() {
    // greenrobot EventBus rejects registering the same subscriber twice, so the check keeps a
    // repeated call harmless.
    if (!BaseApplication.getInstance().getEventBus().isRegistered(this)){
      BaseApplication.getInstance().getEventBus().register(this);
    }
  }

  /**
   * With role '0' only the check section is hidden. Otherwise a role set without '1' hides both
   * approval entries. Example: roles holding only '2' keep the check section but lose meeting_pre
   * and meeting_pre_layout.
   */
  private void initView() {
    setToolbar(mtoolbar);

    meetingName.setText(Model.theme);
    meetingPeriod.setText(String.format("%s - %s", Model.startTime, Model.endTime));
    if (Model.getRoles().contains("0")) {
      meetingCheckLayout.setVisibility(View.GONE);
    } else {
      if (!Model.getRoles().contains(("1"))) {
        mtPreBtn.setVisibility(View.GONE);
        meetingPre.setVisibility(View.GONE);
      }
    }
  }

  @OnClick({
      R.id.meeting_pre,
      R.id.meeting_check_layout,
      R.id.meeting_register_layout,
      R.id.meeting_data,
      R.id.meeting_vote_layout,
      R.id.meeting_info_layout,
      R.id.meeting_org,
      R.id.meeting_file_layout,
      R.id.meeting_book_layout,
      R.id.meeting_schedule,
      R.id.meeting_pre_layout,
      R.id.meeting_schedu_layout
  })
  public void onClick(View view) {
    // One handler serves every listed id. Ids without a case do nothing, and two cases return
    // early with a toast when statu is 0.
    switch (view.getId()) {
      //会议议程
      case R.id.meeting_pre:
        MeetPreNewActivity.startActivity(mContext);
        break;
      //会议文件列表
      case R.id.meeting_file_layout:
        JustListActivity.startActivity(mContext, 18);
        break;
      //会议报到
      case R.id.meeting_register_layout:
        //权限判断
        if (Model.getRoles().contains("3") || Model.getRoles().contains("2")) {
          checkRegisterStatue();
        } else {
          MeetingRegisterStasticActivity.startActivity(this);
        }
        break;
      //会议信息
      case R.id.meeting_info_layout:
        MeetingInfosActivity.startActivity(mContext, MeetingInfosActivity.会议信息);
        break;
      //会议日程
      case R.id.meeting_schedule:
        MeetingInfosActivity.startActivity(mContext, MeetingInfosActivity.会议日程);
        break;
      //党务资料
      case R.id.meeting_data:
        JustListActivity.start4PartyAffairs(mContext, 70);
        break;
      //会议群组
      case R.id.meeting_org:
        MeetingIMActivity.startActivity(mContext);
        break;
      case R.id.meeting_book_layout:
        AllAttendsListActivity.startActivity(this, AllAttendsListActivity.参会人员通讯录);
        break;
      case R.id.meeting_vote_layout:
        // Only statu 0 blocks this feature; any other value goes on to the list screen.
        if (Model.statu == 0) {
          showToast("会议未开始，无法使用该功能");
          return;
        }
        JustListActivity.startActivity(this, 3);
        break;
      case R.id.meeting_pre_layout:
        checkPreStatu();
        break;
      case R.id.meeting_schedu_layout:
        //判断用户身份
        if (Model.getRoles().contains("0") || Model.getRoles().contains("1")) {
          AllAttendsListActivity.startActivity(this, AllAttendsListActivity.参会人员行程);
        } else {
          //获取我的行程安排
          queryTravelSchedu();
        }

        break;
      case R.id.meeting_check_layout:
        if (Model.statu == 0) {
          showToast("会议未开始，无法使用该功能");
          return;
        }
        // Reached only when statu is not 0. Role '1' opens the check screen, and everyone else
        // opens their own check record.
        if (Model.getRoles().contains("1")) {
          MeetingCheckActivity.startActivity(this);
        }else {
          MyCheckRecodeActivity.startActivity(this);
        }
        break;
    }
  }


  /**
   * On code 0, decide 0 opens the scanner in register mode and decide 1 opens the registration
   * screen with the returned room number. Any other decide value does nothing. A non-zero code and
   * a transport error show the same toast.
   */
  private void checkRegisterStatue() {
    HashMap<String, Object> params = new HashMap<>();
    // Uses Constants.mtId where the other queries use Model.id; onCreate sets both from the same
    // bean.
    params.put("meetingId", Constants.mtId);
    params.put("userId", User.getInstance().id);

    NetWorks.getInstance().getApi()
        .getRegisterStatu(params)
        .compose(RxSchedulers.<ResponseModel<IsRegister>>applyIOToMainThreadSchedulers())
        .subscribe(new Subscriber<ResponseModel<IsRegister>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            showToast("报到出错");
          }

          @Override
          public void onNext(ResponseModel<IsRegister> integerResponseModel) {
            if (integerResponseModel.code == 0) {
              if (integerResponseModel.data.decide == 0) {
                ScannerActivity.startActivity(mContext, ScannerActivity.FOR_REGISTER);
              } else if (integerResponseModel.data.decide == 1) {
                MeetingRegisterActivity.startActivity(mContext, integerResponseModel.data.roomNumber);
              }
            }else {
              showToast("报到出错");
            }
          }
        });
  }




  private void queryTravelSchedu() {
    HashMap<String, String> params = new HashMap<>();
    params.put("meetingId",Model.id);
    // userId is concatenated into a String because this map is typed String, unlike the Object map
    // in checkRegisterStatue.
    params.put("userId",""+User.getInstance().id);

    NetWorks.getInstance().getApi()
        .queryMyTraveSchedu(params)
        .compose(RxSchedulers.<ResponseModel<TravelSchedu>>applyIOToMainThreadSchedulers())
        .subscribe(new Subscriber<ResponseModel<TravelSchedu>>() {
          @Override
          public void onStart() {
            super.onStart();
            // onStart runs before the request is sent. It disables the layout until onCompleted or
            // onError enables it again.
            meetingScheduLayout.setEnabled(false);
          }

          @Override
          public void onCompleted() {
            meetingScheduLayout.setEnabled(true);
          }

          @Override
          public void onError(Throwable e) {
            meetingScheduLayout.setEnabled(true);
            showToast("获取行程失败");
          }

          @Override
          public void onNext(ResponseModel<TravelSchedu> travelScheduResponseData) {
            if (travelScheduResponseData.code == 0) {
              // A null data with code 0 means no schedule exists yet, so the create screen opens.
              if (travelScheduResponseData.data == null) {
                CreateTravelActivity.startActivity(mContex);
              } else {
                //未填写交通方式时，已指定他人订票则跳转到指定人页面，否则跳转到订票；已填写则跳转到行程详情页面
                if (travelScheduResponseData.data.transportation.equals("")) {
                  if (!TextUtils.isEmpty(travelScheduResponseData.data.assignUserId)) {
                    //指定
                    AssignOtherActivity.startActivity(mContext, travelScheduResponseData.data.assignUserName);
                  } else {
                    //没有指定
                    CreateTravelActivity.startActivity(mContex);
                  }
                } else {
                  TravelDetailActivity.startActivity(mContex, travelScheduResponseData.data);
                }
              }
            } else {
              // A non-zero code shows the message the server returned.
              showToast(travelScheduResponseData.msg);
            }
          }
        });

  }




  /**
   * 查询会议审批资料的提交状态
   */
  private void checkPreStatu() {
    HashMap<String, String> map = new HashMap<>();
    map.put("meetingId", Model.id);

    // Without a connection nothing happens: no request is sent and no toast is shown.
    if (TDevice.hasInternet()) {
      NetWorks.getInstance().getApi()
          .getMeetingPreStatu(map)
          .compose(RxSchedulers.<ResponseModel<MeetingFilePre>>applyIOToMainThreadSchedulers())
          .subscribe(new Subscriber<ResponseModel<MeetingFilePre>>() {
            @Override
            public void onStart() {
              super.onStart();
              // Disabled until the request ends, so repeated taps do not start parallel queries.
              mtPreBtn.setEnabled(false);
            }
            @Override
            public void onCompleted() {
              mtPreBtn.setEnabled(true);
              Logger.d("请求完成");
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              // Errors only print the stack trace; the user sees no message.
              mtPreBtn.setEnabled(true);
            }

            @Override
            public void onNext(ResponseModel<MeetingFilePre> meetingFilePreResponseModel) {
              if (meetingFilePreResponseModel.code == 0) {
                  // Missing data or a missing img both count as not submitted. Role '0' then only
                  // gets a toast and other roles open the submission screen. When img is present,
                  // the approval screen opens with the returned data.
                  if (meetingFilePreResponseModel.data == null || meetingFilePreResponseModel.data.img == null) {
                    //审批资料尚未提交
                    if (Model.getRoles().contains("0")) {
                      showToast("组织人员尚未提交审批资料");
                    } else {
                      MeetingPreActivity.startActivity(mContex);
                    }
                  } else {
                    MeetingApprovalActivity.startActivity(mContex,meetingFilePreResponseModel.data);
                  }
              } else {
                showToast(meetingFilePreResponseModel.msg);
              }
            }
          });
    }
  }




  /**
   * Runs on the main thread when a RegisterSuccess event is posted while this activity is
   * registered. It shows a toast and opens the registration screen with the event's room number.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void checkSuccess(checkEvent.RegisterSuccess event){
    showToast("报到成功");
    MeetingRegisterActivity.startActivity(this,event.roomNum);
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void checkFial(checkEvent.RegisterFail event){
    // Shows the failure text carried by the event.
    showToast(event.msg);
  }


  /**
   * Unregister before super so no event arrives after destruction. The Constants fields set in
   * startActivity() and onCreate are reset, but the static Model is left as it was.
   */
  @Override protected void onDestroy() {
    if (BaseApplication.getInstance().getEventBus().isRegistered(this)){
      BaseApplication.getInstance().getEventBus().unregister(this);
    }
    Constants.mtId = null;
    Constants.mtName = null;
    Constants.mtType = null;

    super.onDestroy();
  }
}
