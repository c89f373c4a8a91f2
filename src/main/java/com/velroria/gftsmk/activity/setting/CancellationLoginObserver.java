package com.velroria.gftsmk.activity.setting;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 账号密码核对通过后查询注销申请。 */
public class CancellationLoginObserver extends HttpGftObserver {
    private final CancellationPresenter presenter;
    private final String phone, psw, name, describe, code;

    public CancellationLoginObserver(CancellationPresenter presenter, String phone, String psw, String name, String describe, String code) {
        this.presenter = presenter;
        this.phone = phone;
        this.psw = psw;
        this.name = name;
        this.describe = describe;
        this.code = code;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("describe", describe);
        params.put("name", name);
        Map<String, Object> phoneParams = new HashMap<>();
        phoneParams.put("phone", phone);
        presenter.loadUserIsCancellation(params, phoneParams);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.getView().dismissDialog();
        ToastUtil.showToast("" + map.get("message"));
    }
}
