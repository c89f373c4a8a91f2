package com.velroria.gftsmk.activity.pay;

import com.velroria.gftsmk.base.presenter.BasePresenter;

/**
 * 收付款
 */
public class PayPresent extends BasePresenter<IPayView> {

}
