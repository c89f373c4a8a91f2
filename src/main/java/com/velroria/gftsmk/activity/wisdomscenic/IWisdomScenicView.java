/*
 * Callbacks for the scenic list and detail screens: raw JSON results, failure messages, progress
 * dialog.
 */
package com.velroria.gftsmk.activity.wisdomscenic;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IWisdomScenicView extends IBaseView {

    void wisdomScenicSuccess(String result);

    void wisdomScenicFailure(String msg);

    void showDialog();

    void dismissDialog();
}
