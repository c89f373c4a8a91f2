/*
 * View contract for the promotion-code screens; it adds nothing to IBaseView.
 */
package com.velroria.gftsmk.activity.promotioncode;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IPromotionCodeView extends IBaseView {
}
