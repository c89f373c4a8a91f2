package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.base.activity.OnClickLoadDataListener;

/**
 * 无数据视图的重新加载：再次查询黔康码状态。
 */
public class ReloadDataListener implements OnClickLoadDataListener {
    private final KangQianCodeActivity activity;

    public ReloadDataListener(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadDataClick() {
        activity.loadHealthCodeInfo();
    }
}
