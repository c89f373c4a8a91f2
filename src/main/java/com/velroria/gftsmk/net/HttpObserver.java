package com.velroria.gftsmk.net;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 接口应答观察者：请求前 onBefore，code 为 "0" 时 onResult，其余及网络错误 onError（带 message）。
 */
public abstract class HttpObserver implements Observer<Map<String, Object>> {

    public abstract void onBefore();

    public abstract void onResult(Map<String, Object> result);

    public abstract void onError(Map<String, Object> result);

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        onBefore();
    }

    @Override
    public void onNext(@NonNull Map<String, Object> map) {
        Object code = map.get("code");
        if (code != null && "0".equals(String.valueOf(code))) {
            onResult(map);
        } else {
            onError(map);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "-1");
        map.put("message", "网络异常，请稍后重试");
        onError(map);
    }

    @Override
    public void onComplete() {
    }
}
