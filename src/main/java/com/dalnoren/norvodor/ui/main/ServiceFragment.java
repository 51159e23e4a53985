/*
 * Shows a service menu whose buttons all go through one click handler that opens the matching
 * screen. setContentView inflates the layout and binds it with ButterKnife, which also attaches
 * onClick to every id listed in its @OnClick annotation. onClick switches on the clicked view's
 * id. Most ids start an activity, either through that activity's own start helper or a plain
 * Intent, and one group of ids only shows a toast.
 */
package com.dalnoren.norvodor.ui.main;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseFragment;
import com.dalnoren.norvodor.entity.service.Album;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.ui.service.AdviceOnlineActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ExhibitonActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.ShowImageListActivity;
import com.dalnoren.norvodor.ui.service.HonourHouseActivity;
import com.dalnoren.norvodor.ui.service.PolicyAdviceActivity;
import com.dalnoren.norvodor.ui.service.PsychologyActivity;
import com.dalnoren.norvodor.ui.service.archives.ArchivesActivity;
import com.dalnoren.norvodor.ui.service.map.MapActivity;
import com.dalnoren.norvodor.ui.service.microbbs.MicroForumActivity;
import com.dalnoren.norvodor.ui.service.msgboard.MsgBoardActivity;

/**
 * 网上服务
 */
public class ServiceFragment extends BaseFragment {

    @Override
    public void setContentView() {
        // Binding must follow setContentView, since the click listeners are attached to views
        // found in getContentView().
        setContentView(R.layout.fragment_service);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    protected void initView() {
    }

    /**
     * An id handled in the switch but left out of this list would never reach onClick; all 26
     * listed ids have a case, so these bindings never reach default.
     */
    @OnClick({R.id.msg_board, R.id.institutional_norms,
            R.id.policy_advice, R.id.physicho_advice, R.id.micro_bbs,
            R.id.micro_gallery, R.id.micro_classroom, R.id.micro_cards, R.id.micro_video,
            R.id.map_room, R.id.record_room, R.id.honour_room, R.id.reading_room,
            R.id.tickets_film, R.id.tickets_tour, R.id.tickets_show,
            R.id.fare_water, R.id.fare_energy, R.id.fare_gas, R.id.fare_phone, R.id.fare_domestic,
            R.id.food, R.id.group_car_purchase, R.id.secondhand_car, R.id.proxy_dealing_car,R.id.big_news})
    public void onClick(View view) {
        // Only the clicked view's id selects the destination; no other state is consulted.
        switch (view.getId()) {
            //留言板
            case R.id.msg_board:
                MsgBoardActivity.startActivity(getActivity());
                break;
            //制度规范
            case R.id.institutional_norms:
                // The institutional_norms button opens AdviceOnlineActivity.
                AdviceOnlineActivity.startActivity(getActivity());
                break;
            //政策咨询
            case R.id.policy_advice:
                startActivity(new Intent(getActivity(), PolicyAdviceActivity.class));
                break;
            //心理咨询
            case R.id.physicho_advice:
                startActivity(new Intent(getActivity(), PsychologyActivity.class));
                break;
            //微论坛
            case R.id.micro_bbs:
                // The Intents for MicroForumActivity and MapActivity are built with the
                // application context; the other Intents use the hosting activity.
                startActivity(new Intent(getApplicationContext(), MicroForumActivity.class));
                break;
            //微展馆
            case R.id.micro_gallery:
                ExhibitonActivity.startActivity(getActivity());
                break;
            //微课堂
            case R.id.micro_classroom:
                PartyBuildActivity.startActivity(getActivity(),PartyBuildActivity.微讲堂);
                break;
            //微名片
            case R.id.micro_cards:
                // Passes a newly constructed, empty Album together with 4.
                ShowImageListActivity.startActivity(getActivity(), new Album(), 4);
                break;
            //微视频
            case R.id.micro_video:
                JustListActivity.startActivity(getActivity(),11);
                break;
            //地图室
            case R.id.map_room:
                startActivity(new Intent(getApplicationContext(), MapActivity.class));
                break;

            //档案室
            case R.id.record_room:
                startActivity(new Intent(getActivity(), ArchivesActivity.class));
                break;
            //荣誉室
            case R.id.honour_room:
                startActivity(new Intent(getActivity(), HonourHouseActivity.class));
                break;
            //未开放的栏目
            case R.id.reading_room:
            // These thirteen ids fall through to a single toast and start no activity.
            case R.id.tickets_film:
            case R.id.tickets_tour:
            case R.id.tickets_show:
            case R.id.fare_water:
            case R.id.fare_energy:
            case R.id.fare_gas:
            case R.id.fare_phone:
            case R.id.fare_domestic:
            case R.id.food:
            case R.id.group_car_purchase:
            case R.id.secondhand_car:
            case R.id.proxy_dealing_car:
                showToast("此栏目正在开发中,敬请期待...");
                break;
            case R.id.big_news:
                // big_news goes through start4PartyAffairs with 64, while micro_video uses
                // startActivity with 11.
                JustListActivity.start4PartyAffairs(getActivity(),64);
                break;
            // Reached only by an id with no case above, and does nothing.
            default:
                break;
        }
    }
}
