package com.velroria.gftsmk.activity.push;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.pay.PaySDK;

import java.util.Map;

/** 推送自动登录：用支付 token 初始化收银台，完成后跳转。 */
public class PayLoginObserver extends HttpGftObserver {
    private final MfrMessageActivity activity;

    public PayLoginObserver(MfrMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> result) {
        Map<String, Object> data = (Map<String, Object>) result.get("data");
        PaySDK.getInstance().init((String) data.get("token"), new PaySDK.IcallBack() {
            @Override
            public void result(String s) {
                MfrMessageActivity.callAutoLoginSuccess(activity);
            }
        });
    }

    @Override
    public void onFailure(Map<String, Object> result) {
        MfrMessageActivity.callAutoLoginFailure(activity);
    }
}
