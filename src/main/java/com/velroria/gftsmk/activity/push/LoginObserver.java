package com.velroria.gftsmk.activity.push;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.util.Map;

/** 推送自动登录：保存 token 与 userId，再取用户信息。 */
public class LoginObserver extends HttpGftObserver {
    private final MfrMessageActivity activity;

    public LoginObserver(MfrMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> result) {
        Map<String, Object> data = (Map<String, Object>) result.get("data");
        PreferencesUtil.putString("x-access-token", (String) data.get("accessToken"));
        PreferencesUtil.putString("userId", (String) data.get("userId"));
        activity.requestInfo();
    }

    @Override
    public void onFailure(Map<String, Object> result) {
        MfrMessageActivity.callAutoLoginFailure(activity);
    }
}
