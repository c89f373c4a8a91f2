/*
 * Registers a new account from a phone number, an SMS code, a password and an optional invite
 * code, and the register button stays disabled until the agreement checkbox is ticked. Sending a
 * code validates the number, requests a type "0" code through RegisterPresenter and starts the
 * same 60-second countdown used at login. Registering validates the inputs in order, attaches a
 * Base64 copy of the bundled default avatar, and calls doRegister; the presenter answers through
 * registerSuccess, which finishes the screen, or registerFailure. Links open WebActivity with URLs
 * looked up by name, and the eye icon toggles the password mask.
 */
package com.velroria.gftsmk.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseMVPActivity<IRegisterView, RegisterPresenter> implements IRegisterView, View.OnClickListener {
    private TextView tvSendSms;
    private EditText etMobile,etSMS,etRegPsw,etInviteCode;
    private CheckBox checkbox;

    @Override
    public void registerSuccess() {
        ToastUtil.showToast("注册成功");
        finish();
    }

    @Override
    public void registerFailure(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void requestSmsSuccess() {
        ToastUtil.showToast("验证码已发送");
    }

    @Override
    public void requestSmsFailure(String message) {
        ToastUtil.showToast(message);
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
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {
        tvSendSms = findViewById(R.id.tv_reg_send_sms);
        tvSendSms.setOnClickListener(this);
        // The button starts disabled, and only the checkbox listener below can enable it.
        findViewById(R.id.btn_login).setEnabled(false);
        etMobile = findViewById(R.id.et_reg_phone);
        etSMS = findViewById(R.id.et_reg_sms);
        etRegPsw = findViewById(R.id.et_reg_psw);
        etInviteCode = findViewById(R.id.et_reg_invite_code);
        checkbox = findViewById(R.id.checkbox);

        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        findViewById(R.id.rl_register).setOnClickListener(this);
        findViewById(R.id.activity_change_pwd_new_see).setOnClickListener(this);
        // The button's enabled state follows the checkbox exactly, so unticking it disables
        // registration again.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findViewById(R.id.btn_login).setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reg_send_sms:
                Map<String, Object> paramsCode = new HashMap<>();
                String mobile = etMobile.getText().toString();
                // The number is checked before any request is made, so an invalid number neither
                // sends a request nor starts the countdown.
                if (RegexUtils.isMobileSimple(mobile)) {
                    paramsCode.put("mobile", mobile);
                    paramsCode.put("verifyCodeType", "0");// 0 注册 1 登录
                    mPresenter.requestSMS(paramsCode);
                    setSmsUI();
                } else {
                    ToastUtil.showToast("请输入正确手机号");
                }
                break;
            case R.id.btn_login:
                Map<String, Object> params = new HashMap<>();
                String phone = etMobile.getText().toString();
                String yzSms = etSMS.getText().toString();
                String inviteRecommend = etInviteCode.getText().toString();
                String plainPsw = etRegPsw.getText().toString();
                // Checks run in this order: phone, code, then password format, and the first one
                // that fails shows its toast and stops. For example, a bad phone and an empty code
                // produce only the phone message.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.showToast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(yzSms)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                if (!RegexUtils.checkPasswordFormal(plainPsw)) {
                    ToastUtil.showToast("输入密码格式不正确，请重新输入!");
                    return;
                }
                params.put("mobile", phone);
                // The invite code is sent even when it is empty.
                params.put("inviteRecommend", inviteRecommend);
                params.put("userPwd", plainPsw);
                params.put("smsCode", yzSms);
                // The avatar travels in a separate map from the account fields.
                Map<String, Object> headParams = new HashMap<>();
                // The bundled avatar resource is decoded on every tap and turned into a Base64
                // string before the request is made.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mine_avatar);
                String base64 = BitmapUtil.encodeToBase64(bitmap);
                headParams.put("avatar", base64);
                mPresenter.doRegister(params, headParams);
                // Recycling happens after the Base64 string already exists, so the request no
                // longer needs the bitmap.
                bitmap.recycle();
                break;
            case R.id.tv_user_protocol:
                Bundle bundle = new Bundle();
                // The URL is looked up by its name in the application object, while url_name is
                // the title passed to WebActivity.
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("用户协议"));
                bundle.putString("url_name", "用户协议");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.tv_privacy:
                // Reuses the bundle variable declared in the previous case, but with a new
                // instance.
                bundle = new Bundle();
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("隐私政策"));
                bundle.putString("url_name", "法律声明及隐私政策");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.iv_title_left:
            // The back arrow and the rl_register view both just close this screen.
            case R.id.rl_register:
                finish();
                break;
            case R.id.activity_change_pwd_new_see:
                setPswShow(etRegPsw, v);
                break;
            default:
                break;
        }

    }

    /**
     * The view's selected state records visibility: selected shows plain text through
     * HideReturnsTransformationMethod, and unselected masks it again.
     */
    private void setPswShow(EditText et, View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same countdown as the login screen: 60 ticks starting at once, the label reads 60 down to 1
     * seconds, and completion restores the label and makes it clickable.
     */
    private void setSmsUI() {
        tvSendSms.setClickable(false);
        Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvSendSms.setText((60 - aLong) + "秒后重试");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvSendSms.setClickable(true);
                        tvSendSms.setText("获取验证码");
                    }
                })
                .to(bindAutoDispose())
                .subscribe();
    }


    @Override
    public IRegisterView createView() {
        return this;
    }
}
