package com.velroria.gftsmk.base.view;

/**
 * @Description: 加载数据
 */

public interface ILoadingDataView extends IBaseView {

    /**
     * 显示正在加载数据
     */
    void showLoading();

    /**
     * 取消显示正在加载数据
     */
    void dismissLoading();
}
