package com.velroria.gftsmk.net;

import com.velroria.gftsmk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 接口应答观察者：code 为 "0" 时回调 onSuccess，否则回调 onFailure；
 * 网络错误也走 onFailure，带 message。订阅时 showDialog，结束时 dismissDialog。
 */
public abstract class HttpGftObserver implements Observer<Map<String, Object>> {

    public abstract void onSuccess(Map<String, Object> map);

    public abstract void onFailure(Map<String, Object> map);

    public void showDialog() {
    }

    public void dismissDialog() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        showDialog();
    }

    @Override
    public void onNext(@NonNull Map<String, Object> map) {
        dismissDialog();
        Object code = map.get("code");
        if (code != null && "0".equals(String.valueOf(code))) {
            onSuccess(map);
        } else {
            onFailure(map);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        dismissDialog();
        LogUtil.e("HttpGftObserver", "" + e);
        Map<String, Object> map = new HashMap<>();
        map.put("code", "-1");
        map.put("message", "网络异常，请稍后重试");
        map.put("error", String.valueOf(e.getMessage()));
        onFailure(map);
    }

    @Override
    public void onComplete() {
    }
}
