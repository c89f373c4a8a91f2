/*
 * Callbacks the user presenter uses to report avatar save results and progress.
 */
package com.velroria.gftsmk.activity.userinfo;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IUserView extends IBaseView {

    void  saveSuccess();
    void  saveError();
    void  showDialog();
    void  disDialog();

}
