/*
 * Shows a station's detail screen for the MapPoiBean passed to startActivity. onCreate asks the
 * presenter for StationInfo by model.id, and showInfo stores the result in bean and fills the
 * views. Later clicks use bean and isManager to open sub-screens, and some of them are refused for
 * non-managers. Manager status is worked out on each call from the current User. The screen also
 * sends corrected coordinates, and it lets managers edit the fax field through a dialog that calls
 * the network API directly.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.ui.base.JustTextActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.map.StationHotActivity;
import com.dalnoren.norvodor.ui.service.map.StuffListActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.BaseMapPointDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailModel;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailPresenter;
import com.dalnoren.norvodor.ui.service.markerdetail.station.mp.ExpenseOpenActivity;
import com.dalnoren.norvodor.utils.StringUtils;
import com.dalnoren.norvodor.widget.FaceStatisticsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class StationDetailActivity extends BaseMapPointDetailActivity<MdetailPresenter, MdetailModel> {

    @BindView(R.id.summary_title_tv)
    TextView summaryTitleTv;
    @BindView(R.id.news_summary_photo_iv)
    ImageView newsSummaryPhotoIv;
    @BindView(R.id.face_count)
    FaceStatisticsLayout faceCount;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.dept_name)
    TextView deptName;
    @BindView(R.id.oil_gas)
    TextView oil_gas;
    @BindView(R.id.gsstuff)
    TextView gsstuff;
    @BindView(R.id.stuff_type)
    TextView stuffType;
    @BindView(R.id.party_member)
    TextView partyMember;
    @BindView(R.id.plan)
    TextView plan;
    @BindView(R.id.salary)
    TextView salary;

    private StationInfo bean;

    public static void startActivity(Context mContext, MapPoiBean item) {
        Intent intent = new Intent(mContext, StationDetailActivity.class);
        // model is assigned here as well as put in the Intent, and initData reads this field, so
        // it must be set before the activity starts.
        model = item;
        intent.putExtra("model", item);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Constants.gsId is set to the station id before the info request.
        Constants.gsId = model.id;
        mPresenter.getGasStationInfo(model.id);
    }

    @Override
    protected boolean isManager() {
        // True only when the user's department equals this station's id and the roles contain "2";
        // department must be non-null because equals is called on it.
        return User.getInstance().department.equals(model.id) && User.getInstance().getRoles().contains("2");
    }

    /**
     * Returns an empty list until showInfo has set bean. A manager gets every staff entry, each
     * marked emotion_type 1. Anyone else gets at most the single entry whose id matches theirs,
     * marked 0, and the loop stops at that match. Every entry visited gets gas_station_id stamped
     * with the station id.
     */
    public List<StationInfo.StuffBean> filterEmployee() {
        List<StationInfo.StuffBean> mData = new ArrayList<>();
        if (bean != null) {
            for (StationInfo.StuffBean stuffBean : bean.gasStationStaff) {
                stuffBean.gas_station_id = model.id;

                if (isManager()) {
                    stuffBean.emotion_type = 1;
                    mData.add(stuffBean);
                } else {
                    if (User.getInstance().id == stuffBean.id) {
                        stuffBean.emotion_type = 0;
                        mData.add(stuffBean);
                        return mData;
                    }
                }
            }
        }
        return mData;
    }

    @OnClick({R.id.party_member, R.id.station_hot, R.id.station_style, R.id.honor_show,
            R.id.gsstuff, R.id.stuff_type, R.id.plan, R.id.plan_fund, R.id.salary,R.id.oil_gas, R.id.salary_allocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.party_member:  //党团人数
                // Does nothing before the info arrives; the first %s receives gasStationCcpNu +
                // gasStationYccpNu and the second receives gasStationLmNu.
                if (bean != null) {
                    JustTextActivity.startActivity(mContext, "党团人数", String.format("党员人数：%s\n团员人数：%s",
                            bean.gasStationCcpNu + bean.gasStationYccpNu, bean.gasStationLmNu));
                }
                break;
            case R.id.station_hot:   //油站动态
                StationHotActivity.startActivity(mContext, "油站动态", 4, model.id, isManager());
                break;
            case R.id.station_style:  //员工心声
                // Unlike station_hot, this passes true whatever isManager returns.
                StationHotActivity.startActivity(mContext, "员工心声", 5, model.id, true);
                break;
            case R.id.honor_show:
                HonourHouseActivity.startActivity(mContext, model.id, "加油站获得荣誉", model.name, isManager(), "1");
                break;
            case R.id.gsstuff:
                // Only opens for users whose department is this station; for others the click is
                // ignored with no message.
                if (model.id.equals(User.getInstance().department)) {
                    StuffListActivity.startActivity(mContext, filterEmployee());
                }
                break;
            case R.id.stuff_type:
                if (isManager()) StuffTypeActivity.startActivity(mContext, model.id);
                else showToast("您没有操作权限");
                break;
            case R.id.plan:
                OpenPlanActivity.startActivity(mContext, isManager(), model.id, "目标任务公开", OpenPlanActivity.TaskType.加油站目标任务);
                break;
            case R.id.plan_fund:
                ExpenseOpenActivity.startActivity(mContext, model.id, isManager());
                break;
            case R.id.salary:
                // Both salary buttons open PublishActivity with listType 1 and differ only in
                // info_type and title, so its listType 2 date filter is never reached from here.
                PublishActivity.startActivity(mContext, generateParams(0, "员工奖惩"), 1);
                break;
            case R.id.oil_gas:
                if (isManager()) showFaxDialog();
                else showToast("您没有操作权限");
                break;
            case R.id.salary_allocation:
                PublishActivity.startActivity(mContext, generateParams(1, "薪酬分配"), 1);
                break;
        }
    }

    @Override
    public void showInfo(Object info) {
        bean = (StationInfo) info;
        String intrudce = "%s\n联系电话: %s";
        // Fills the header from the "%s\n联系电话: %s" template with the station name and its mobile
        // number.
        summaryTitleTv.setText(String.format(intrudce, bean.gasStationName, bean.mobile));
        companyName.setText(bean.branchName);
        deptName.setText(bean.areaName);
        faceCount.setDate(bean.emotion);
        oil_gas.setText(bean.fax);
        gsstuff.setText("加油站人数(" + bean.gasStationNu + "名)");
        stuffType.setText(bean.employmentType);
        // The total shown is the sum of all three member counts, while the click dialog splits
        // them into two lines.
        partyMember.setText("党团人数(" + (bean.gasStationCcpNu + bean.gasStationLmNu + bean.gasStationYccpNu) + "名)");
    }

    @Override
    protected void correcteLocation(double latByBD, double lonByBD) {
        // The coordinates are sent as strings, together with the station id and mapType "5".
        HashMap map = new HashMap();
        map.put("id", model.id);
        map.put("latitude", "" + latByBD);
        map.put("longitude", "" + lonByBD);
        map.put("mapType", "5");
        mPresenter.locationCorrecting(map);
    }

    public void faxUp(String s) {
        // Blank input is rejected locally and no request is sent.
        if (StringUtils.isBlank(s)) {
            showToast("输入有误");
            return;
        }
        HashMap params = new HashMap();
        params.put("gas_station_id", model.id);
        params.put("fax", s);
        NetWorks.getInstance().getApi().faxUp(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("修改失败");
                    }

                    @Override
                    public void onNext(ResponseModel<String> stringResponseModel) {
                        // Code 0 counts as success and updates the field with the submitted text.
                        // Any other code shows the server's msg, and a transport error shows a
                        // failure toast.
                        if (stringResponseModel.code == 0){
                            showToast("修改成功");
                            oil_gas.setText(s);
                        }   else{
                            showToast(stringResponseModel.msg);
                        }
                    }
                });
    }

    public void showFaxDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = View.inflate(getApplicationContext(), R.layout.include_editvie, null);
        builder.setView(view);
        builder.setTitle("修改柴汽比");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The inflated layout's root view must itself be an EditText for this cast.
            faxUp(((EditText) view).getText().toString());
            dialog.dismiss();
        });
        builder.show();
    }

    public HashMap generateParams(int info_type, String title) {
        HashMap map = new HashMap();
        // Builds the params map that PublishActivity reads. info_type is boxed to an Integer,
        // which matches its event comparison. "ar" holds a Boolean from isManager, and page_size
        // is fixed at 15.
        map.put("gas_station_id", model.id);
        map.put("info_type", info_type);
        map.put("title", title);
        map.put("page_size", 15);
        map.put("ar", isManager());
        return map;
    }

}
