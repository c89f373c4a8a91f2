/*
 * Wraps one asynchronous POST to the address returned by API.getSecret(), giving the response map
 * as an Observable.
 */
package com.velroria.gftsmk.activity.welcome;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.API;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class WelcomeModel {
    Observable<Map<String, Object>> getProvince(Map<String, Object> params) {
        return HttpManager.getInstance().startAsyncPostRequest(API.getSecret(), params);
    }
}
