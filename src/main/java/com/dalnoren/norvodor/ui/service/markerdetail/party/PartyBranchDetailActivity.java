/*
 * Shows the detail screen for a party-branch map point. onCreate binds the views and asks the
 * presenter for branch info keyed by the point's id. showInfo takes the loaded info, fills the
 * header, committee and member-count views, and unlocks the click targets. Until that info exists,
 * clicks re-send the request and manager status stays false. Manager status goes to the activity
 * and honour screens, and location corrections go to the presenter with map type "3".
 */
package com.dalnoren.norvodor.ui.service.markerdetail.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.entity.station.PatryInfo;
import com.dalnoren.norvodor.ui.base.JustTextActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.map.StationHotActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.BaseMapPointDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailModel;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailPresenter;
import com.dalnoren.norvodor.utils.GlideUtils;

import java.util.HashMap;

public class PartyBranchDetailActivity extends BaseMapPointDetailActivity<MdetailPresenter, MdetailModel> {

    public static void startActivity(Context mcontext, MapPoiBean item) {
        Intent intent = new Intent(mcontext, PartyBranchDetailActivity.class);
        // The point is handed over through the static model field, and in the intent for a
        // recreated screen. initData, the click handlers and correcteLocation all read it after
        // launch.
        model = item;
        intent.putExtra("model", item);
        mcontext.startActivity(intent);
    }

    /**
     * The last loaded branch info, null until showInfo runs; onClick and isManager both depend on
     * it being set.
     */
    private PatryInfo bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branchparty_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mPresenter.getPartyBranchInfo(model.id);
    }

    @OnClick({R.id.branch_hot, R.id.show_honour, R.id.party_lead, R.id.party_menber, R.id.eem_honour})
    public void onClick(View view) {
        // Before any info arrives, a click of any listed view retries the request instead of
        // opening a screen, so the secretary and member texts below never read a null bean.
        if (bean==null){
            initData();
            return;
        }
        switch (view.getId()) {
            case R.id.branch_hot://支部活动
                StationHotActivity.startActivity(mContext, "支部活动",7, model.id, isManager());
                break;
            case R.id.show_honour://支部荣誉
                HonourHouseActivity.startActivity(mContext, model.id, "党支部获得的荣誉",
                        model.name, isManager(), "2");
                break;
            case R.id.party_lead://支部书记信息
                // Joins the secretary's name, full- or part-time status, age and education into
                // one multi-line text for a plain text screen.
                JustTextActivity.startActivity(mContext, "支部书记信息", String.format("支部书记：%s\n支部书记专(兼)职：%s\n支部书记年龄：%s岁\n支部书记学历：%s",
                        bean.secretary.name, bean.secretary.fullpart, bean.secretary.age, bean.secretary.education));
                break;
            case R.id.party_menber://党员人数
                // Lists formal, probationary, league and retired member counts, one per line.
                JustTextActivity.startActivity(mContext, "党员人数", String.format("正式党员人数：%s\n预备党员人数：%s\n团员人数：%s\n离退休党员人数: %s", bean.ccpNu, bean.yCcpNu, bean.lmNu, bean.rpmNu));
                break;

        }
    }

    @BindView(R.id.news_summary_photo_iv)
    ImageView newsSummaryPhotoIv;
    @BindView(R.id.summary_title_tv)
    TextView summaryTitleTv;
    @BindView(R.id.zhibu_weiy)
    TextView zhibuWeiy;
    @BindView(R.id.party_menber)
    TextView partyMenber;

    @Override
    public void showInfo(Object o) {
        // The presenter's result is cast to PatryInfo and kept, which enables the click handlers
        // and the manager check.
        bean = (PatryInfo) o;
        GlideUtils.displayNative(newsSummaryPhotoIv, R.drawable.flag);
        summaryTitleTv.setText(String.format("机关党委名称：%s\n支部名称：%s\n支部地址：%s", bean.partyCommitteeName, bean.partyBranchName, bean.branchAddress));
        zhibuWeiy.setText(bean.committeeMember);
        // Only the formal member count appears on the button, e.g. ccpNu 12 gives "党员人数(12名)".
        partyMenber.setText("党员人数("+bean.ccpNu+"名" + ")");
        // Asks for the options menu to be rebuilt now that bean, and so isManager, has changed.
        invalidateOptionsMenu();

    }


    @Override
    protected void correcteLocation(double latitude, double longitude) {
        // Coordinates are sent as strings by concatenation, e.g. latitude 31.25 becomes "31.25";
        // mapType is fixed at "3" on this screen.
        HashMap map = new HashMap<>();
        map.put("id", model.id);
        map.put("latitude", latitude+"");
        map.put("longitude", longitude+"");
        map.put("mapType","3");
        mPresenter.locationCorrecting(map);
    }

    @Override
    protected boolean isManager() {
        // False while no info is loaded; otherwise true only when the current user's id equals the
        // branch's responsible id.
        return bean != null && User.getInstance().id == bean.responsible;
    }
}
