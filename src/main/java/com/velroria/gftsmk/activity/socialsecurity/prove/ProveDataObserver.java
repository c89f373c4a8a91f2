package com.velroria.gftsmk.activity.socialsecurity.prove;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 证明文档应答：成功时保存并显示 PDF，失败时显示重试
 */
public class ProveDataObserver extends HttpGftObserver {
    private final SocialProveActivity activity;

    public ProveDataObserver(SocialProveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.saveHttpData(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        activity.showNoData(true, MapUtils.getMapValue("message", map));
    }
}
