/*
 * Adds presenter-to-view wiring to BaseActivity: subclasses supply both objects through
 * createPresenter and createView, the presenter is attached to the view in onCreate and detached
 * in onDestroy.
 */
package com.velroria.gftsmk.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.base.view.IBaseView;

public abstract class BaseMVPActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected V mView;

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mView == null) {
            mView = createView();
        }

        // Attaching is skipped when either factory returned null; the null checks above keep an
        // existing presenter or view instead of creating another.
        if (mPresenter != null && mView != null) {
            mPresenter.attachView(mView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
