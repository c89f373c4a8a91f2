package com.velroria.gftsmk.activity.socialsecurity.treatment;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 养老待遇应答：成功时填充页面，失败时显示重试
 */
public class EndowmentTreatmentCallback extends HttpGftObserver {
    private final EndowmentTreatmentActivity activity;

    public EndowmentTreatmentCallback(EndowmentTreatmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.setHttpData(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        activity.showNoData(true, MapUtils.getMapValue("message", map));
    }
}
