/*
 * Handles a tap on a push notification: it parses the JSON payload and opens the page the payload
 * names. In onCreate it clears the cached "user_info", starts InitResourceService, and, if an
 * account and password are stored, starts a background re-login chain. The chain is password
 * encryption (PreLoginObserver), then login, then user info, then payment login, each answered by
 * an observer class. The observers reach the private steps through the static call* methods. When
 * auto-login is running, onMessage only stores the payload, and the jump waits until the chain
 * reports success or failure.
 */
package com.velroria.gftsmk.activity.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.service.InitResourceService;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.velroria.pay.PaySDK;
import autodispose2.AutoDispose;
import autodispose2.ScopeProvider;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

public class MfrMessageActivity extends UmengNotifyClickActivity {

    /**
     * The "body" object inside pushMessage; judgeJump reads after_open, url and activity from this
     * field, so it must be filled before any jump runs.
     */
    public JSONObject messageBody = null;
    public JSONObject pushMessage = null;
    /**
     * True only when onCreate found both a stored password and account; while true, navigation is
     * left to autoLoginSuccess or autoLoginFailure instead of onMessage.
     */
    public boolean autoLogin;

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            Log.d("MfrMessageActivity","bundle: " +bundle);
        }
        String body = intent.getStringExtra("body");
        Log.d("MfrMessageActivity","body: " +body);
        // The payload is expected to be a JSON object with a nested "body" object, for example
        // {"body":{"after_open":"go_url","url":"..."},"extra":{...}}.
        pushMessage = JSON.parseObject(body);
        messageBody = pushMessage.getJSONObject("body");
        // Without auto-login the jump happens right away; with it, the jump is deferred so the
        // target page opens only after the login chain has answered.
        if (!autoLogin){
            judgeJump(pushMessage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String psw = PreferencesUtil.getString("user_psw");
        String account = PreferencesUtil.getString("user_account");

        PreferencesUtil.putString("user_account", account);
        // Dropping the cached user info makes getUserInfo return null until the login chain stores
        // fresh info.
        PreferencesUtil.remove("user_info");
        Intent intent = new Intent();
        intent.setClass(MfrMessageActivity.this, InitResourceService.class);
        startService(intent);

        // Both values must be non-empty; if either one is missing, no request is made and
        // autoLogin stays false.
        if (!TextUtils.isEmpty(psw) && !TextUtils.isEmpty(account)) {
            autoLogin = true;
            preLogin(account,psw);
        } else {
            autoLogin = false;
        }



    }


    /**
     * 判断跳转
     */
    private void judgeJump(JSONObject message) {
        // after_open selects the target: "go_url" opens WebActivity, "go_activity" opens a named
        // screen, and any other value, including null, opens MainActivity. The comparison ignores
        // case.
        String open = messageBody.getString("after_open");
        if ("go_url".equalsIgnoreCase(open)) {
            //跳url，即打开整个网址
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url_key", messageBody.getString("url"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // backToMain is passed to WebActivity together with NEW_TASK, and this activity
            // finishes at once.
            intent.putExtra("backToMain", true);
            startActivity(intent);
            finish();
        } else if ("go_activity".equalsIgnoreCase(open)) {
            //跳activity，即跳app中的某页面
            Intent intent = new Intent();
            // Extras come from the top-level message, not from body. Each value is turned into a
            // string, so {"id":5} arrives as the string extra id="5".
            JSONObject extra = message.getJSONObject("extra");
            if (extra != null) {
                for (Map.Entry<String, Object> per : extra.entrySet()) {
                    intent.putExtra(per.getKey(), per.getValue().toString());
                }
            }
            // The target screen is given as a class name string inside body and is resolved within
            // this app's package.
            intent.setComponent(new ComponentName(MfrMessageActivity.this, messageBody.getString("activity")));
            // Request code 99 is matched in onActivityResult; this activity stays open until the
            // target screen returns.
            this.startActivityForResult(intent,99);
        } else {
            startActivity(new Intent(MfrMessageActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("MfrMessageActivity","------onActivityResult");
        // Any result code, including a cancel, leads on to MainActivity once the pushed screen
        // closes.
        if (requestCode == 99) {
            startActivity(new Intent(MfrMessageActivity.this, MainActivity.class));
            finish();
        }
    }

    public void preLogin(String username,String psw) {

        Map<String, Object> params = new ArrayMap<>();
        params.put("password", psw);
        // The encryption response reaches PreLoginObserver after a one-second delay, carrying the
        // account name for the login step that follows.
        HttpManager.getInstance().doPostJson("/bc/guifutong/app/encrypt/pwdEncrypt", params)
                .delay(1, TimeUnit.SECONDS)
                .to(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(new PreLoginObserver(this,username));
    }

    private void login(Map<String, Object> params) {
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/login", params)
                .to(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(new LoginObserver(this));
    }

    public void requestInfo() {
        HashMap<String, Object> params = new HashMap<>();
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/info", params)
                .to(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(new UserInfoObserver(this));
    }

    public void getPayToken(UserInfoVO userInfo) {
        Map<String, Object> params = new HashMap<>();
        // uid and userName both carry the user id; appId and blacklist are sent as fixed strings.
        params.put("appId", "smk");
        params.put("uid", userInfo.getUserId());
        params.put("userName", userInfo.getUserId());
        params.put("userRealName", userInfo.getRealName());
        params.put("mobile", userInfo.getMobile());
        params.put("certifId", userInfo.getCertifId());
        params.put("blacklist", "0");
        PaySDK.getInstance().setDebugLog(true);
        HttpManager.getInstance().doPostJson("/bc/payment/ws/user/login", params)
                .to(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(new PayLoginObserver(this));
    }

    /**
     * Success and failure both call judgeJump, so the push target opens whatever the login
     * outcome.
     */
    private void autoLoginSuccess(){
        judgeJump(pushMessage);
    }
    private void autoLoginFailure(){
        judgeJump(pushMessage);
    }

    // 供请求回调调用
    public static void callLogin(MfrMessageActivity activity, Map<String, Object> params) {
        activity.login(params);
    }

    public static void callAutoLoginSuccess(MfrMessageActivity activity) {
        activity.autoLoginSuccess();
    }

    public static void callAutoLoginFailure(MfrMessageActivity activity) {
        activity.autoLoginFailure();
    }


    /**
     * 获取登陆用户个人信息
     *
     * @return UserInfoVO 个人信息
     */
    public UserInfoVO getUserInfo() {
        // Returns null when nothing is cached or when the cached JSON cannot be parsed into
        // UserInfoVO.
        String userJson = PreferencesUtil.getString("user_info");
        if (!TextUtils.isEmpty(userJson)) {
            try {
                return JSON.parseObject(userJson, UserInfoVO.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

}
