/*
 * Shows the account security screen, with links to the user info and password change screens and a
 * button that cancels the account. Cancellation posts a fixed reason to the user cancel endpoint.
 * On success it clears all stored preferences, closes the settings screen and opens login; on
 * failure it only shows a toast. The request is bound to this activity's lifecycle through
 * bindAutoDispose, and the observer's showDialog/dismissDialog hooks show and hide a progress
 * dialog around it.
 */
package com.velroria.gftsmk.activity.security;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.pwd.ChangePwdActivity;
import com.velroria.gftsmk.activity.setting.SettingActivity;
import com.velroria.gftsmk.activity.userinfo.UserInfoActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.manager.FinishActivityManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_account_security); // the unipay screen has its own activity_account_security
        initViews();
        setBaseTitle("账号安全");
    }

    private void initViews() {
        findViewById(R.id.activity_account_security_info).setOnClickListener(v -> lunchActivity(UserInfoActivity.class,false));
        findViewById(R.id.activity_account_security_changePwd).setOnClickListener(v -> lunchActivity(ChangePwdActivity.class,false));
        findViewById(R.id.activity_account_security_delete).setOnClickListener(v -> {
            // The cancel request is sent as soon as the row is tapped.
            delAccount();
        });
    }

    /**
     *    注销
     */
    private void delAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("reason","主动注销");
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/cancel", params)
                .to(bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // Stored preferences are wiped before login opens, so nothing saved during this
                // account's session carries over to the login screen.
                PreferencesUtil.removeAll();
                ToastUtil.showToast("注销用户成功!");
                // The settings screen that opened this one is closed first, so backing out of
                // login does not land on it.
                FinishActivityManager.getInstance().finishActivity(SettingActivity.class);
                lunchActivity(LoginActivity.class);
            }
            @Override
            public void onFailure(Map<String, Object> map) {
                // A failed request clears nothing locally, and the user stays on this screen.
                ToastUtil.showToast("注销用户失败!");
            }
            @Override
            public void showDialog() {
                super.showDialog();
                ProDialog.show(AccountSecurityActivity.this);
            }
            @Override
            public void dismissDialog() {
                super.dismissDialog();
                ProDialog.dismiss();
            }
        });
    }
}
