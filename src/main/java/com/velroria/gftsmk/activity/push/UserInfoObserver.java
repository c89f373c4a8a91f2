package com.velroria.gftsmk.activity.push;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.util.Map;

/** 推送自动登录：保存用户信息（user_info），再登录收银台。 */
public class UserInfoObserver extends HttpGftObserver {
    private final MfrMessageActivity activity;

    public UserInfoObserver(MfrMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> result) {
        PreferencesUtil.putString("user_info", JSON.toJSONString(result.get("data")));
        activity.getPayToken(activity.getUserInfo());
    }

    @Override
    public void onFailure(Map<String, Object> result) {
        MfrMessageActivity.callAutoLoginFailure(activity);
    }
}
