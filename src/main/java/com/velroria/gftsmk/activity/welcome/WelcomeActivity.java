/*
 * Splash screen that decides where the app goes on launch. It clears the stored user_info and
 * starts InitResourceService. Then it either blocks on a dialog when AExecuteAsRoot.isRootSystem()
 * is true, or hands a saved account and password to WelcomePresenter for auto-login, or opens
 * MainActivity after a delay. The presenter answers through autoLoginSuccess or autoLoginFailure,
 * and both open MainActivity.
 */
package com.velroria.gftsmk.activity.welcome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.service.InitResourceService;
import com.velroria.gftsmk.service.InitSdkService;
import com.velroria.gftsmk.utils.AExecuteAsRoot;
import com.velroria.gftsmk.utils.PreferencesUtil;

public class WelcomeActivity extends BaseMVPActivity<IWelcomeView, WelcomePresenter> implements IWelcomeView {
    @Override
    public WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String password = PreferencesUtil.getString("user_psw");
        //获取user_account，如果空则跳主页
        String phone = PreferencesUtil.getString("user_account");

        PreferencesUtil.putString("user_account", phone);

        // Removed before auto-login, so any user_info present afterwards was written by this run's
        // login chain.
        PreferencesUtil.remove("user_info");

        Intent intent = new Intent();
        intent.setClass(this, InitResourceService.class);
        startService(intent);

        // The root check runs before any login attempt; when it is true, nothing else in onCreate
        // proceeds.
        if (AExecuteAsRoot.isRootSystem()) {
            showDialog(WelcomeActivity.this);
        }else {
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone)) {
                //手机号和密码都不为空，即登录过，则自动登录
                mPresenter.preLogin(phone, password);
            } else {
                lunchMain();
            }
        }
    }

    public void showDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_exit);
        dialog.findViewById(R.id.tv_dialog_right).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // Not cancelable, so the right button is the only way to close the dialog, and that button
        // also finishes this activity.
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void lunchMain() {
        // Waits 2000 ms on the current thread's handler before opening MainActivity and finishing,
        // so the splash stays visible when there are no saved credentials.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            lunchActivity(MainActivity.class);
            finish();
        }, 2000);
    }

    @Override
    public void autoLoginSuccess() {
        // 登录后初始化收银台
        startService(new Intent(this, InitSdkService.class).putExtra("userinfo", getUserInfo()));
        lunchActivity(MainActivity.class);
    }

    @Override
    public void autoLoginFailure() {
        lunchActivity(MainActivity.class);
    }

    @Override
    public IWelcomeView createView() {
        return this;
    }
}
