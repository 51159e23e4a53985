/*
 * MVP base activity: after BaseActivity setup it creates the presenter and model from the
 * subclass's generic arguments, links them to this view, and tears the presenter down on destroy.
 */
package com.dalnoren.norvodor.mvpframe.base;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.mvpframe.BaseModel;
import com.dalnoren.norvodor.mvpframe.BasePresenter;
import com.dalnoren.norvodor.mvpframe.BaseView;
import com.dalnoren.norvodor.mvpframe.util.TUtil;

public abstract class BaseFrameActivity<P extends BasePresenter, M extends BaseModel>
        extends BaseActivity implements BaseView {

    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 is the presenter and 1 the model; either is null when the subclass gives no
        // usable type.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Only linked when a presenter exists; the model may still be null here.
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Presenter cleanup runs before BaseActivity's own teardown.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInternetError() {
        showToast("网络异常");
    }

    @Override
    public void onRequestError(String msg) {
        Logger.e("REQUEST_ERROR ==== " + msg);
    }
}
