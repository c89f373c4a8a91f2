/*
 * Sends the cancellation screen's network requests. Each method posts one JSON request through
 * HttpManager and passes the response to an observer class that gets this presenter, plus any
 * values needed for a follow-up call. loadPasswordEncrypt shows the progress dialog and forwards
 * the phone, name, description and code. The login method forwards them together with the
 * password.
 */
package com.velroria.gftsmk.activity.setting;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;

public class CancellationPresenter extends BasePresenter<ICancellationView> {
    public String TAG = CancellationPresenter.class.getSimpleName();

    /** The view, for this screen's observers. */
    ICancellationView getView() {
        return mView;
    }

    public void requestVerificationCode(Map<String, Object> maps) {
        // Not bound with bindAutoDispose, so this request runs to completion even if the screen is
        // destroyed first.
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/sendMessageCode", maps)
                .subscribe(new SendCodeObserver(this));
    }

    public void loadUserCancellation(Map<String, Object> maps) {
        HttpManager.getInstance().doPostJson("/admin/user/cancellation/apply", maps)
                .to(mView.bindAutoDispose())
                .subscribe(new CancellationObserver(this));
    }

    public void loadUserIsCancellation(Map<String, Object> maps, Map<String, Object> phoneParams) {
        // phoneParams is what gets posted; maps is only passed on to IsCancellationObserver for a
        // later step.
        HttpManager.getInstance().doPostJson("/admin/user/cancellation/searchByPhone", phoneParams)
                .to(mView.bindAutoDispose())
                .subscribe(new IsCancellationObserver(this, maps));
    }

    public void loadPasswordEncrypt(String psw, String phone, String name, String describe, String code) {
        // The dialog is shown before the request starts; closing it is left to the observers
        // through dismissDialog.
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("password", psw);
        HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", params)
                .to(mView.bindAutoDispose())
                .subscribe(new PasswordEncryptObserver(this, phone, name, describe, code));

    }

    void login(Map<String, Object> params, String phone, String psw, String name, String describe, String code) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/login", params)
                .to(mView.bindAutoDispose())
                .subscribe(new CancellationLoginObserver(this, phone, psw, name, describe, code));
    }

}
