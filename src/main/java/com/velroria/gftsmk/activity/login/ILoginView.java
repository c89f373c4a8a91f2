/*
 * Callbacks for a login screen: loading dialog control, the login result as a string, and SMS
 * request results, each with a message.
 */
package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.base.view.IBaseView;

public interface ILoginView extends IBaseView {
    public void showDialog();
    public void dismissDialog();
    public void loginInfoSuccess(String userInfo);
    public void loginInfoFailure(String result);

    void requestSmsSuccess(String msg);

    void requestSmsFailure(String msg);
}
