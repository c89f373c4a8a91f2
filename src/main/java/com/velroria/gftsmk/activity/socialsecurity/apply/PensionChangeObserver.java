package com.velroria.gftsmk.activity.socialsecurity.apply;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 养老金调整信息应答：成功时填充列表，失败时显示重试；两种情况都结束下拉刷新
 */
public class PensionChangeObserver extends HttpGftObserver {
    private final PensionChangeActivity activity;

    public PensionChangeObserver(PensionChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.refreshLayout.finishRefresh();
        activity.setHttpData(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        activity.refreshLayout.finishRefresh();
        activity.showNoData(true, MapUtils.getMapValue("message", map));
    }
}
