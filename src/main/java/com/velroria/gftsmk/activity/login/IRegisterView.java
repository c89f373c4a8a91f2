/*
 * Callbacks for a registration screen: loading dialog control, the registration outcome and the
 * SMS request results.
 */
package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IRegisterView extends IBaseView {
    void showDialog();

    void dismissDialog();

    void registerFailure(String message);

    void registerSuccess();

    void requestSmsSuccess();

    void requestSmsFailure(String msg);
}
