/*
 * MVP base fragment: in onCreate, before any view exists, it builds the presenter and model from
 * the subclass's generic arguments and links them to this view; the presenter is destroyed with
 * the fragment.
 */
package com.dalnoren.norvodor.mvpframe.base;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.base.BaseFragment;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;
import com.dalnoren.norvodor.mvpframe.util.TUtil;

public abstract class BaseFrameFragment<P extends BasePresenter, M extends BaseModel>
        extends BaseFragment implements BaseView {

    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the presenter is ready before onCreateView; either result may be
        // null.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Called in onDestroy, not onDestroyView, so the presenter lives across view
            // recreation.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInternetError() {
        // The toast uses the application context saved in onAttach.
        showToast("网络异常");
    }

    @Override
    public void onRequestError(String msg) {
        Logger.e("REQUEST_ERROR ==== " + msg);
    }
}
