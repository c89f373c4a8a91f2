/*
 * Wraps three JSON POST endpoints (login, send SMS code, password encryption) through the shared
 * HttpManager instance, and each returns an Observable of the response map; subscribing and
 * handling the results are left to LoginPresenter.
 */
package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.http.manager.HttpManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class LoginModel {
    /**
     * 登录
     */
    public Observable<Map<String, Object>> doLogin(Map<String, Object> loginParam) {
        return HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/login", loginParam);
    }

    /**
     * 获取验证码
     */
    public Observable<Map<String, Object>> requestCode(Map<String, Object> params) {
        return HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/send-sms-verify-code", params);
    }

    /**
     * 密码加密
     */
    public Observable<Map<String, Object>> pswEncrypt(Map<String, Object> pswEncrypt) {
        return HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", pswEncrypt);
    }
}
