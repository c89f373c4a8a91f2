package com.velroria.gftsmk.activity.socialsecurity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 社保卡应答：成功时填充列表，失败时显示重试；两种情况都结束下拉刷新
 */
public class SocialCardSubscriber extends HttpGftObserver {
    private final SocialCardInfoActivity activity;

    public SocialCardSubscriber(SocialCardInfoActivity activity) {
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
