/*
 * Carries out a scan-to-log-in step for a QR result passed in through the intent. Pressing the
 * login button first requests an auth token from the user-center endpoint. TokenFunction, given
 * the QR string, then turns that response into the next request, and LoginObserver handles the
 * final result.
 */
package com.velroria.gftsmk.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.StatusBarUtil;

public class TVLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Empty until onCreate replaces it with the qrResult extra, which is null when the extra is
     * absent.
     */
    public String qrResult = "";

    public void goTvLogin(String str) {
        // 扫码登录 第一步获取token
        Map<String, Object> tokenParams = new HashMap<>();
        tokenParams.put("authAppId", "smk");
        tokenParams.put("host", "1");
        tokenParams.put("tokenType", "1");
        tokenParams.put("timeout", "10"); //停滞时间
        // flatMap makes the login step wait for the token response, so an error from the token
        // request never reaches TokenFunction.
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/auth-user-token", tokenParams)
                .flatMap(new TokenFunction(this, str))
                .to(bindAutoDispose())
                .subscribe(new LoginObserver(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_login);
        setBaseTitle("扫码登录");
        qrResult = getIntent().getStringExtra("qrResult");
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // TextUtils.isEmpty covers both null and "", so without a scanned result the
                // button does nothing.
                if (!TextUtils.isEmpty(qrResult)) {
                    goTvLogin(qrResult);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
