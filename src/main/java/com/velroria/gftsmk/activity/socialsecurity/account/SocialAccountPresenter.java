/*
 * Presenter for the pension account screen, adding no behaviour beyond BasePresenter.
 */
package com.velroria.gftsmk.activity.socialsecurity.account;

import com.velroria.gftsmk.base.presenter.BasePresenter;

public class SocialAccountPresenter extends BasePresenter<ISocialAccountView> {
}
