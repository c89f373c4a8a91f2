/*
 * Turns LoginActivity's requests into chains of network calls. A password login first sends the
 * plain password to the encryption endpoint, replaces userPwd with the returned value, and then
 * logs in; an SMS login goes straight to the login call. A successful login stores the access
 * token and userId, then fetches the user info and saves it as JSON, and only after that reports
 * loginInfoSuccess; a failure at any step reports loginInfoFailure. Code requests report through
 * requestSmsSuccess and requestSmsFailure.
 */
package com.velroria.gftsmk.activity.login;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private LoginModel loginModel = new LoginModel();

    /**
     * loginParam is changed in place: userPwd is overwritten with the encrypted value before it is
     * passed to login.
     */
    public void doLoin(Map<String, Object> loginParam) {
        String userPwd = (String) loginParam.get("userPwd");
        // An SMS login map has no userPwd, so it skips encryption.
        if (!TextUtils.isEmpty(userPwd)) {// 密码登录需要加密
            Map<String, Object> stringObjectMap = new ArrayMap<>();
            stringObjectMap.put("password", userPwd);
            loginModel.pswEncrypt(stringObjectMap).subscribe(new HttpGftObserver() {
                @Override
                public void onSuccess(Map<String, Object> pswResult) {
                    LogUtil.e("TAG", "-------------------- " + pswResult.get("code"));
                    String msg = (String) pswResult.get("code");
                    // Only a code of "0" counts as success, and its data map must carry a
                    // password; any other code gives a fixed encryption-failed message.
                    if ("0".equals(msg)) {
                        String password = (String) ((Map) pswResult.get("data")).get("password");
                        loginParam.put("userPwd", password);
                        login(loginParam);
                    } else {
                        mView.loginInfoFailure("密码加密失败");
                    }
                }

                @Override
                public void onFailure(Map<String, Object> error) {
                    LogUtil.e("TAG", "-------------------- " + error);
                    mView.loginInfoFailure("" + error.get("message"));
                }

                @Override
                public void showDialog() {
                    super.showDialog();
                    mView.showDialog();
                }

                @Override
                public void dismissDialog() {
                    super.dismissDialog();
                    mView.dismissDialog();
                }
            });
        } else {
            login(loginParam);
        }

    }

    private void login(Map<String, Object> param) {
        loginModel.doLogin(param).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                // Success is not reported here yet; saveUserInfo reports it once the profile is
                // stored, so MainActivity opens only after user_info exists.
                Map data = (Map) stringObjectMap.get("data");
                // The token is saved under the "x-access-token" key before the info request is
                // made in saveUserInfo.
                PreferencesUtil.putString("x-access-token", (String) data.get("accessToken"));
                PreferencesUtil.putString("userId", (String) data.get("userId"));
                saveUserInfo();
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                mView.loginInfoFailure("" + error.get("message"));
            }

            @Override
            public void showDialog() {
                super.showDialog();
                mView.showDialog();
            }

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                mView.dismissDialog();
            }
        });
    }

    // 登录后保存用户信息（user_info），再报告成功
    private void saveUserInfo() {
        // Sends an empty body; this observer does not forward showDialog or dismissDialog to the
        // view, unlike the other three calls.
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/info", new HashMap<String, Object>())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> info) {
                        // The profile data is stored as a fastjson string under "user_info".
                        PreferencesUtil.putString("user_info", JSON.toJSONString(info.get("data")));
                        mView.loginInfoSuccess("成功");
                    }

                    @Override
                    public void onFailure(Map<String, Object> error) {
                        mView.loginInfoFailure("" + error.get("message"));
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void requestCode(Map<String, Object> params) {
        loginModel.requestCode(params).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                LogUtil.i("TAG", "requestSms onSuccess:" + stringObjectMap);
                mView.requestSmsSuccess("" + stringObjectMap.get("data"));
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                mView.requestSmsFailure("" + error.get("message"));
            }

            @Override
            public void showDialog() {
                super.showDialog();
                mView.showDialog();
            }

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                mView.dismissDialog();
            }
        });
    }
}
