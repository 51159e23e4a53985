/*
 * Hosts the front-line fax page. startActivity packs station name, station id and an upload flag
 * into the intent. onCreate sets the toolbar title and places a StuffStyleFragment built from
 * those extras into the frame container. The class is marked deprecated.
 */
package com.dalnoren.norvodor.ui.service.markerdetail.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.service.ExhibitionHall.StuffStyleFragment;

/**
 * 一线传真
 */
@Deprecated
public class FaxActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    /**
     * The edit flag travels as "canUpload", alongside "stationName" and "stationId".
     */
    public static void startActivity(Context context,String name,boolean edit,String id){
        Intent intent=new Intent(context,FaxActivity.class);
        intent.putExtra("stationName",name);
        intent.putExtra("stationId",id);
        intent.putExtra("canUpload",edit);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_hot);
        ButterKnife.bind(this);
        initFragment();
    }

    private void initFragment() {
        mtoolbar.setTitle("一线传真");
        setToolbar(mtoolbar);
        // replace swaps out whatever fragment is already in the frame; a missing "canUpload" extra
        // reaches the fragment as false.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, StuffStyleFragment.newInstance(getIntent().getStringExtra("stationName"),getIntent().getBooleanExtra("canUpload", false),getIntent().getStringExtra("stationId"))).commit();
    }
}
