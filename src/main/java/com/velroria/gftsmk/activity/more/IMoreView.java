/*
 * Callbacks a presenter uses to show loading state and report the web-page URL result.
 */
package com.velroria.gftsmk.activity.more;

import com.velroria.gftsmk.base.view.IBaseView;

public interface IMoreView extends IBaseView {

    void showLoading();

    void getH5Success(String url);

    void getH5Fail(String msg);

    void dismissLoading();
}
