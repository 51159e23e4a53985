/*
 * Lists the preparation items of the meeting in Constants.mtId on two tabs, unfinished and
 * finished, and lets a user confirm an unfinished item as done. onCreate binds the views, builds
 * the list and adapter, then requests the items; the response is split by if_complete into the two
 * lists, and the unfinished list is shown first. The tab buttons switch the shared currentID and
 * the list given to the adapter, and restyle themselves. Tapping an item's icon opens a confirm
 * dialog, and commit sends the item's id and on success moves it to the front of the finished
 * list.
 */
package com.dalnoren.norvodor.ui.meeting.meetingpre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.api.NetWorks;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.base.ResponseData;
import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.meeting.MetPreBean;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.mvpframe.rx.RxSchedulers;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewAdapter;
import com.dalnoren.norvodor.widget.easyrecycleview.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MeetPreNewActivity extends BaseActivity {


    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.pre_one_button)
    TextView preOneButton;
    @BindView(R.id.pre_two_button)
    TextView preTwoButton;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    /**
     * Both lists are filled only by initData's response and changed only by commit; the adapter
     * reads whichever one changeDatasource last gave it.
     */
    private MyListAdapter mAdapter;
    private List<MetPreBean> unfinishedlist = new ArrayList<>();
    private List<MetPreBean> finishedlist = new ArrayList<>();
    /**
     * 0 means the unfinished tab and 1 the finished tab; it starts at 0 to match the list initData
     * shows first, and item binding reads it to enable or disable the icon.
     */
    private int currentID = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeetPreNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_pre_new);
        // Binding has to happen before initView, which uses the bound toolbar and list view.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the response handler calls changeDatasource, which needs
        // mAdapter to exist.
        initData();
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("meetingId", Constants.mtId);
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // callbacks can touch views.
        NetWorks.getInstance().getApi().meetingPre(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseData<MetPreBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the lists stay empty and the error
                        // pager is left unchanged.
                        showToast("获取议程失败");
                    }

                    @Override
                    public void onNext(ResponseData<MetPreBean> travelScheduResponseData) {
                        // A code of 0 means success; any other code shows the server's msg and
                        // leaves both lists empty.
                        if (travelScheduResponseData.code == 0) {
                            for (MetPreBean metPreBean : travelScheduResponseData.data) {
                                // An if_complete of 0 goes to the unfinished list and every other
                                // value goes to the finished list. Items are appended, so the
                                // lists keep the server's order.
                                if (metPreBean.if_complete == 0) {
                                    unfinishedlist.add(metPreBean);
                                } else {
                                    finishedlist.add(metPreBean);
                                }
                            }
                            // Shows the unfinished list, which matches the starting currentID of
                            // 0.
                            changeDatasource(unfinishedlist);
                        } else {
                            showToast(travelScheduResponseData.msg);
                        }

                    }
                });
    }

    private void initView() {
        mtoolbar.setTitle(getString(R.string.met_pre));
        setToolbar(mtoolbar);
        RxvUtils.initSimpleDividerRxv(mrecycleview, mContext);
        // Paging and pull-to-refresh are off; rows change only through initData's single request
        // and commit.
        mrecycleview.setLoadingMoreEnabled(false);
        mrecycleview.setPullRefreshEnabled(false);
        mAdapter = new MyListAdapter();
        mrecycleview.setAdapter(mAdapter);
    }


    @OnClick({R.id.pre_one_button, R.id.pre_two_button})
    public void onViewClicked(View view) {
        // Tapping the tab that is already selected returns early, skipping both the list swap and
        // the restyle at the end.
        switch (view.getId()) {
            case R.id.pre_one_button:
                if (currentID != 0) {
                    currentID = 0;
                    changeDatasource(unfinishedlist);
                } else {
                    return;
                }
                break;
            case R.id.pre_two_button:
                if (currentID != 1) {
                    currentID = 1;
                    changeDatasource(finishedlist);
                } else {
                    return;
                }
                break;
        }
        changeTitleStyle();
    }

    private void changeDatasource(List<MetPreBean> datas) {
        // An empty list switches the error pager to its empty state instead of leaving a blank
        // screen; a non-empty list hides the pager.
        if (datas.isEmpty()) {
            errorPager.setEmptyState(3);
        } else {
            errorPager.setHide();
        }
        mAdapter.setList(datas);
        mAdapter.notifyDataSetChanged();
    }

    private void changeTitleStyle() {
        // The selected tab gets white text on the red shape drawable, and the other gets red text
        // with no background.
        switch (currentID) {
            case 0:
                preOneButton.setTextColor(Color.WHITE);
                // View.setBackground was added in API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    preOneButton.setBackground(getResources().getDrawable(R.drawable.shape_title_switch_red));
                } else {
                    preOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_switch_red));
                }
                preTwoButton.setTextColor(Color.RED);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    preTwoButton.setBackground(null);
                } else {
                    preTwoButton.setBackgroundDrawable(null);
                }
                break;
            case 1:
                preTwoButton.setTextColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    preTwoButton.setBackground(getResources().getDrawable(R.drawable.shape_title_switch_red));
                } else {
                    preTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_title_switch_red));
                }
                preOneButton.setTextColor(Color.RED);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    preOneButton.setBackground(null);
                } else {
                    preOneButton.setBackgroundDrawable(null);
                }
                break;
        }
    }

    /**
     * The id is sent as "ids". position must still index the same item in unfinishedlist when the
     * response arrives, because the success branch moves the item by that index.
     */
    private void commit(String id, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", id);
        NetWorks.getInstance().getApi().meetingPreSub(params)
                .compose(RxSchedulers.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ResponseModel<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("提交失败");
                    }

                    @Override
                    public void onNext(ResponseModel<String> travelScheduResponseData) {
                        if (travelScheduResponseData.code == 0) {
                            // The item is copied to the head of the finished list before it is
                            // removed; reversing the two steps would copy the item that moved into
                            // its slot instead.
                            finishedlist.add(0, unfinishedlist.get(position));
                            unfinishedlist.remove(position);
                            // On the finished tab, the grown finished list is shown again. Otherwise
                            // row 0 triggers a full refresh, and other rows animate the removal, then
                            // rebind from position onward because those rows shifted up by one.
                            // For example, removing index 2 of 5 leaves 4 rows, so 4 - 2 = 2
                            // rows from index 2 are rebound.
                            if (currentID != 0) {
                                changeDatasource(finishedlist);
                            } else if (position != 0) {
                                mAdapter.notifyItemRemoved(position);
                                mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount() - position);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(travelScheduResponseData.msg);
                        }
                    }
                });
    }

    /**
     * Uses a single row layout and a single view type, so every row is bound the same way.
     */
    class MyListAdapter extends EasyRecyclerViewAdapter {

        @Override
        public int[] getItemLayouts() {
            return new int[]{R.layout.item_todo};
        }

        @Override
        public int getRecycleViewItemType(int position) {
            return 0;
        }

        @Override
        public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, final int position) {
            ImageView icon = (ImageView) viewHolder.findViewById(R.id.togo_todo);
            final MetPreBean temp = (MetPreBean) getItem(position);
            viewHolder.setText(R.id.tvName, temp.meeting_name);
            // The icon is enabled only on the unfinished tab, so finished rows cannot be confirmed
            // again.
            if (currentID == 0) {
                icon.setEnabled(true);
            } else {
                icon.setEnabled(false);
            }
            // A new listener replaces the old one on each bind, so it captures the current row's
            // item and position.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when Constants.mtType contains "1"; otherwise the tap
                    // does nothing.
                    if (Constants.mtType.contains("1")) {
                        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
                        builer.setMessage("您确认已经完成了吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming calls commit with the bound item's id and row
                                // position; cancelling just closes the dialog.
                                commit(temp.id, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builer.show();
                    }
                }
            });
        }

    }
}
