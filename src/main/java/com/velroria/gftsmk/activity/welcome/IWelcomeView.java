/*
 * Callbacks the welcome presenter drives: open the main screen, and report auto-login success or
 * failure.
 */
package com.velroria.gftsmk.activity.welcome;

import autodispose2.AutoDisposeConverter;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IWelcomeView extends IBaseView {
    void lunchMain();

    void autoLoginSuccess();

    void autoLoginFailure();

    @Override
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
