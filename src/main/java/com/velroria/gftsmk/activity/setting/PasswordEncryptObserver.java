package com.velroria.gftsmk.activity.setting;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 密码加密后用手机号和密文登录，核对账号密码。 */
public class PasswordEncryptObserver extends HttpGftObserver {
    private final CancellationPresenter presenter;
    private final String phone, name, describe, code;

    public PasswordEncryptObserver(CancellationPresenter presenter, String phone, String name, String describe, String code) {
        this.presenter = presenter;
        this.phone = phone;
        this.name = name;
        this.describe = describe;
        this.code = code;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        String psw = "" + ((Map<?, ?>) map.get("data")).get("password");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("userPwd", psw);
        presenter.login(params, phone, psw, name, describe, code);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.getView().dismissDialog();
        ToastUtil.showToast("" + map.get("message"));
    }
}
