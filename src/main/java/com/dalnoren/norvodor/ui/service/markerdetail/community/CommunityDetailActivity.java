/*
 * Shows a league branch's detail screen for a map point and routes its honour, activity and
 * secretary buttons. The point arrives through the static model set in startActivity, and onCreate
 * binds views before requesting the branch info by model.id. showInfo stores the result in bean,
 * fills the labels and rebuilds the menu. Until bean is set, isManager returns false and the
 * secretary button does nothing.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.community;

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
import com.dalnoren.norvodor.entity.station.CommunityInfo;
import com.dalnoren.norvodor.ui.base.JustTextActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.map.StationHotActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.BaseMapPointDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailModel;
import com.dalnoren.norvodor.ui.service.markerdetail.MdetailPresenter;
import com.dalnoren.norvodor.utils.GlideUtils;

import java.util.HashMap;

public class CommunityDetailActivity extends BaseMapPointDetailActivity<MdetailPresenter,MdetailModel> {

    @BindView(R.id.news_summary_photo_iv) ImageView newsSummaryPhotoIv; //logo
    @BindView(R.id.summary_title_tv)      TextView  summaryTitleTv;        //团委及团支部信息
    @BindView(R.id.commuty_lead)        TextView commutyLead;      //团支部书记
    @BindView(R.id.tuanzhibu)           TextView tuanzhibu;        //团支委
    @BindView(R.id.community_menber)    TextView communityMenber;  //团员活力

        /**
         * Stays null until showInfo runs; isManager and the secretary click both check for null
         * before using it.
         */
        private CommunityInfo bean;

        public static void startActivity(Context context,  MapPoiBean item) {
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            model = item;
            intent.putExtra("model", item);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_community_detail);
            ButterKnife.bind(this);

            initView();

            initData();
        }

        private void initData() {
            mPresenter.getCommunityInfo(model.id);
        }

        @Override
        protected void correcteLocation(double latitude, double longitude) {
            HashMap map = new HashMap<>();
            map.put("id", model.id);
            map.put("latitude", "" + latitude);
            map.put("longitude", "" + longitude);
            // Same correction request as other point screens, with mapType "4" for this screen.
            map.put("mapType", "4");
            mPresenter.locationCorrecting(map);
        }

        @Override
        protected boolean isManager() {
            // The user is the manager only once info has loaded and the user's id equals the
            // branch's responsible id.
            return bean != null && User.getInstance().id==bean.responsible;
        }

        @OnClick({R.id.commuty_lead, R.id.show_honour, R.id.branch_hot})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.branch_hot:   //传入（我的标题，根据开头标志项，管理对象id，是否是管理员）
                    // 8 is passed as the leading marker together with this branch's id and the
                    // click-time manager flag.
                    StationHotActivity.startActivity(mContext, "团部活动", 8, model.id, isManager());
                    break;
                case R.id.show_honour:  //传入（团支部id，标题，团支部名称，是否管理员，层级标志）
                    HonourHouseActivity.startActivity(mContext, model.id,"团支部获得的荣誉",model.name, isManager(),"3");
                    break;
                case R.id.commuty_lead: //传入（我的标题， 团支部书记信息）
                    // A tap before the info has loaded is ignored rather than reading a null bean.
                    if (bean != null) {
                        JustTextActivity.startActivity(mContext, "支部书记信息",
                                String.format("团支部书记：%s\n团支部书记年龄：%s岁\n支部书记学历：%s",
                                        bean.secretary.name, bean.secretary.age, bean.secretary.education));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void showInfo(Object info) {
            bean = (CommunityInfo) info;
            // The logo is always the local comm drawable, whatever info was loaded.
            GlideUtils.displayNative(newsSummaryPhotoIv, R.drawable.comm);          //团支部logo
            summaryTitleTv.setText(String.format("团委名称：%s\n团支部名称：%s\n团支部地址：%s",
                    bean.leagueCommName, bean.leagueBranchName, bean.leagueBranchAdd));
            tuanzhibu.setText(bean.membersInfo);
            communityMenber.setText(bean.membersNu);
            // Asks Android to rebuild the options menu now that bean is set and isManager can
            // return true.
            invalidateOptionsMenu();
        }
    }
