/*
 * Shows a screen with a toolbar, a search box with a button, and a divider-styled list. It acts as
 * the view for MatrixPresenter and MatrixModel through BaseFrameActivity, and ButterKnife wires
 * the search button click to onClick.
 */
package com.dalnoren.norvodor.ui.news.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.mvpframe.base.BaseFrameActivity;
import com.dalnoren.norvodor.utils.RxvUtils;
import com.dalnoren.norvodor.widget.ErrorPager;

import java.util.List;

/**
 * description: 传播矩阵
 */
public class MatrixActivity extends BaseFrameActivity<MatrixPresenter, MatrixModel> implements MatrixContracts.View,
        XRecyclerView.LoadingListener {
    @BindView(R.id.mtoolbar)
    Toolbar toolbar;
    @BindView(R.id.search_editview)
    EditText searchEditview;
    @BindView(R.id.search_btn)
    ImageButton searchBtn;
    @BindView(R.id.mrecycleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.error_pager)
    ErrorPager errorPager;
    MatrixPresenter presenter;

    /**
     * No extras are passed, so the screen opens in the same state every time.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MatrixActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);
        // Binding has to come before initView, because initView uses toolbar and mRecyclerView,
        // and both are null until they are bound.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setToolbar(toolbar);
        // The list gets the same divider setup that RxvUtils gives other lists, using the base
        // context.
        RxvUtils.initSimpleDividerRxv(mRecyclerView, getBaseContext());

    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showResult(List<String> result) {

    }

    @OnClick(R.id.search_btn)
    public void onClick() {
    }
}
