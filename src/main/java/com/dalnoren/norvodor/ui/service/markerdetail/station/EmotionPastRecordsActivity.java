/*
 * Shows the current user's monthly emotion statistics and a page of past emotion records.
 * getEmotionRecordsData sends a single request built from the shared fields direction, id and
 * date. A successful reply fills the employee and manager statistics views and replaces the list.
 * The date picker changes date. Refresh and load-more set direction to 1 or -1 and move id to the
 * top or last record shown, then send the same request again.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.station.EmotionRecordsBean;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.adapter.OtherAdapter;
import com.dalnoren.norvodor.utils.DateUtils;
import com.dalnoren.norvodor.utils.GlideUtils;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.FaceStatisticsLayout;

import java.util.Calendar;
import java.util.HashMap;

import rx.Subscriber;

public class EmotionPastRecordsActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.date_tv)
    TextView dateTextView;
    @BindView(R.id.photo_img)
    ImageView photoImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.emotion_employee)
    FaceStatisticsLayout emotionEmployee;//员工信息

    @BindView(R.id.emotion_manager)
    FaceStatisticsLayout emotionManager;//经理信息

    @BindView(R.id.emotion_past_records)
    XRecyclerView emotionPastRecords;
    @BindView(R.id.emotion_date)
    TextView emotionDate;

    /**
     * Paging direction sent with each request: 1 for records above the cursor, -1 for below;
     * starts at 1.
     */
    private int direction = 1;
    /**
     * Cursor record id; 0 is used for the first load and whenever the list has no top or last
     * record.
     */
    private int id = 0;
    private OtherAdapter mAdapter;
    private DatePickerDialog dialog;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * Month sent as "time"; it starts at the current month and the picker replaces it with
     * "year-month" without zero padding, e.g. picker month index 2 gives month 3.
     */
    private String date = DateUtils.getNowYearMoth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion_past_records);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        getEmotionRecordsData();
    }


    private void initView() {
        mToolbar.setTitle("历史情绪");
        setToolbar(mToolbar);
        // This label keeps the starting month; a picked month is written to dateTextView instead.
        emotionDate.setText(DateUtils.getNowYearMoth());
        position.setText(User.getInstance().position);
        name.setText(User.getInstance().name);
        GlideUtils.display(photoImg, User.getInstance().getHead_portrait());
        RxvUtils.initSimpleDividerRxv(emotionPastRecords, this);
        onClick();
    }

    protected void onClick() {
        dateTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press in the rightmost fifth of the date text opens the picker, e.g. with
                // width 500 px a press at x 420 opens it and x 300 does not; returning true
                // consumes every touch on the view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() > v.getWidth() * 0.8) {
                        showDatePickerDialog();
                    }
                }
                return true;
            }
        });
    }


    private void getEmotionRecordsData() {
        NetWorks.getInstance().getRequestData().getEmotionRecords(setParams(direction, id, date))
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<EmotionRecordsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(ResponseModel<EmotionRecordsBean> data) {
                        // Only code 0 is handled; any other code shows nothing and leaves the
                        // screen unchanged.
                        if (data.code == 0) {
                            if (data.data.getIndMmotion() != null){
                                emotionEmployee.setDate(data.data.getIndMmotion());
                            }
                            if (data.data.getManEmotion() != null){
                                emotionManager.setDate(data.data.getManEmotion());
                            }
                            //历史情绪
                            if (data.data.getList() != null) {
                                // Every reply with a list builds and sets a new adapter, so a
                                // refresh or load-more page replaces the rows shown rather than
                                // adding to them.
                                mAdapter = new OtherAdapter(getApplicationContext(), OtherAdapter.历史情绪);
                                mAdapter.addAll(data.data.getList());
                                mAdapter.notifyDataSetChanged();
                                emotionPastRecords.setAdapter(mAdapter);
                                // On success the server's own message is shown as the toast.
                                showToast(data.msg);
                            } else {
                                showToast("暂无历史数据");
                            }
                        }

                    }

                });
    }


    /**
     * Builds the query from the user's department and id plus the given month, cursor and
     * direction, asking for 12 records per page.
     */
    private HashMap<String, String> setParams(int direction, int id, String date) {  //direction(int)上(1),下(-1);id:端头id;
        HashMap params = new HashMap<>();
        params.put("gas_station_id", User.getInstance().department);
        params.put("time", date);
        params.put("id", id);
        params.put("page_size", 12);
        params.put("direction", direction);
        params.put("user_id", User.getInstance().id);
        return params;
    }

    /**
     * 显示日期选择器
     */
    protected void showDatePickerDialog() {
        // The picker always opens on today's date, not on the last chosen month.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // DatePicker months count from 0, so one is added for both the query and the
                // label, e.g. index 0 becomes "-1" and "1月".
                monthOfYear = month + 1;
                date = year + "-" + monthOfYear;
                String _date = year + "年" + monthOfYear + "月";
                dateTextView.setText(_date);
                // The date text turns black once a month has been picked.
                dateTextView.setTextColor(Color.parseColor("#000000"));
                getEmotionRecordsData();
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        direction = 1;
        // With no top record the first page is requested from cursor 0; only this branch stops the
        // refresh indicator here.
        if (mAdapter.getTop() == null) {
            id = 0;
            getEmotionRecordsData();
            onRequestEnd();
        } else {
            EmotionRecordsBean temp = (EmotionRecordsBean) mAdapter.getTop();
            // If the top record has the id already requested, nothing newer is expected and no
            // request is sent.
            if (id == temp.getId()) {
                showToast("数据已经是最新的了");
            } else {
                // Otherwise the cursor moves to the top record, e.g. top id 58 asks for records
                // above 58 with direction 1.
                id = temp.getId();
                getEmotionRecordsData();
            }
        }

    }

    @Override
    public void onLoadMore() {
        direction = -1;
        // With no last record the first page is requested again from cursor 0, now with direction
        // -1.
        if (mAdapter.getLast() == null) {
            id = 0;
            getEmotionRecordsData();
        } else {
            EmotionRecordsBean temp = (EmotionRecordsBean) mAdapter.getLast();
            // If the last record has the id already requested, nothing older is expected and no
            // request is sent.
            if (id == temp.getId()) {
                showToast("没有更多数据");
            } else {
                // Otherwise the cursor moves to the last record, e.g. last id 20 asks for records
                // below 20.
                id = temp.getId();
                getEmotionRecordsData();
            }
        }
    }

    /**
     * Ends the list's refresh animation through RxvUtils.
     */
    private void onRequestEnd() {
        RxvUtils.stopRefresh(emotionPastRecords);
    }

}
