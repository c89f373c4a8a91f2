/*
 * Callbacks through which the presenter reports the base-info lookup's result or its failure.
 */
package com.velroria.gftsmk.activity.socialsecurity;

import unnamed.IBaseView;

public interface ISocialSecurityView extends IBaseView {

    void loadBaseInfoSuccess(String resultData);
    void  loadBaseInfoFail(String message);
}
