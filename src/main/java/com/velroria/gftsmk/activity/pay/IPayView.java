package com.velroria.gftsmk.activity.pay;

import com.velroria.gftsmk.base.view.IBaseView;

/**
 * 收付款
 */
public interface IPayView extends IBaseView {
}
