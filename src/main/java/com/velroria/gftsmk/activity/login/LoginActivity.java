/*
 * Signs a user in with either phone plus password or phone plus SMS code, switching between two
 * input panels and recording the active mode in isPswLogin. Sending a code first asks for SMS read
 * permission, so a content observer can fill the code field, then validates the number, asks
 * LoginPresenter for a code and starts a 60-second countdown on the send button. The login button
 * builds a parameter map for LoginPresenter.doLoin, and the presenter answers through the
 * ILoginView callbacks and the progress-dialog hooks. On success the screen starts InitSdkService,
 * opens MainActivity and stores the account in preferences, and onDestroy unregisters any observer
 * it registered.
 */
package com.velroria.gftsmk.activity.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.service.InitSdkService;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.service.SMSContentObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseMVPActivity<ILoginView, LoginPresenter>
        implements ILoginView, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private EditText etLoginPswPhone, etLoginSmsPhone, etLoginSms, etLoginPsw;
    private LinearLayout llLoginPsw, llLoginSms;
    /**
     * False means the login button reads the SMS-code fields; only the two mode links change this
     * value.
     */
    private boolean isPswLogin = false;
    private TextView tvSms;
    /**
     * Stays null until READ_SMS is granted, and acts as the flag that stops a second registration.
     */
    private SMSContentObserver smsContentObserver;
    private int defaultConfig = 0;
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        StatusBarUtil.setTranslucentStatus(this);
    }

    private void initViews() {
        llLoginPsw = findViewById(R.id.ll_login_psw);
        llLoginSms = findViewById(R.id.ll_login_sms);
        etLoginSmsPhone = findViewById(R.id.et_login_phone_sms);
        etLoginSms = findViewById(R.id.et_login_sms);
        etLoginPswPhone = findViewById(R.id.et_login_psw_phone);
        etLoginPsw = findViewById(R.id.et_login_psw);
        findViewById(R.id.tv_login_forget_psw).setOnClickListener(this);
        tvSms = findViewById(R.id.tv_login_send_sms);
        findViewById(R.id.tv_login_sms_copy).setOnClickListener(this);
        findViewById(R.id.tv_login_psw).setOnClickListener(this);
        findViewById(R.id.tv_login_send_sms).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_psw).setOnClickListener(this);
        findViewById(R.id.rl_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_zfb).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.tvOther).setOnClickListener(this);
    }

    /**
     * When permission is missing, the request uses code 8001; the answer comes back through
     * onRequestPermissionsResult into EasyPermissions, which calls onPermissionsGranted, and that
     * registers the observer. When permission is already held, the observer is registered
     * directly.
     */
    private void checkSmsPermission() {
        String[] smsPermission = {Manifest.permission.READ_SMS};
        if (!EasyPermissions.hasPermissions(this, smsPermission)) {
            EasyPermissions.requestPermissions(this, "自填填写验证码需要权限", 8001, smsPermission);
        } else {
            registerSmsContentObserver();
        }
    }

    private void registerSmsContentObserver() {
        // Every tap on the send button ends up here, so without this guard each tap would add
        // another observer.
        if (smsContentObserver != null) {
            return;
        }
        // Built inside a click handler, so it posts to the main thread and may safely touch the
        // EditText; SMSContentObserver is expected to send the code as a String in msg.obj.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String verificationCode = (String) msg.obj;
                etLoginSms.setText(verificationCode);
            }
        };
        smsContentObserver = new SMSContentObserver(mHandler);
        // Passing true also reports changes to child URIs under the sms root, not just the root
        // itself.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching modes clears the code or password that the other mode left behind, so
            // stale input is not carried along in loginInfoSuccess.
            case R.id.tv_login_psw://密码登录
                isPswLogin = true;
                etLoginSms.setText("");
                llLoginSms.setVisibility(View.GONE);
                llLoginPsw.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login_sms_copy://验证码登录
                isPswLogin = false;
                etLoginPsw.setText("");
                llLoginSms.setVisibility(View.VISIBLE);
                llLoginPsw.setVisibility(View.GONE);
                break;
            case R.id.tv_login_send_sms: {
                // Permission is asked for at send time so that auto-fill is already listening when
                // the message arrives.
                checkSmsPermission();
                String loginSmsPhone = etLoginSmsPhone.getText().toString();
                if (RegexUtils.isMobileSimple(loginSmsPhone)) {
                    Map<String, Object> paramsCode = new HashMap<>();
                    paramsCode.put("mobile", loginSmsPhone);
                    // Login codes use type "1" and registration codes use "0".
                    paramsCode.put("verifyCodeType", "1");// 0 注册 1 登录
                    mPresenter.requestCode(paramsCode);
                    // The countdown starts as soon as the request is sent; it does not wait for
                    // requestSmsSuccess or requestSmsFailure.
                    setSmsUI();
                } else {
                    ToastUtil.showToast("手机号格式错误");
                }
                break;
            }
            case R.id.tv_login_forget_psw:
                lunchActivity(ForgetPswActivity.class, false);
                break;
            case R.id.rl_register:
                lunchActivity(RegisterActivity.class, false);
                break;
            case R.id.btn_login:
                // The map gets mobile plus exactly one of userPwd or smsCode;
                // LoginPresenter.doLoin uses a non-empty userPwd to decide whether to encrypt
                // first.
                Map<String, Object> paramsLogin = new HashMap<>();;
                if (isPswLogin) {// 密码登录
                    String loginPswPhone = etLoginPswPhone.getText().toString();
                    String loginPlainPsw = etLoginPsw.getText().toString();
                    // Each mode checks only that its secret field is non-empty; the phone check
                    // below is shared by both modes and runs after the mode branch.
                    if (TextUtils.isEmpty(loginPlainPsw)) {
                        ToastUtil.showToast("请输入密码");
                        return;
                    }
                    paramsLogin.put("mobile", loginPswPhone);
                    paramsLogin.put("userPwd", loginPlainPsw);
                } else {
                    String loginSmsPhone = etLoginSmsPhone.getText().toString();
                    String loginSms = etLoginSms.getText().toString();
                    if (TextUtils.isEmpty(loginSms)) {
                        ToastUtil.showToast("请输入验证码");
                        return;
                    }
                    paramsLogin.put("mobile", loginSmsPhone);
                    paramsLogin.put("smsCode", loginSms);
                }
                // Both branches have stored a String under "mobile", so this cast matches what was
                // put in.
                String mobile = (String) paramsLogin.get("mobile");
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtil.showToast("请输入正确手机号");
                    return;
                }
                mPresenter.doLoin(paramsLogin);
                break;
            case R.id.iv_login_wx:
                break;
            case R.id.iv_login_zfb:
                break;
            case R.id.iv_login_qq:
                break;
            case R.id.tvOther:
                break;
            default:
                break;
        }
    }

    /**
     * Called by LoginPresenter only after the token, userId and user_info have been saved;
     * getUserInfo comes from the base activity.
     */
    @Override
    public void loginInfoSuccess(String str) {
        // 登录后初始化收银台
        startService(new Intent(this, InitSdkService.class).putExtra("userinfo", getUserInfo()));
        lunchActivity(MainActivity.class);
        String psw = etLoginPsw.getText().toString();
        String account = etLoginPswPhone.getText().toString();
        // Both keys are cleared first, so a password saved earlier does not survive a later SMS
        // login.
        PreferencesUtil.remove("user_psw");
        PreferencesUtil.remove("user_account");
        // For example, after an SMS login the password field was cleared when switching modes, so
        // psw is empty and only the SMS phone is saved; after a password login with both fields
        // filled, the account and the password are saved.
        if (TextUtils.isEmpty(psw) || account.isEmpty())
            PreferencesUtil.putString("user_account", etLoginSmsPhone.getText().toString());
        else {
            PreferencesUtil.putString("user_psw", psw);
            PreferencesUtil.putString("user_account", account);
        }
    }

    /**
     * intervalRange(0, 60, 0, 1s) emits 0 through 59 once a second, starting at once, so the label
     * counts 60 down to 1; completion makes the button clickable again. Disposal is handled by
     * bindAutoDispose from the base activity.
     */
    private void setSmsUI() {
        tvSms.setClickable(false);
        Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvSms.setText((60 - aLong) + "秒后重试");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvSms.setClickable(true);
                        tvSms.setText("获取验证码");
                    }
                })
                .to(bindAutoDispose())
                .subscribe();
    }

    @Override
    public void loginInfoFailure(String str) {
        LogUtil.i(TAG, " failure ");
        // A server message that contains the reset-password phrase opens the forgot-password
        // screen instead of showing a toast.
        if (!TextUtils.isEmpty(str) && str.contains("重置密码")) {
            lunchActivity(ForgetPswActivity.class, false);
        } else {
            ToastUtil.showToast(str);
        }
    }

    @Override
    public void requestSmsSuccess(String str) {
        ToastUtil.showToast("验证码已发送");
    }

    @Override
    public void requestSmsFailure(String str) {
        ToastUtil.showToast(str);
    }

    @Override
    public void showDialog() {
        ProDialog.show(this);

    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public ILoginView createView() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG," perms "+perms);
        registerSmsContentObserver();
    }

    /**
     * A denial is only logged; the code field then has to be typed by hand.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG," perms "+perms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is registered only after permission is granted, so this null check covers
        // screens where that never happened.
        if (smsContentObserver != null)
            getContentResolver().unregisterContentObserver(smsContentObserver);
    }


}
