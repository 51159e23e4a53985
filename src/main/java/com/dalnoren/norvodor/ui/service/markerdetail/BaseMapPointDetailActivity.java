/*
 * Shared base for screens that show the detail of one map point: it centres a map on the point,
 * drops a marker there, and can locate the device so a subclass may correct the point's position.
 * onCreate restores the point and builds the presenter and model. The subclass must bind views and
 * call initView, which sets the title and runs initMap; initMap adds the marker and prepares a
 * location client that is not yet started. Choosing the add-location menu item starts the client,
 * and the first usable fix moves the camera, stops the client and calls correcteLocation.
 */
package com.dalnoren.norvodor.ui.service.markerdetail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;
import com.dalnoren.norvodor.mvpframe.util.TUtil;
import com.dalnoren.norvodor.ui.service.map.LocationFragment;

/**
 * 地图图标的基类activity
 */

public abstract class BaseMapPointDetailActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity implements MdetailContracts.View {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Static, so the point is set before a subclass screen starts. initView and initMap read its
     * name and position, so it must not be null then; onDestroy clears it. The subclasses' start
     * methods also put it in the Intent as "model", from which onCreate reads it back.
     */
    protected static MapPoiBean model;
    @BindView(R.id.toolbar_layout)
    protected CollapsingToolbarLayout mToolbarLayout;
    protected LocationFragment smf;
    protected BaiduMap baiduMap;
    /**
     * One marker icon per instance; initOverlay uses it, and onDestroy recycles it.
     */
    protected BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.popou);
    public M mModel;
    public P mPresenter;
    /**
     * Created in initLocation but started only from the add-location menu item; the listener stops
     * it again after each usable fix.
     */
    protected LocationClient mLocClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static point wins if already set; once it has been cleared, the copy stored under
        // "model" in the Intent is used, so a recreated screen still has a point.
        if (model == null) {
            model = (MapPoiBean) getIntent().getSerializableExtra("model");
        }
        // Index 0 is used for the presenter and index 1 for the model, in the same order as the
        // type parameters P and M.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // This class implements MdetailContracts.View, which extends BaseView, so the check always
        // passes and the presenter receives this view and the model.
        if (this instanceof BaseView)
            mPresenter.setVM(this, mModel);
    }

    protected void initView() {
        toolbar.setTitle(model.name);
        setToolbar(toolbar);
        mToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white));
        mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.primary_text_white));
        initMap();
        // Permissions are asked for after the map is set up; nothing here starts the location
        // client, so no fix is requested yet.
        checkPremission();
    }

    private void checkPremission() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request codes 0 and 1 tell the fine and coarse permission results apart.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        }
    }

    @Override
    public void onInternetError() {
        showToast("网络异常");
    }

    protected void initMap() {
        // The map fragment must be in the layout under R.id.spf; if it is missing, smf is null and
        // the next line throws.
        smf = (LocationFragment) getSupportFragmentManager().findFragmentById(R.id.spf);
        smf.getMapView().showZoomControls(false);
        baiduMap = smf.getBaiduMap();
        //设置地图缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
        // Applied after the zoom, this centres the map on the point while keeping zoom level 14.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(model.getPosition()));
        //添加图标
        initOverlay(model.getPosition());
        initLocation();
    }

    private void initLocation() {
        // My-location display is turned on here and turned off again in onDestroy.
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms asks for repeated fixes once the client is started, but the
        // listener stops it after the first usable one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

    }

    private void initOverlay(LatLng position) {
        // The marker sits at zIndex 9, cannot be dragged, and drops in with an animation.
        OverlayOptions ooA = new MarkerOptions().position(position).icon(bdA)
                .zIndex(9).draggable(false);
        ((MarkerOptions) ooA).animateType(MarkerOptions.MarkerAnimateType.drop);
        baiduMap.addOverlay(ooA);

    }

    protected BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or a map view that is already gone, is ignored, and the client keeps
            // running.
            if (location != null && smf.getMapView() != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is closer than the 14 used for the point, so the camera frames the
                // device's surroundings.
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Stopping after one fix means each press of the add-location item leads to a
                // single correcteLocation call with that fix's latitude and longitude.
                mLocClient.stop();
                correcteLocation(location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };
    //纠正位置

    protected abstract void correcteLocation(double latitude, double longitude);

    @Override
    protected void onPause() {
        // The map view follows the activity's pause and resume calls.
        smf.getMapView().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        smf.getMapView().onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop locating, disable my-location, destroy the map view, release the
        // icon and clear the static point, then run the presenter's onDestroy before super.
        mLocClient.stop();
        baiduMap.setMyLocationEnabled(false);
        smf.getMapView().onDestroy();
        mToolbarLayout.removeAllViews();
        bdA.recycle();
        model = null;
        if (mPresenter != null)
            mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only screens whose subclass reports a manager get the add-location item that starts
        // locating.
        if (isManager())
            getMenuInflater().inflate(R.menu.location_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-location item is always reported as handled; every other item falls through to
        // the base class, and its result is returned.
        boolean b = true;
        switch (item.getItemId()) {
            case R.id.add_location:
                Logger.d("开始定位");
                mLocClient.start();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    public void onRequestStart() {
        showLoading("正在加载...");
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
    }

    @Override
    public void onRequestError(String msg) {
        showToast(msg);
    }

    protected abstract boolean isManager();
}
