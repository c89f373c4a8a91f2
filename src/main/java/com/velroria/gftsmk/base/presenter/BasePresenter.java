package com.velroria.gftsmk.base.presenter;

import com.velroria.gftsmk.base.view.IBaseView;

/**
 * @Description: MVP presenter 基类
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
