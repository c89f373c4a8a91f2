/*
 * View contract for the promotion-code screens; it adds nothing to IBaseView.
 */
package com.velroria.gftsmk.activity.promotioncode;

import unnamed.IBaseView;

public interface IPromotionCodeView extends IBaseView {
}
