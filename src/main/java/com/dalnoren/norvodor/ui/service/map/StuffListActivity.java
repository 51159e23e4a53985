/*
 * Shows a fixed list of station staff entries in a recycler view with pull-to-refresh and
 * load-more turned off, plus a menu item that opens EmotionPastRecordsActivity. startActivity
 * stores the list both in the static field and as a serializable Intent extra. onCreate prefers
 * the static value and falls back to the extra. initView then sets up the list before initData
 * either fills the adapter or shows the empty page.
 */
package com.dalnoren.norvodor.ui.service.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.station.StationInfo;
import com.dalnoren.norvodor.ui.adapter.OtherAdapter;
import com.dalnoren.norvodor.ui.service.markerdetail.station.EmotionPastRecordsActivity;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.ArrayList;
import java.util.List;

public class StuffListActivity extends BaseActivity {
    /**
     * The list is handed over through this static field. startActivity sets it and onDestroy clears
     * it; startActivity also puts it in the Intent, from which a recreated screen reads it back.
     */
    private static List<StationInfo.StuffBean> stuffs;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.mrecycleview)
    XRecyclerView mrecycleview;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    private OtherAdapter mAdapter;


    public static void startActivity(Context context, List<StationInfo.StuffBean> album) {
        stuffs = album;
        Intent intent = new Intent(context, StuffListActivity.class);
        // The list is copied into an ArrayList because putExtra needs a Serializable value and the
        // List interface is not one; the StuffBean elements must be serializable too for the extra
        // to be written.
        intent.putExtra("stuffs", new ArrayList<>(album));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_justlist_layout);
        ButterKnife.bind(this);
        // The static list wins when present; otherwise the copy from the Intent is used. If both
        // are missing, stuffs stays null and initData shows the empty page.
        if (stuffs == null) {
            stuffs = (List<StationInfo.StuffBean>) getIntent().getSerializableExtra("stuffs");
        }
        initView();
        initData();
    }

    private void initView() {
        setToolbar(mtoolbar);
        RxvUtils.init9DividerRxv(mrecycleview, this);
        mrecycleview.setPullRefreshEnabled(false);
        mrecycleview.setLoadingMoreEnabled(false);
    }

    private void initData() {
        mAdapter = new OtherAdapter(this, OtherAdapter.油站员工);
        mrecycleview.setAdapter(mAdapter);
        // A null list and an empty list take the same branch: the error pager shows its empty
        // state and no rows are drawn.
        if (stuffs != null && !stuffs.isEmpty()) {
            mAdapter.setList(stuffs);
            mAdapter.notifyDataSetChanged();
        } else {
            errorPager.setEmptyState(3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_emotion, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.history) {
            // The history item opens the records screen without any extras.
            startActivity(new Intent(getApplicationContext(), EmotionPastRecordsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        stuffs = null;
        super.onDestroy();
    }
}
