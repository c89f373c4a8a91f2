/*
 * Runs the SMS request and a two-step password reset for the reset screen. resetPsw first sends
 * only the new password to an encryption call through LoginModel. If that reply's code is "0", it
 * puts the returned value into the caller's map and posts it to the reset endpoint. Each request
 * forwards its dialog hooks to the view after calling the base hook, and ends in a view callback.
 * doLoin subscribes to a login call with empty handlers.
 */
package com.velroria.gftsmk.activity.login;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.net.HttpObserver;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswPresenter extends BasePresenter<IFogetPswView> {
    /**
     * Supplies the login and password-encryption requests; one instance per presenter.
     */
    private LoginModel loginModel=new LoginModel();

    public void doLoin(Map<String, Object> params) {
        loginModel.doLogin(params).subscribe(new HttpObserver() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onResult(Map<String, Object> result) {

            }

            @Override
            public void onError(Map<String, Object> result) {

            }
        });
    }

    /**
     * Posts the phone and code type as JSON; the subscription is bound to the view's lifecycle,
     * and any response ends in smsSuccess or smsFailure.
     */
    public void requestSms(Map<String, Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/send-sms-verify-code",params)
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
                        mView.smsSuccess();
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        mView.smsFailure();
                    }


                });
    }


    public void resetPsw(Map<String,Object> params){
        // A separate map carries only the new password, so the phone and SMS code are not sent to
        // the encryption call; concatenating with "" turns the value into a String.
        Map<String,Object> map=new HashMap<>();
        map.put("password",""+ params.get("newUserPwd"));
        loginModel.pswEncrypt(map).subscribe(new HttpGftObserver() {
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
                LogUtil.e("TAG","-------------------- "+result.get("code"));
                // Only a "code" entry equal to the string "0" counts as success; any other value,
                // including a non-string, reports an encryption failure.
                if("0".equals(result.get("code"))){
                    // The encrypted password is read from the "data" map and written back into the
                    // same params map the activity built, overwriting the plain value.
                    String psw=""+((Map<String,Object>)result.get("data")).get("password");
                    params.put("newUserPwd",psw);
                    // The reset request starts only after encryption succeeded, so the two calls
                    // always run in sequence.
                    doResetPsw(params);
                }else {
                    mView.resetPswFailure("密码加密失败");
                }
            }

            @Override
            public void onFailure(Map<String, Object> result) {
                LogUtil.e("TAG","-------------------- "+result);
                // Concatenation turns a missing "message" into the text "null" for the toast.
                mView.resetPswFailure(""+result.get("message"));
            }
        });
    }

    /**
     * Posts the mobile, SMS code and already-encrypted new password to the reset endpoint, bound
     * to the view's lifecycle.
     */
    private void doResetPsw(Map<String,Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/user-pwd/reset",params)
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
                        mView.resetPswSuccess();

                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        // The server's "message" entry is passed to the view unchanged as the
                        // failure text.
                        String msg=(String)result.get("message");
                        mView.resetPswFailure(msg);
                    }
                });
    }
}
