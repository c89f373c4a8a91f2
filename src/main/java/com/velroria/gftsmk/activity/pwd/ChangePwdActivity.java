/*
 * Lets a user change their password with two input fields, each with a show/hide toggle, followed
 * by local checks and a chain of three requests. The old and new passwords each go to an
 * encryption endpoint, and zip pairs the two replies into one parameter map. That map is posted to
 * the set-password endpoint. On success the plain new password is saved to preferences. The progress dialog follows the observer,
 * and the screen closes when the dialog is dismissed.
 */
package com.velroria.gftsmk.activity.pwd;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.AndroidUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.Map;

/**
 *修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    private boolean mOldCanSee;//原密码是否可见
    private boolean mNewCanSee;//新密码是否可见
    private EditText mOldPwdET;//原密码
    private EditText mNewPwdET;//新密码
    private ImageView mOldSeeIV;//原密码是否可见按钮
    private ImageView mNewSeeIV;//新密码是否可见按钮
    /**
     * Set in the zip step of changePsw. It stays null if the new-password
     * encryption reply did not have code 0.
     */
    private String mEncyNewPwd;//加密后的新密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initViews();
        setBaseTitle("修改密码");
    }

    private void initViews() {
        mOldPwdET = findViewById(R.id.activity_change_pwd_old);
        mNewPwdET = findViewById(R.id.activity_change_pwd_new);
        mOldSeeIV = findViewById(R.id.activity_change_pwd_old_see);
        mNewSeeIV = findViewById(R.id.activity_change_pwd_new_see);
        findViewById(R.id.activity_change_pwd_confirm).setOnClickListener(v -> changePsw());
        // When the flag is true, a click shows the text plainly and clears the flag; otherwise the
        // click masks the text and sets the flag. The flag starts false, so the first click masks
        // the field and later clicks alternate.
        mOldSeeIV.setOnClickListener(view -> {
            if (mOldCanSee) {
                mOldSeeIV.setImageResource(R.mipmap.ic_login_psw_open);
                mOldPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mOldCanSee = false;
            } else {
                mOldSeeIV.setImageResource(R.mipmap.ic_login_psw_close);
                mOldPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mOldCanSee = true;
            }
        });
        // The same toggle as above, driven by mNewCanSee for the new-password field.
        mNewSeeIV.setOnClickListener(view -> {
            if (mNewCanSee) {
                mNewSeeIV.setImageResource(R.mipmap.ic_login_psw_open);
                mNewPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mNewCanSee = false;
            } else {
                mNewSeeIV.setImageResource(R.mipmap.ic_login_psw_close);
                mNewPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mNewCanSee = true;
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePsw() {
        String newPwd = mNewPwdET.getText().toString();
        // The checks run in order and stop at the first failure: old password empty, new password
        // empty, new password fails the format rule, new password equals the old one. No request
        // is sent until all of them pass.
        if (AndroidUtil.isEmpty(mOldPwdET.getText().toString())) {
            ToastUtil.showToast("原密码不能为空！");
            return;
        }
        if (AndroidUtil.isEmpty(newPwd)) {
            ToastUtil.showToast("新密码不能为空！");
            return;
        }
        //验证密码格式
        if (!RegexUtils.checkPasswordFormal(newPwd)) {
            ToastUtil.showToast("输入密码格式不正确，请重新输入!");
            return;
        }
        if (newPwd.equals(mOldPwdET.getText().toString())) {
            ToastUtil.showToast("新密码与原密码相同!");
            return;
        }

        ArrayMap<String, Object> oldPwdMap = new ArrayMap<>();
        oldPwdMap.put("password", mOldPwdET.getText().toString());
        // Both encryption requests use the same endpoint and differ only in the password they
        // carry.
        Observable<Map<String, Object>> oldPwdObservable = HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", oldPwdMap);

        Map<String, Object> newPwdMap = new ArrayMap<>();
        newPwdMap.put("password", mNewPwdET.getText().toString());
        Observable<Map<String, Object>> newPwdObservable = HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", newPwdMap);

        // zip combines the two replies by position: the first map is the old-password reply and
        // the second is the new-password reply.
        Observable.zip(oldPwdObservable, newPwdObservable
                , new BiFunction<Map<String, Object>, Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Map<String, Object> stringObjectMap, Map<String, Object> stringObjectMap2) throws Throwable {
                        Map<String, Object> params = new ArrayMap<>();
                        // A reply counts only if its code, turned into a string by concatenation,
                        // equals "0"; for example, an Integer 0 and the string "0" both pass. A
                        // reply with another code leaves its key out of params and does not stop
                        // the chain.
                        if ("0".equals("" + stringObjectMap.get("code"))) {
                            params.put("userPwd", ((Map) stringObjectMap.get("data")).get("password"));
                        }
                        if ("0".equals("" + stringObjectMap2.get("code"))) {
                            Map map = (Map) stringObjectMap2.get("data");
                            // Kept in a field so that onSuccess can save exactly the value sent to
                            // the server.
                            mEncyNewPwd = "" + map.get("password");
                            params.put("newUserPwd", mEncyNewPwd);
                        }
                        return params;
                    }
                }).flatMap(new Function<Map<String, Object>, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(Map<String, Object> params) throws Throwable {
                        // Posts whatever params the zip produced. userPwd and newUserPwd are
                        // present only for encryptions whose reply had code 0.
                        return HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/user-pwd/set", params);
                    }
                })
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> o) {
                        ToastUtil.showToast("修改密码成功");
                        // The plain new password replaces the saved user_psw value: auto-login
                        // encrypts it itself.
                        PreferencesUtil.putString("user_psw", newPwd);
                    }

                    @Override
                    public void onFailure(Map<String, Object> o) {
                        // The server's message field is shown as text; if it is missing, the toast
                        // shows "null".
                        String msg = "" + o.get("message");
                        ToastUtil.showToast("修改密码失败:" + msg);
                    }

                    @Override
                    public void showDialog() {
                        super.showDialog();
                        ProDialog.show(ChangePwdActivity.this);
                    }

                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        ProDialog.dismiss();
                        // finish is tied to dismissing the dialog, not to onSuccess, so the screen
                        // closes whenever the observer dismisses the dialog, whatever the outcome.
                        finish();
                    }
                });
    }
}
