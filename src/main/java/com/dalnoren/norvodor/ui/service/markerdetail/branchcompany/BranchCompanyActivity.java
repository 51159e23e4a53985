/*
 * Shows a branch company's detail screen for a map point and routes its buttons to the related
 * list, plan, activity and honour screens. The point arrives through the static model that
 * startActivity fills, and onCreate binds the views before initData asks the presenter for the
 * branch info. showInfo casts whatever it receives to BranchInfo and fills the four count labels.
 * isManager and model.id are read at each click, so every opened screen gets the current user's
 * rights for this branch.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.branchcompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.entity.station.BranchInfo;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.map.StationHotActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.BaseMapPointDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailModel;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailPresenter;
import com.dalnoren.norvodor.ui.service.markerdetail.station.OpenPlanActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StuffQueryActivity;

import java.util.HashMap;

public class BranchCompanyActivity extends BaseMapPointDetailActivity<MdetailPresenter, MdetailModel>{

    @BindView(R.id.community_num)   TextView communityNum;      // 团员人数
    @BindView(R.id.party_member)    TextView partyMember;       //党员人数
    @BindView(R.id.staff_count)     TextView staffCount;        //员工人数
    @BindView(R.id.station_num)     TextView stationNum;        //加油站数量
    @BindView(R.id.summary_title_tv)     TextView summaryTitleTv;        //分公司名称及简介
    /**
     * The item travels through the shared static model, so the screen shows whichever item was
     * started last; the Intent carries it too, for a recreated screen.
     */
    public static void startActivity(Context context, MapPoiBean item) {
        Intent intent = new Intent(context, BranchCompanyActivity.class);
        model = item;
        intent.putExtra("model", item);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branchcompany_detail);
        ButterKnife.bind(this);

        // initView and initData run only after ButterKnife.bind, so the bound TextViews already
        // exist when data is displayed.
        initView();

        initData();
    }

    private void initData() {
        // model.id comes from the static model, so the info requested is for whichever point was
        // started last.
        mPresenter.getBranchCompanyInfo(model.id);
    }

    @Override
    protected void correcteLocation(double latitude, double longitude) {
        // The coordinates become strings by concatenation, e.g. latitude 31.25 gives "31.25".
        // mapType is fixed per detail screen: "2" here, "4" on the community screen.
        HashMap map = new HashMap<>();
        map.put("id", model.id);
        map.put("latitude", "" + latitude);
        map.put("longitude", "" + longitude);
        map.put("mapType", "2");
        mPresenter.locationCorrecting(map);
    }

    @Override
    protected boolean isManager() {
        // True only when the current user's responsibleId equals this branch's id and the user's
        // roles contain "1"; either check failing gives false.
        return User.getInstance().responsibleId.equals(model.id) && User.getInstance().getRoles().contains("1");
    }

    @OnClick({R.id.staff_count, R.id.party_member, R.id.community_num, R.id.station_num, R.id.oil_sales,
            R.id.nuoil_sales, R.id.oil_nets, R.id.company_hot, R.id.company_honour})
    public void onClick(View view) {
        // Set on every listed click, before the switch, so the global branch id matches this
        // screen even for the branch that launches nothing.
        Constants.branchId=model.id;
        switch (view.getId()) {
            case R.id.staff_count:   //员工人数
                // Staff uses the branch id, but party members use ppoId and league members use
                // plmoId, so each list is keyed by its own organisation id.
                StuffQueryActivity.startActivity(mContext, 3, model.id);
                break;
            case R.id.party_member:  //党员人数
                StuffQueryActivity.startActivity(mContext, 0, model.ppoId);
                break;
            case R.id.community_num: //团员人数
                StuffQueryActivity.startActivity(mContext, 2, model.plmoId);
                break;
            case R.id.station_num:   //加油站信息
                // Only the number 14 is passed here; the branch id on this path exists only in
                // Constants.branchId, set above.
                JustListActivity.startActivity(mContext, 14);
                break;
            case R.id.oil_sales:     //传入（是否管理员，分公司Id，油品销售情况，分公司油品目标）上报油品信息
                // isManager() is evaluated at click time, so the opened plan screen gets the
                // user's rights as they are when the button is pressed.
                OpenPlanActivity.startActivity(mContext, isManager(), model.id, "油品销售情况", OpenPlanActivity.TaskType.分公司油品目标);
                break;
            case R.id.nuoil_sales:   //传入（是否管理员，分公司Id，非油品销售情况，分公司非油品）上报非油品信息
                OpenPlanActivity.startActivity(mContext, isManager(), model.id, "非油品销售情况", OpenPlanActivity.TaskType.分公司非油品);
                break;
            case R.id.oil_nets:      //传入（是否管理员，分公司Id，新开发网点情况，分公司网点情况）上报网点信息
                OpenPlanActivity.startActivity(mContext, isManager(), model.id, "新开发网点情况", OpenPlanActivity.TaskType.分公司网点情况);
                break;
            case R.id.company_hot:   //传入（标题，6，分公司Id，是否管理员）发布分公司活动
                StationHotActivity.startActivity(mContext, "分公司活动", 6, model.id, isManager());
                break;
            case R.id.company_honour: //传入（分公司Id，标题，分公司名称，是否管理员，标识）发布分公司荣誉
                HonourHouseActivity.startActivity(mContext, model.id, "所获荣誉", model.name, isManager(), "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void showInfo(Object info) {
        // The cast fails with a ClassCastException if anything other than a BranchInfo is passed.
        BranchInfo bean = (BranchInfo) info;
        // The title uses the model's name and a fixed second line, not any field of the loaded
        // info.
        summaryTitleTv.setText(model.name + "\n暂无");
        // Each count is wrapped in its label and unit, e.g. staffNu 12 gives "员工人数(12名)".
        staffCount.setText("员工人数(" + bean.staffNu + "名)");
        partyMember.setText("党员人数(" + bean.ccpNu + "名)");
        communityNum.setText("团员人数(" + bean.members + "名)");
        stationNum.setText("加油站数量(" + bean.gasStationNu + "座)");
    }
}
