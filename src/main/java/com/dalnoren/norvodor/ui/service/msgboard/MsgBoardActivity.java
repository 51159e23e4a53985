/*
 * Shows a grid of seven message boards and opens the publish screen for whichever board is tapped.
 * The grid pairs label strings from a resource array with drawable icons. Each grid position maps
 * to a numeric board type and title. Before the publish screen opens, generateParams builds its
 * request map, which depends on whether the current user holds the role matching that board type.
 */
package com.dalnoren.norvodor.ui.service.msgboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.ui.adapter.GridViewAdapter;
import com.dalnoren.norvodor.ui.service.markerdetail.station.PublishActivity;
import com.dalnoren.norvodor.widget.NetsGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MsgBoardActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.gridView)
    NetsGridView gridView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MsgBoardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_board);
        ButterKnife.bind(this);
        initView();
        onClick();
    }

    private void initView() {
        setToolbar(mtoolbar);
        // The seven icons are added in the same order the click handler uses for positions 0 to 6,
        // so reordering them would show one board's icon on another board's cell.
        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.m1_1);
        resIds.add(R.drawable.m1_2);
        resIds.add(R.drawable.m1_3);
        resIds.add(R.drawable.m2_1);
        resIds.add(R.drawable.m2_2);
        resIds.add(R.drawable.m2_3);
        resIds.add(R.drawable.m3_1);
        gridView.setAdapter(new GridViewAdapter(mContext, Arrays.asList(getResources()
                .getStringArray(R.array.msg_board)), resIds));
    }

    private void onClick() {
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The global gsId is overwritten with the user's department on every tap, before the
            // publish screen starts, so that screen sees the current value.
            Constants.gsId = User.getInstance().department;
            // Positions 0 to 6 map to board types 5 to 11, and every board opens the publish
            // screen with the same mode argument, 2. Any other position does nothing.
            switch (position) {
                case 0:
                    PublishActivity.startActivity(mContext, generateParams("5", "党委书记"), 
                            2);
                    break;
                case 1:
                    PublishActivity.startActivity(mContext, generateParams("6", "总经理"),
                            2);
                    break;
                case 2:
                    PublishActivity.startActivity(mContext, generateParams("7", "信访举报"),
                            2);
                    break;
                case 3:
                    PublishActivity.startActivity(mContext, generateParams("8", "库站管理"),
                            2);
                    break;
                case 4:
                    PublishActivity.startActivity(mContext, generateParams("9", "党建工作"),
                            2);
                    break;
                case 5:
                    PublishActivity.startActivity(mContext, generateParams("10", "群团工作"),
                            2);
                    break;
                case 6:
                    PublishActivity.startActivity(mContext, generateParams("11", "宣传工作"),
                            2);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds the request map for one board. For example, with info_type "7" and a user whose roles
     * contain "7", the map holds user_id 0, ar false, info_type 7, the given title and page_size
     * 15. A user without that role gets their own id and ar true instead.
     */
    public HashMap generateParams(String info_type, String title) {
        HashMap hashMap = new HashMap();
        hashMap.put("time", "");
        // users holding the role for this board see every message, others only their own
        if (User.getInstance().getRoles().contains(info_type)) {
            hashMap.put("user_id", 0);
            hashMap.put("ar", false);
        } else {
            hashMap.put("user_id", User.getInstance().id);
            hashMap.put("ar", true);
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric string. Every caller here
        // passes digits, and the board type goes into the map as a number, not text.
        hashMap.put("info_type", Integer.valueOf(info_type));
        hashMap.put("title", title);
        // Fixed paging size for the publish screen's requests; it does not change between boards.
        hashMap.put("page_size", 15);
        return hashMap;
    }
}
