/*
 * Callbacks the reset presenter uses for SMS results, the loading dialog and the reset outcome.
 */
package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IFogetPswView extends IBaseView {
    void smsSuccess();

    void smsFailure();

    void showDialog();

    void dismissDialog();

    void resetPswSuccess();

    void resetPswFailure(String message);
}
