package com.velroria.gftsmk.activity.push;

import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.HashMap;
import java.util.Map;

/** 推送自动登录：密码加密后登录（mobile, userPwd），失败则按未登录跳转。 */
public class PreLoginObserver extends HttpGftObserver {
    private final MfrMessageActivity activity;
    private final String username;

    public PreLoginObserver(MfrMessageActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess(Map<String, Object> result) {
        Map<String, Object> data = (Map<String, Object>) result.get("data");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", username);
        params.put("userPwd", data.get("password"));
        MfrMessageActivity.callLogin(activity, params);
    }

    @Override
    public void onFailure(Map<String, Object> result) {
        MfrMessageActivity.callAutoLoginFailure(activity);
    }
}
