package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.http.manager.HttpManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/** 扫码登录第二步：拿到 token 后带扫码结果登录；取 token 失败则原样交给观察者。 */
public class TokenFunction implements Function<Map<String, Object>, ObservableSource<Map<String, Object>>> {
    private final TVLoginActivity activity;
    private final String qrCode;

    public TokenFunction(TVLoginActivity activity, String qrCode) {
        this.activity = activity;
        this.qrCode = qrCode;
    }

    @Override
    public ObservableSource<Map<String, Object>> apply(Map<String, Object> map) {
        if (!"0".equals(String.valueOf(map.get("code")))) {
            return Observable.just(map);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("qrCode", qrCode);
        params.put("userToken", ((Map<?, ?>) map.get("data")).get("userToken"));
        return HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/qr-login", params);
    }
}
