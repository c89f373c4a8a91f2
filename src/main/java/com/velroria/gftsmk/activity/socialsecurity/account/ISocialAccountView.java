/*
 * Marker view contract for the pension account screen; adds nothing to IBaseView.
 */
package com.velroria.gftsmk.activity.socialsecurity.account;

import com.velroria.gftsmk.base.view.IBaseView;

public interface ISocialAccountView extends IBaseView {
}
