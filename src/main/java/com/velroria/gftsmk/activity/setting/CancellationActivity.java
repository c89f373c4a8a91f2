/*
 * A screen where a logged-in user applies to cancel their account. They enter a phone number, an
 * SMS code, a password and a description. Tapping the code label validates the phone, asks the
 * presenter to send a code and starts a 60-second countdown. Tapping submit checks the phone, then
 * the code, then the password, and hands everything to CancellationPresenter.loadPasswordEncrypt.
 * The presenter's observers report back through the ICancellationView callbacks, which show toasts
 * and, on success, close the screen.
 */
package com.velroria.gftsmk.activity.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

import com.velroria.gftsmk.utils.ToastUtil;
import io.reactivex.rxjava3.core.Observable;
import com.velroria.gftsmk.service.SMSContentObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.velroria.gftsmk.utils.RegexUtils;

/**
 * 申请注销界面
 */
public class CancellationActivity extends BaseMVPActivity<ICancellationView, CancellationPresenter> implements ICancellationView, View.OnClickListener {


    public EditText mEtPhone, mEtCode, mEtPsw, mEtDescribe;
    public TextView mTvCode;
    /**
     * Registered at most once by registerSmsContentObserver and unregistered in onDestroy; null
     * means no observer is registered.
     */
    public SMSContentObserver smsContentObserver;

    public UserInfoVO userInfoVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        setBaseTitle("申请注销用户");
        // checkNotLogin comes from the base activity; its result may be null, so the submit
        // handler falls back to an empty name.
        userInfoVO = checkNotLogin();
        initView();
    }

    private void initView() {

        mEtPhone = findViewById(R.id.et_cancellation_phone);
        mTvCode = findViewById(R.id.tv_code);
        mTvCode.setOnClickListener(this);
        mEtCode = findViewById(R.id.et_cancellation_code);
        mEtPsw = findViewById(R.id.et_cancellation_psw);
        mEtDescribe = findViewById(R.id.et_cancellation_describe);
        findViewById(R.id.btn_cancellation).setOnClickListener(this);

        findViewById(R.id.iv_psw_eye).setOnClickListener(this);


    }

    @Override
    public CancellationPresenter createPresenter() {
        return new CancellationPresenter();
    }

    @Override
    public ICancellationView createView() {
        return this;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                //发送验证码
                String phone = mEtPhone.getText().toString().trim();
                if (RegexUtils.isMobileSimple(phone)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    // The phone must pass RegexUtils.isMobileSimple before any request is sent;
                    // "02" is sent as the code type for this request.
                    params.put("verifyCodeType", "02");
                    mPresenter.requestVerificationCode(params);
                    // The countdown starts as soon as the request is sent, before any reply
                    // arrives, so the label is locked even if sending later fails.
                    setSmsUI();
                } else {
                    ToastUtil.showToast("手机号格式错误");
                }
                break;
            case R.id.btn_cancellation:
                //提交申请
                String username = userInfoVO != null ? userInfoVO.getRealName() : "";
                String tel = mEtPhone.getText().toString().trim();
                String psw = mEtPsw.getText().toString().trim();
                String describe = mEtDescribe.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                // The checks run in order: phone format, then a non-empty code, then a non-empty
                // password. Only the first failure is shown. The description may be empty.
                if (RegexUtils.isMobileSimple(tel)) {
                    if (!TextUtils.isEmpty(code)) {
                        if (!TextUtils.isEmpty(psw)) {
                            mPresenter.loadPasswordEncrypt(psw, tel, username, describe, code);
                        } else {
                            ToastUtil.showToast("请输入密码！");
                        }
                    } else {
                        ToastUtil.showToast("请输入验证码！");
                    }
                } else {
                    ToastUtil.showToast("手机号格式错误！");
                }
                break;
            case R.id.iv_psw_eye:
                setPswShow(mEtPsw, view);
                break;
        }
    }

    private void setPswShow(EditText password, View view) {
        // The eye icon's selected state is the toggle: each tap flips it, and a selected icon
        // means the password is shown in plain text.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            //如果选中，显示密码
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    @Override
    public void requestIsCancellationSuccess(JSONObject jsonObject) {
        // Only "0", "1" and "2" show a message; any other status shows nothing.
        String status = jsonObject.getString("status");//注销状态 0处理中,1已注销,2不允许
        switch (status) {
            case "0":
                ToastUtil.showToast("您的账号正在注销中！将在3个工作日内反馈。");
                break;
            case "1":
                ToastUtil.showToast("您的账号已经被注销！");
                break;
            case "2":
                ToastUtil.showToast("您的账号不允许被注销！");
                break;
        }
    }

    @Override
    public void requestSmsSuccess(String msg) {
        ToastUtil.showToast("验证码发送成功！");

    }

    @Override
    public void requestSmsFailure(String msg) {
        ToastUtil.showToast("验证码发送失败！");
    }

    @Override
    public void requestCancellationSuccess(Map<String, Object> map) {
        ToastUtil.showToast("申请成功，您的申请将在3个工作日内处理！");
        // The screen closes only on a successful application; on failure it stays open so the user
        // can retry.
        finish();
    }

    @Override
    public void requestCancellationFailure(Map<String, Object> map) {
        ToastUtil.showToast("申请失败！");
    }

    /**
     * 判断敏感权限
     */
    private void checkSmsPermission() {
        String[] permissions = {Manifest.permission.READ_SMS};

        // READ_SMS is requested with request code 8001; the observer is registered only if the
        // permission is already granted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            registerSmsContentObserver();
        } else {
            EasyPermissions.requestPermissions(this, "自填填写验证码需要权限", 8001, permissions);
        }
    }

    /**
     * 注册短信监听器
     */
    @SuppressLint("HandlerLeak")
    private void registerSmsContentObserver() {
        // The early return keeps a second call from registering a duplicate observer on the SMS
        // provider.
        if (smsContentObserver != null) {
            return;
        }
        SmsContentCallback smsContentCallback = new SmsContentCallback(this);
        smsContentObserver = new SMSContentObserver(smsContentCallback);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
    }

    /**
     * 短信发送UI改变
     */
    private void setSmsUI() {
        // The label is made unclickable first so repeated taps during the countdown cannot send
        // more codes.
        mTvCode.setClickable(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59: the first value at once, then
        // one per second. That is 60 ticks, completing about 59 seconds after the tap, with
        // bindAutoDispose ending it if the screen is destroyed.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CountdownNextConsumer(this))
                .doOnComplete(new CountdownCompleteAction(this))
                .to(bindAutoDispose())
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when an observer was created matches registerSmsContentObserver,
        // which may never have run.
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
        }
    }

    @Override
    public void showDialog() {
        ProDialog.show(this);
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }
}
