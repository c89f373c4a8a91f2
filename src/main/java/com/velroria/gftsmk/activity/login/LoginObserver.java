package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/** 扫码登录结果：成功提示并关闭页面，失败提示原因。 */
public class LoginObserver extends HttpGftObserver {
    private final TVLoginActivity activity;

    public LoginObserver(TVLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        ToastUtil.showToast("登录成功");
        activity.finish();
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ToastUtil.showToast("" + map.get("message"));
    }
}
