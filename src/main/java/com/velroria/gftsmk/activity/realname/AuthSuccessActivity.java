/*
 * Shows the real-name verification success screen. On opening it fetches the user's details again
 * and stores them in the "user_info" preference, so the new real-name level is seen by every
 * screen. Closing it (button, title arrow or back) returns RESULT_OK, and when a callBackMethod
 * extra was given it also posts a success JsEvent for the web page.
 */
package com.velroria.gftsmk.activity.realname;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.JsEvent;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证成功
 */
public class AuthSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        setBaseTitle("实名认证");
        findViewById(R.id.iv_title_left).setOnClickListener(view -> close());
        findViewById(R.id.btn).setOnClickListener(view -> close());
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/info", new HashMap<String, Object>())
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        Object data = map.get("data");
                        if (data != null) {
                            PreferencesUtil.putString("user_info", JSON.toJSONString(data));
                        }
                    }

                    @Override
                    public void onFailure(Map<String, Object> map) {
                        LogUtil.e(TAG, "user info " + map);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        setResult(RESULT_OK);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("callBackMethod"))) {
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCode(0);
            jsEvent.setMessage("成功");
            jsEvent.setMethodName(getIntent().getStringExtra("callBackMethod"));
            RxBus.getInstance().post(jsEvent);
        }
        finish();
    }
}
