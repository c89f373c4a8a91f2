package com.velroria.gftsmk.activity.socialsecurity.prove;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 资格认证应答：拒绝（code 不为 "0"）也是认证结果，交给页面显示未认证；网络异常时显示重试
 */
public class SocialAuthSubscriber extends HttpGftObserver {
    private final SocialAuthenticationActivity activity;

    public SocialAuthSubscriber(SocialAuthenticationActivity activity) {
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
        if (map.containsKey("error")) {
            activity.showNoData(true, MapUtils.getMapValue("message", map));
            return;
        }
        activity.setHttpData(map);
    }
}
