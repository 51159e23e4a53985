package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.meeting.TravelSchedu;
import com.dalnoren.norvodor.global.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * 行程安排详情
 */

public class TravelDetailActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar         mtoolbar;
    @BindView(R.id.schedu)
    TextView        schedu;

    /**
     * Set by startActivity before the screen opens and read in initView. startActivity also puts
     * it and the meeting roles in the Intent, from which onCreate reads them back when a new
     * process has lost them.
     */
    static TravelSchedu bean;

    public static void startActivity(Context context, TravelSchedu mBean){
        // Assigned before startActivity so initView shows this schedule rather than the previous
        // one.
        bean = mBean;
        Intent intent = new Intent(context, TravelDetailActivity.class);
        intent.putExtra("bean", mBean);
        intent.putExtra("mtType", (Serializable) Constants.mtType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        ButterKnife.bind(this);
        if (bean == null) {
            bean = (TravelSchedu) getIntent().getSerializableExtra("bean");
        }
        if (Constants.mtType == null) {
            Constants.mtType = (List<String>) getIntent().getSerializableExtra("mtType");
        }
        setToolbar(mtoolbar);
        initView();
    }

    private void initView() {
        // Leaders and organisers open others' trips, so they see the schedule's name; others see
        // their own trip under the logged-in user's name.
        String text = String.format(
                "姓名：%s\n" +
                "交通方式：%s\n" +
                "车次/航班：%s\n" +
                "抵达时间：%s\n" +
                "酒店名称：%s\n" +
                "酒店地址：%s\n" +
                "房间号：%s",
                (Constants.mtType.contains("0") || Constants.mtType.contains("1") ? bean.name : User.getInstance().name),
                bean.transportation,
                bean.trainFlight,
                bean.arrivalTime,
                bean.hotelName,
                bean.addRess,
                bean.roomNumber
        );

        schedu.setText(text);
    }
}
