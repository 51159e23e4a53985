/*
 * Builds a menu screen of five icon grids, each with a click listener that opens a different
 * screen. setContentView inflates the layout, binds the grid and title bar fields, then calls
 * initView. initView fills every grid with a GridViewAdapter made from a label list and an icon
 * list, then calls onClick to attach the listeners. Each listener maps a grid position to a
 * destination, so the order of a grid's labels and icons has to match the cases in its listener.
 * The first grid's party-management entry also checks the current user's partyMemberType before
 * opening.
 */
package com.dalnoren.norvodor.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseFragment;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.ui.adapter.GridViewAdapter;
import com.dalnoren.norvodor.ui.base.JustListActivity;
import com.dalnoren.norvodor.ui.meeting.meetingmanage.MeetingListActivity;
import com.dalnoren.norvodor.ui.news.localnews.LocalNewsActivity;
import com.dalnoren.norvodor.ui.news.partybuild.PartyBuildActivity;
import com.dalnoren.norvodor.ui.party.PartyManagementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartyFragment extends BaseFragment{

    /**
     * Set by ButterKnife.bind in setContentView and null before that, so initView and onClick may
     * run only after binding.
     */
    @BindView(R.id.part01_gridView)
    GridView gridView01;
    @BindView(R.id.part02_gridView)
    GridView gridView02;
    @BindView(R.id.part03_gridView)
    GridView gridView03;
    @BindView(R.id.part04_gridView)
    GridView gridView04;
    @BindView(R.id.part05_gridView)
    GridView gridView05;
    @BindView(R.id.title_bar)
    EaseTitleBar mtoolbar;

    /**
     * The first grid's two labels are built inline; the other four grids take their labels from
     * string array resources, with icons listed in the same order.
     */
    protected void initView() {
        // Labels and icons pair up by index: entry 0 of name goes with entry 0 of icon, party
        // management at position 0.
        List<String> name = new ArrayList<>();
        List<Integer> icon = new ArrayList<>();
        name.add("党群管理");
        name.add("会议管理");
        icon.add(R.drawable.party_management);
        icon.add(R.drawable.meeting_management);
        gridView01.setAdapter(new GridViewAdapter(getContext(),name,icon));

        //党委工作 R.array.party_commity
        List<Integer> icon05 = new ArrayList<>();
        // Five icons, one for each of the cases 0 to 4 in the gridView05 listener.
        icon05.add(R.drawable.d2_1);
        icon05.add(R.drawable.d2_2);
        icon05.add(R.drawable.d2_3);
        icon05.add(R.drawable.d2_4);
        icon05.add(R.drawable.d2_5);
        gridView05.setAdapter(new GridViewAdapter(getContext(),
                Arrays.asList(getResources().getStringArray(R.array.party_commity)),icon05));

        //党务公开R.array.party_affairs
        List<Integer> icon03 = new ArrayList<>();
        // Six icons, for cases 0 to 5 of the gridView03 listener.
        icon03.add(R.drawable.d3_1);
        icon03.add(R.drawable.d3_2);
        icon03.add(R.drawable.d3_3);
        icon03.add(R.drawable.d3_4);
        icon03.add(R.drawable.d3_5);
        icon03.add(R.drawable.d3_6);
        gridView03.setAdapter(new GridViewAdapter(getContext(),
                Arrays.asList(getResources().getStringArray(R.array.party_affairs)),icon03));

        //在线服务R.array.onling_count
        List<Integer> icon02 = new ArrayList<>();
        // Four icons, for cases 0 to 3 of the gridView02 listener.
        icon02.add(R.drawable.d4_1);
        icon02.add(R.drawable.d4_2);
        icon02.add(R.drawable.d4_3);
        icon02.add(R.drawable.d4_4);
        gridView02.setAdapter(new GridViewAdapter(getContext(),
                Arrays.asList(getResources().getStringArray(R.array.onling_count)),icon02));
        //其他R.array.party_others
        List<Integer> icon04 = new ArrayList<>();
        // Three icons, for cases 0 to 2 of the gridView04 listener.
        icon04.add(R.drawable.d5_1);
        icon04.add(R.drawable.d5_2);
        icon04.add(R.drawable.d5_3);
        gridView04.setAdapter(new GridViewAdapter(getContext(),
                Arrays.asList(getResources().getStringArray(R.array.party_others)),icon04));

        onClick();
    }

    protected void onClick() {
        // One Intent is shared by every gridView01 click, and each party-management tap sets its
        // target class again before starting it.
        Intent intent = new Intent();
        gridView01.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // Only partyMemberType values 0, 1 and 5 open party management; for any other
                // value the tap does nothing and shows no message.
                if (User.getInstance().partyMemberType == 0
                        || User.getInstance().partyMemberType == 5
                        || User.getInstance().partyMemberType == 1){
                    intent.setClass(getActivity(),PartyManagementActivity.class);
                    getActivity().startActivity(intent);
                }
            }else if (position == 1) {
                MeetingListActivity.startActivity(getApplicationContext());
            }
        });
        gridView05.setOnItemClickListener((parent, view, position, id) -> {
            // Each position passes its own number to LocalNewsActivity, from 72 at position 0 up
            // to 76 at position 4; any other position is ignored.
            switch (position) {
                case 0:
                    LocalNewsActivity.startActivity(getApplicationContext(),72);
                    break;
                case 1:
                    LocalNewsActivity.startActivity(getApplicationContext(),73);
                    break;
                case 2:
                    LocalNewsActivity.startActivity(getApplicationContext(),74);
                    break;
                case 3:
                    LocalNewsActivity.startActivity(getApplicationContext(),75);
                    break;
                case 4:
                    LocalNewsActivity.startActivity(getApplicationContext(),76);
                    break;
            }
        });
        gridView02.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    // Positions 0 to 2 pass 8, 9 and 20 to startActivity, while position 3 goes
                    // through start4PartyAffairs with 50.
                    JustListActivity.startActivity(getActivity(), 8);
                    break;
                case 1:
                    JustListActivity.startActivity(getActivity(), 9);
                    break;
                case 2:
                    JustListActivity.startActivity(getActivity(), 20);
                    break;
                case 3:
                    JustListActivity.start4PartyAffairs(getActivity(), 50);
                    break;
            }
        });

        gridView03.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0 and 1 open PartyBuildActivity with the 重大决策 and 费用管理 constants;
            // positions 2 to 5 open LocalNewsActivity with 82 to 85.
            switch (position){
                case 0:
                    PartyBuildActivity.startActivity(getActivity(), PartyBuildActivity.重大决策);
                    break;
                case 1:
                    PartyBuildActivity.startActivity(getActivity(), PartyBuildActivity.费用管理);
                    break;
                case 2:
                    LocalNewsActivity.startActivity(getActivity(),82);
                    break;
                case 3:
                    LocalNewsActivity.startActivity(getActivity(),83);
                    break;
                case 4:
                    LocalNewsActivity.startActivity(getActivity(),84);
                    break;
                case 5:
                    LocalNewsActivity.startActivity(getActivity(),85);
                    break;
            }
        });

        gridView04.setOnItemClickListener((parent,view,position,id)->{
            switch (position){
                case 0:
                    PartyBuildActivity.startActivity(getActivity(), PartyBuildActivity.主题专栏);
                    break;
                case 1:
                    LocalNewsActivity.startActivity(getActivity(),48);
                    break;
                case 2:
                    JustListActivity.startActivity(getActivity(), 10);
                    break;
            }
        });
    }

    @Override
    public void setContentView() {
        // The layout must be set before binding, because ButterKnife finds the fields in
        // getContentView(); initView then depends on those bound fields.
        setContentView(R.layout.fragment_party);
        ButterKnife.bind(this, getContentView());
        initView();
    }
}
