package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：获取注册验证码；注册时先由服务端加密密码，再带上加密后的 userPwd 与头像提交注册。
 */
public class RegisterPresenter extends BasePresenter<IRegisterView> {
    private LoginModel loginModel = new LoginModel();

    /**
     * 获取验证码
     */
    public void requestSMS(Map<String, Object> params) {
        loginModel.requestCode(params)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        mView.requestSmsSuccess();
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        mView.requestSmsFailure("" + result.get("message"));
                    }
                });
    }

    /**
     * 注册：params 为 mobile、userPwd（明文）、smsCode，headParams 为头像 avatar（Base64）
     */
    public void doRegister(Map<String, Object> params, Map<String, Object> headParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", "" + params.get("userPwd"));
        loginModel.pswEncrypt(map)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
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

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        String psw = "" + ((Map<String, Object>) result.get("data")).get("password");
                        params.put("userPwd", psw);
                        params.putAll(headParams);
                        register(params);
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        mView.registerFailure("" + result.get("message"));
                    }
                });
    }

    private void register(Map<String, Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/register", params)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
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

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        mView.registerSuccess();
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        mView.registerFailure("" + result.get("message"));
                    }
                });
    }
}
