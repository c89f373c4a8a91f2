package com.velroria.gftsmk.activity.socialsecurity.account;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 养老个人账户应答：成功时填充页面，失败时显示重试
 */
public class SocialAccountObserver extends HttpGftObserver {
    private final SocialAccountActivity activity;

    public SocialAccountObserver(SocialAccountActivity activity) {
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
