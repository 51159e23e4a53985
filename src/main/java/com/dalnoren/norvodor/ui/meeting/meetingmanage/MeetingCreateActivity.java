/*
 * Form screen for creating a meeting. It collects a title, a province/city/district cascade read
 * from a local LitePal table, a street address, start and end date-times from chained date and
 * time dialogs, and four person lists. The person lists are picked in ContractsListActivity, which
 * reports back through a ContractsEvent on the application event bus. The handler reads the
 * matching static SparseArrayCompat in Config and keeps the comma-joined ids. On submit the fields
 * are validated, sent as a string map through NetWorks, and on code 0 a CreateEvent is posted and
 * the screen closes.
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.ContractsBean;
import com.dalnoren.norvodor.entity.party.AllInfoBean;
import com.dalnoren.norvodor.event.ContractsEvent;
import com.dalnoren.norvodor.event.CreateEvent;
import com.dalnoren.norvodor.global.Config;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.utils.TimeUtils;
import com.dalnoren.norvodor.widget.BaseDownListView;
import com.dalnoren.norvodor.widget.LocationDownList;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

public class MeetingCreateActivity extends BaseActivity {

    @BindView(R.id.activity_meeting_create)
    LinearLayout activityMeetingCreate;
    @BindView(R.id.start_time_chose_btn)
    ImageButton startTimeChoseBtn;
    @BindView(R.id.start_time_edt)
    TextView startTimeEdt;
    @BindView(R.id.end_time_chose_btn)
    ImageButton endTimeChoseBtn;
    @BindView(R.id.end_time_edt)
    TextView endTimeEdt;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.input_title)
    EditText inputTitle;
    @BindView(R.id.province)
    LocationDownList province;
    @BindView(R.id.city)
    LocationDownList city;
    @BindView(R.id.country)
    LocationDownList country;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.input_orger)
    TextView inputOrger;
    @BindView(R.id.input_lead)
    TextView inputLead;
    @BindView(R.id.input_people)
    TextView inputPeople;
    @BindView(R.id.input_liexi)
    TextView inputLiexi;
    private String startTime;
    private String endTime;
    private String province_str;
    private String city_str;
    private String country_str;

    /**
     * Only ctrList is cleared before launching; the other three Config lists are cleared in
     * onDestroy, so a new form starts with no participants carried over.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context, MeetingCreateActivity.class);
        Config.ctrList.clear();
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_create);
        // Binding must come before initView, which dereferences the bound toolbar and text views,
        // and before registration, since an event handler writes into those views.
        ButterKnife.bind(this);
        registerEvent();
        initView();
        initLoaction();
    }

    /**
     * The isRegistered check keeps the activity from registering twice if this path is ever
     * reached again.
     */
    private void registerEvent() {
        if(!BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering picker results to a destroyed activity, and
        // the static lists are emptied so the next form does not inherit these selections.
        if(BaseApplication.getInstance().getEventBus().isRegistered(this)){
            BaseApplication.getInstance().getEventBus().unregister(this);
        }
        Config.ctrList.clear();
        Config.leadList.clear();
        Config.orgList.clear();
        Config.liexiList.clear();
    }

    private void initView() {
        mtoolbar.setTitle("创建会议");
        setToolbar(mtoolbar);
        // A press opens the picker only in the rightmost fifth of the view; for example, with a
        // width of 500 px the x position must exceed 400. Returning true for every event consumes
        // all touches on the field. The flag strings "0" to "3" are the keys setChosedResult
        // switches on.
        inputPeople.setOnTouchListener((v,event)->{
            if(event.getAction()==MotionEvent.ACTION_DOWN && event.getX()>v.getWidth()*0.8){
               ContractsListActivity.startActivity(MeetingCreateActivity.this,"选择参会人员","2");
            }
            return true;
        });
        inputLead.setOnTouchListener((v,event)->{
            if(event.getAction()==MotionEvent.ACTION_DOWN && event.getX()>v.getWidth()*0.8){
                ContractsListActivity.startActivity(MeetingCreateActivity.this,"选择会议领导","0");
            }
            return true;
        });
        inputOrger.setOnTouchListener((v,event)->{
            if(event.getAction()==MotionEvent.ACTION_DOWN && event.getX()>v.getWidth()*0.8){
                ContractsListActivity.startActivity(MeetingCreateActivity.this,"选择组织人员","1");
            }
            return true;
        });
        inputLiexi.setOnTouchListener((v,event)->{
            if(event.getAction()==MotionEvent.ACTION_DOWN && event.getX()>v.getWidth()*0.8){
                ContractsListActivity.startActivity(MeetingCreateActivity.this,"选择列席人员","3");
            }
            return true;
        });
    }


    private void initLoaction() {
        //初始化省市县三级联动
        List<AllInfoBean> sheng=DataSupport.where("level=? and code=? ","1","610000").find(AllInfoBean.class);
        province.setOnChosedLitener(new BaseDownListView.XDLListener<AllInfoBean>() {
            @Override
            public void onChosed(AllInfoBean result) {
                 province_str=result.getName();
                List<AllInfoBean> shi=DataSupport.where("level=? and sheng=?","2",result.getSheng()).find(AllInfoBean.class);
                city.setOnChosedLitener(new BaseDownListView.XDLListener<AllInfoBean>() {
                    @Override
                    public void onChosed(AllInfoBean result) {
                        city_str=result.getName();
                        // District rows are found by the chosen city's own sheng and di values,
                        // not by its name.
                        List<AllInfoBean> xian=DataSupport.where("level=? and sheng=? and di=? ","3", result.getSheng(), result.getDi()).find(AllInfoBean.class);
                        country.setOnChosedLitener(new BaseDownListView.XDLListener<AllInfoBean>() {
                            @Override
                            public void onChosed(AllInfoBean result) {
                                country_str=result.getName();
                            }
                        });
                        country.setItemsData(xian);
                    }
                });
                city.setItemsData(shi);
            }
        });
        province.setItemsData(sheng);
        province.setEnabled(false);


    }

    /**
     * Both time buttons share one dialog path, and the button id is passed along so the later
     * callbacks know whether to write startTime or endTime.
     */
    @OnClick({R.id.start_time_chose_btn, R.id.end_time_chose_btn,R.id.submit_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_time_chose_btn:
            case R.id.end_time_chose_btn:
                showDatePickerDialog(view.getId());
                break;
            case R.id.submit_create:
                attempSubmit();
                break;
        }
    }

    private void attempSubmit() {
         // Nothing is sent unless validation passes. The id builders used by postCreateMeeting are
         // filled by the same events that fill the text views isallfill checks.
         if(!isallfill())return;
        Observable<ResponseModel<String>> updateMeeting = postCreateMeeting();
        updateMeeting.subscribe(new Subscriber<ResponseModel<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading("正在创建");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showToast("创建失败");
            }

            @Override
            public void onNext(ResponseModel<String> stringResponseModel) {
                hideLoading();
                // Code 0 means the server accepted the meeting. CreateEvent lets other bus
                // subscribers react before this screen finishes. Any other code shows the server's
                // msg.
                if(stringResponseModel.code==0){
                    showToast("创建成功");
                    BaseApplication.getInstance().getEventBus().post(new CreateEvent());
                    MeetingCreateActivity.this.finish();
                }else{
                    showToast(stringResponseModel.msg);
                }
            }
        });

    }

    /**
     * Runs on the main thread because it sets text on views. Each event replaces the stored id
     * builder for its flag with a new one rather than appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setChosedResult(ContractsEvent event){
        StringBuilder strResult=new StringBuilder();
        StringBuilder orgresult=new StringBuilder();
        switch (event.flag){
            case "0":
                assembleResult(strResult, orgresult, Config.leadList);
                inputLead.setText(strResult.toString());
                leadIds=orgresult;
                break;
            case "1":
                assembleResult(strResult, orgresult, Config.orgList);
                inputOrger.setText(strResult.toString());
                orgIds=orgresult;
                break;
            case "2":
                assembleResult(strResult, orgresult, Config.ctrList);
                attendsIds=orgresult;
                inputPeople.setText(strResult.toString());
                break;
            case "3":
                assembleResult(strResult, orgresult, Config.liexiList);
                liexiIds=orgresult;
                inputLiexi.setText(strResult.toString());
                break;
        }

    }

    /**
     * Names are capped at eight for display, while every id is kept. For example, ten entries give
     * eight names joined by "、" and ten ids joined by ",". An empty array leaves both builders
     * empty. Order follows the array's index order, which is ascending key order.
     */
    private void assembleResult(StringBuilder strResult,StringBuilder orgresult,SparseArrayCompat<ContractsBean> results){
        int tempInt=results.size()<8?results.size():8;
        for( int i=0;i<results.size();i++){
            if(i==0){
                strResult.append(results.valueAt(i).name);
                orgresult.append(""+results.valueAt(i).id);
            }else {
                if(i<tempInt) strResult.append ("、"+ results.valueAt(i).name);
                orgresult.append(","+results.valueAt(i).id);
            }
        }
    }

    //提交附带的参数
    private StringBuilder attendsIds;
    /**
     * Each of these stays null until setChosedResult handles its flag.
     */
    private StringBuilder leadIds;
    private StringBuilder orgIds;
    private StringBuilder liexiIds;
    /**
     * Builds the request map under the server's keys. The creator comes from the User singleton,
     * and the location fields hold whatever names the dropdown callbacks last stored. The
     * scheduler transformer is applied here, so callers only need to subscribe.
     */
    private Observable<ResponseModel<String>> postCreateMeeting(){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("createPerson",""+User.getInstance().id);
        params.put("createPersonName", User.getInstance().name);
        params.put("theme",inputTitle.getText().toString());
        params.put("province",province_str);
        params.put("city",city_str);
        params.put("district",country_str);
        params.put("address", detailAddress.getText().toString());
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("peoples", attendsIds.toString());
        params.put("meetingleader", leadIds.toString());
        params.put("orgPerson", orgIds.toString());
        params.put("attendPerson", liexiIds.toString());
        Observable<ResponseModel<String>> observable = NetWorks.getInstance().getApi().createMeeting(params);
        return observable.compose(RxSchedulers.applyIOToMainThreadSchedulers());
    }

    private boolean  isallfill(){
             // All text inputs and both times must be non-blank before the order check runs.
             if( TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) ||
                     StringUtils.isBlank(inputTitle) || StringUtils.isBlank(inputLead) ||
                     StringUtils.isBlank(inputLiexi) || StringUtils.isBlank(inputOrger) ||
                     StringUtils.isBlank(inputPeople)|| StringUtils.isBlank(detailAddress)
                 ){
                 showToast("请输入完整条件");
             }else if( startTime.compareTo(endTime)>0 ){
                 showToast("日期区间输入有误");
             }else {
                 return true;
             }
        return false;

    }

    //创建日期选择框
    private void showDatePickerDialog(int id) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    switch (id){
                        case R.id.start_time_chose_btn:
                            startTime=year+"-"+StringUtils.formeSigle(month+1)+"-"+StringUtils.formeSigle(dayOfMonth);
                            break;
                        case R.id.end_time_chose_btn:
                            endTime=year+"-"+StringUtils.formeSigle(month+1)+"-"+StringUtils.formeSigle(dayOfMonth);
                            break;
                    }
                    // After a 1000 ms wait the time dialog opens for the same button id. The
                    // in-time callback is empty, so only the timeout matters.
                    TimeUtils.setInterval(1000L, new TimeUtils.DoCallBack() {
                        @Override
                        public void inTimeTodo() {
                        }
                        @Override
                        public void outTimeTodo() {
                            //创建时间选择
                            showTimePicker(id);
                        }
                    });
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    private void showTimePicker(int id){
        Calendar calendar = Calendar.getInstance();
         TimePickerDialog timePickerDialog=new TimePickerDialog(this,
                 (view, hourOfDay, minute) -> {
                     switch (id){
                         case R.id.start_time_chose_btn:
                             // The first ten characters are kept, which is the date written by the
                             // date dialog, and any earlier time is replaced. Two spaces separate
                             // the date and the time. The dialog uses 24-hour mode, as set by the
                             // final true argument.
                             startTime = startTime.substring(0, 10) + "  " + StringUtils.formeSigle(hourOfDay) + ":" + StringUtils.formeSigle(minute);
                             startTimeEdt.setText(startTime);
                             break;
                         case R.id.end_time_chose_btn:
                             endTime = endTime.substring(0, 10) + "  " + StringUtils.formeSigle(hourOfDay) + ":" + StringUtils.formeSigle(minute);
                             endTimeEdt.setText(endTime);
                             break;
                     }

                 },
                 calendar.get(Calendar.HOUR_OF_DAY),
                 calendar.get(Calendar.MINUTE),
                 true);
         timePickerDialog.show();
    }
}
