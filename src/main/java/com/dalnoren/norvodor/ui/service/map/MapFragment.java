/*
 * Shows one category of places on a map, clustering the markers, and lets the user search that
 * category by name. On creation it centres the map on a fixed point, starts a district search and,
 * when the result arrives, draws the district outline, fits the camera to it and loads every point
 * of the category. Search text goes through the presenter with isSearch true and ends in the
 * dropdown; picking an entry replaces the markers with that one place. Tapping a single marker
 * opens the detail screen matching the category, and the map view follows the lazy fragment
 * lifecycle.
 */
package com.dalnoren.norvodor.ui.service.map;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.entity.other.MapPoiBean;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameLazyFragment;
import com.dalnoren.norvodor.ui.service.clusterutil.clustering.ClusterManager;
import com.dalnoren.norvodor.ui.service.markerdetail.branchcompany.BranchCompanyActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.community.CommunityDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.party.PartyBranchDetailActivity;
import com.dalnoren.norvodor.ui.service.markerdetail.station.StationDetailActivity;
import com.dalnoren.norvodor.widget.SearchDropListView;

import java.util.HashMap;
import java.util.List;

public class MapFragment extends BaseFrameLazyFragment<MapPresenter, MapModel> implements MapContracts.View,
        BaiduMap.OnMapLoadedCallback,
        OnGetDistricSearchResultListener,
        ClusterManager.OnClusterItemClickListener<MapPoiBean> {
    /**
     * Category ids kept in the arguments; each one is sent to the server as mapType and also picks
     * the search hint and the detail screen on a marker tap.
     */
    public static final int 分公司 = 2;
    public static final int 加油站 = 5;
    public static final int 党支部 = 3;
    public static final int 团支部 = 4;
    public static final String CATEGORYID = "map_type";

    TextureMapView mapView;
    @BindView(R.id.search_editview)
    SearchDropListView searchEditview;
    private BaiduMap mBaiduMap;
    private DistrictSearch mDistrictSearch;
    private MapStatus ms;
    /**
     * Built on first use and then reused, so every request after the first shares this one map
     * instance.
     */
    private HashMap map;
    private ClusterManager<MapPoiBean> mClusterManager;

    public static MapFragment newInstance(int category_id) {
        MapFragment f = new MapFragment();
        Bundle b = new Bundle();
        b.putInt(CATEGORYID, category_id);
        // Only the category 分公司 stores false under this key; the other categories leave it unset.
        if (category_id == 分公司) {
            b.putBoolean("intent_boolean_lazyLoad", false);
        }
        f.setArguments(b);
        return f;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frgment_map);
        ButterKnife.bind(this, getContentView());
        initSearch();
        initMap();
    }

    private void initSearch() {
        searchEditview.dimBackground(getActivity());
        // No default branch, so an id outside the four constants leaves the hint unset.
        switch (bundle.getInt(CATEGORYID)) {
            case 分公司:
                searchEditview.setQueryHint("请输入分公司名称");
                break;
            case 党支部:
                searchEditview.setQueryHint("请输入党支部名称");
                break;
            case 团支部:
                searchEditview.setQueryHint("请输入团支部名称");
                break;
            case 加油站:
                searchEditview.setQueryHint("请输入加油站名称");
                break;
        }
        searchEditview.setRequestInterface(new SearchDropListView.RequestInterface<MapPoiBean>() {
            @Override
            public void onRequest(String keywords) {
                // Search requests pass isSearch true, so showPointer sends their results to the
                // dropdown and not to the clusters.
                mPresenter.loadPointer(assembleParams(keywords),true);
            }

            @Override
            public void onResponse(MapPoiBean object) {
                // Choosing a search result drops all markers, shows only that place and moves the
                // camera to it.
                mClusterManager.clearItems();
                mClusterManager.addItem(object);
                mClusterManager.cluster();
                moveTo(object.getPosition());
            }
        });
    }

    private HashMap assembleParams(String keywords) {
        // mapType is written once, while searchPara is overwritten on every call; initData's empty
        // string after a search for "abc" turns the map into mapType plus searchPara "".
        if (map == null) {
            map = new HashMap();
            map.put("mapType", bundle.getInt(CATEGORYID));
        }
        map.put("searchPara", keywords);
        return map;
    }

    private void initMap() {
        mapView = (TextureMapView) getContentView().findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Any touch on the map takes focus away from the search box.
        mBaiduMap.setOnMapTouchListener(event -> {
            searchEditview.clearFocus();
        });
        // Centres on a fixed point at zoom 7 first, then starts the district search whose result
        // loads the data; the cluster manager is created only after this call.
        initCenter();
        //设点
        mClusterManager = new ClusterManager<MapPoiBean>(getActivity(), mBaiduMap);
        initListener();
    }


    private void initListener() {
        mBaiduMap.setOnMapLoadedCallback(this);
        // The cluster manager listens to camera changes and marker taps, so it reclusters when the
        // view moves and dispatches taps to the listeners set below.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(cluster -> {
            // Tapping a cluster zooms in one level so it can split into smaller clusters or single
            // markers.
            MapStatusUpdate maps = MapStatusUpdateFactory.zoomIn();
            mBaiduMap.setMapStatus(maps);
            return false;
        });
        mClusterManager.setOnClusterItemClickListener(this);
    }

    //地图中心地点
    private void initCenter() {
        moveTo(new LatLng(36.60000, 109.48000), 7);
        // 初始化行政区划检索对象
        mDistrictSearch = DistrictSearch.newInstance();
        // 设置查询监听
        mDistrictSearch.setOnDistrictSearchListener(this);
        mDistrictSearch.searchDistrict(new DistrictSearchOption()
                .cityName("陕西省"));
    }

    private void moveTo(LatLng positon) {
        ms = new MapStatus.Builder().target(positon).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    private void moveTo(LatLng positon, float z) {
        ms = new MapStatus.Builder().target(positon).zoom(z).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }


    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // Removes every overlay before the outline is drawn.
        mBaiduMap.clear();
        if (districtResult != null) {
            if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取边界坐标点，并展示
                List<List<LatLng>> polyLines = districtResult.getPolylines();
                // With no outline data the method returns early and initData is skipped, so no
                // points are loaded.
                if (polyLines == null) {
                    return;
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Each polyline is drawn as a dotted line, and every one of its points widens the
                // bounds so the outline fits on screen.
                for (List<LatLng> polyline : polyLines) {
                    OverlayOptions ooPolyline11 = new PolylineOptions().width(8)
                            .points(polyline).dottedLine(true).color(0xAA00FF00);
                    mBaiduMap.addOverlay(ooPolyline11);
                    for (LatLng latLng : polyline) {
                        builder.include(latLng);
                    }
                }
                //定义地图状态
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
            // Runs for any non-null result, error or not, so points still load when the district
            // lookup fails; a null result loads nothing.
            initData();
        }
    }

    private void initData() {
        mPresenter.loadPointer(assembleParams(""),false);
    }

    @Override
    public void showPointer(List data,boolean isSearch) {
        if(isSearch){
            searchEditview.showResult(data);
        }else{
            // Points are added to the existing items rather than replacing them, then reclustered.
            mClusterManager.addItems(data);
            mClusterManager.cluster();
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        showToast(msg);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // The map view is paused and resumed together with the lazy fragment's visibility.
        mapView.onPause();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        mapView.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mapView != null) {
            mapView.destroyDrawingCache();
            Logger.d("Fragment.onDetach mapView.onDestory");
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The district search and map view are destroyed with the fragment's view, and the
        // presenter is released.
        mDistrictSearch.destroy();
        mapView.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    public void onMapLoaded() {
        Logger.d("地图加载完成");
    }

    @Override
    public boolean onClusterItemClick(MapPoiBean item) {
        // Opens the detail screen for the fragment's category; ids outside the four constants do
        // nothing, and false is returned in every case.
        switch (bundle.getInt(CATEGORYID)) {
            case 分公司:
                BranchCompanyActivity.startActivity(getActivity(), item);
                break;
            case 党支部:
                PartyBranchDetailActivity.startActivity(getActivity(), item);
                break;
            case 团支部:
                CommunityDetailActivity.startActivity(getActivity(), item);
                break;
            case 加油站:
                StationDetailActivity.startActivity(getActivity(), item);
                break;
        }
        return false;
    }
}
