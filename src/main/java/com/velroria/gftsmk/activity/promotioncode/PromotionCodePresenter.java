/*
 * Presenter for the promotion-code screens, typed to IPromotionCodeView; all its behavior comes
 * from BasePresenter.
 */
package com.velroria.gftsmk.activity.promotioncode;

import com.velroria.gftsmk.base.presenter.BasePresenter;

public class PromotionCodePresenter extends BasePresenter<IPromotionCodeView> {

}
