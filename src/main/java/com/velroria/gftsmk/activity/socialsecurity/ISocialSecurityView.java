/*
 * Callbacks through which the presenter reports the base-info lookup's result or its failure.
 */
package com.velroria.gftsmk.activity.socialsecurity;

import com.velroria.gftsmk.base.view.IBaseView;

public interface ISocialSecurityView extends IBaseView {

    void loadBaseInfoSuccess(String resultData);
    void  loadBaseInfoFail(String message);
}
