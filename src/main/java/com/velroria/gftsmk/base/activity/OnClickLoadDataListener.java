/*
 * Callback that BaseActivity.showNoData wires to its reload button.
 */
package com.velroria.gftsmk.base.activity;

/**
 * @Description: 无数据，点击加载数据回调
 */

public interface OnClickLoadDataListener {
    void onLoadDataClick(); // 无数据，点击加载数据
}
