/*
 * Runs auto-login as three chained POST requests. The saved password goes to pwdEncrypt, and the
 * value that comes back is used with the phone number to log in. The user info is then fetched.
 * Each step starts only from the previous step's onSuccess, every onFailure calls
 * autoLoginFailure, and only the last step calls autoLoginSuccess. Tokens and user info are stored
 * in PreferencesUtil along the way, and every request is bound to the view's auto-dispose
 * converter.
 */
package com.velroria.gftsmk.activity.welcome;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class WelcomePresenter extends BasePresenter<IWelcomeView> {
    private WelcomeModel welcomeModel = new WelcomeModel();

    public void preLogin(final String phone, final String password) {

        Map<String, Object> stringStringMap = new ArrayMap<>();
        stringStringMap.put("password", password);

        // The response is delivered one second late, and the subscription is tied to the view's
        // lifecycle through bindAutoDispose.
        HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", stringStringMap)
                // 延迟加载
                .delay(1, TimeUnit.SECONDS)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> str) {
                        Object data = str.get("data");
                        // Assumes data is a JSON object holding a string password; that returned
                        // value, not the saved one, is sent to login as userPwd.
                        Map<String, Object> map = (Map<String, Object>) data;
                        String encryptedPwd = (String) map.get("password");
                        Map<String, Object> params = new HashMap<>();
                        params.put("mobile", phone);
                        params.put("userPwd", encryptedPwd);
                        login(params);
                    }

                    @Override
                    public void onFailure(Map<String, Object> str) {
                        mView.autoLoginFailure();
                    }
                });
    }

    //自动登录
    private void login(Map<String, Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/login", params)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> str) {
                        LogUtil.i("TAG", "loginSuccess onSuccess:" + str);

                        Map<String, Object> data = (Map<String, Object>) str.get("data");
                        // Token and userId are saved before the user-info request is sent.
                        PreferencesUtil.putString("x-access-token", (String) data.get("accessToken"));
                        PreferencesUtil.putString("userId", (String) data.get("userId"));
                        saveUserInfo();
                    }

                    @Override
                    public void onFailure(Map<String, Object> str) {
                        LogUtil.i("TAG", "onFailure:" + str);
                        mView.autoLoginFailure();
                    }
                });
    }

    // 登录后保存用户信息（user_info），再报告成功
    private void saveUserInfo() {
        // Empty body; on success the data field is serialized back to JSON text under user_info,
        // and only then is the view told that login succeeded.
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/info", new HashMap<String, Object>())
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> str) {
                        PreferencesUtil.putString("user_info", JSON.toJSONString(str.get("data")));
                        mView.autoLoginSuccess();
                    }

                    @Override
                    public void onFailure(Map<String, Object> str) {
                        mView.autoLoginFailure();
                    }
                });
    }
}
