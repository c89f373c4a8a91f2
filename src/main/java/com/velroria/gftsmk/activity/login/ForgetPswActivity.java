/*
 * Password reset screen: the user enters a phone number, an SMS code and a new password. The code
 * button checks the phone and asks the presenter for an SMS. The submit button checks all three
 * fields and passes them to the presenter, which encrypts the password before sending the reset.
 * Presenter callbacks show toasts or the loading dialog, and a successful reset closes the screen.
 * The eye button toggles whether the new password is masked.
 */
package com.velroria.gftsmk.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BaseMVPActivity<IFogetPswView,ForgetPswPresenter> implements IFogetPswView, View.OnClickListener {

    private EditText etPhone;
    private EditText etSms;
    private EditText etNewPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        initViews();
        setBaseTitle("修改密码");
    }

    private void initViews() {
        findViewById(R.id.tv_reg_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);

        etPhone=findViewById(R.id.et_forget_phone);
        etSms=findViewById(R.id.et_reg_code);
        etNewPsw=findViewById(R.id.et_reg_psw);

        findViewById(R.id.activity_change_pwd_new_see).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reg_code:
                String phone=etPhone.getText().toString();
                // The SMS request is sent only when the phone passes the format check; otherwise
                // only a toast appears.
                if(RegexUtils.isMobileSimple(phone)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("verifyCodeType","2");
                    params.put("mobile", phone);
                    // The code type is sent as the string "2", together with the phone number
                    // under "mobile".
                    mPresenter.requestSms(params);
                }else {
                    ToastUtil.showToast("手机号码格式错误");
                }
                break;
            case R.id.btn_login:
                resetPsw();
                break;
            case R.id.activity_change_pwd_new_see:
                setPswShow(etNewPsw,v);
                break;
        }
    }

    private void setPswShow(EditText editText, View btnPsw) {
        // The button's selected state tracks visibility: selected shows plain text, unselected
        // masks it, and each tap flips it.
        btnPsw.setSelected(!btnPsw.isSelected());
        if(btnPsw.isSelected()){
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in order: phone format, then a non-empty code, then password format. The first
     * failure shows its toast and stops. A valid form goes to the presenter under "mobile",
     * "smsCode" and "newUserPwd", and the presenter replaces "newUserPwd" with the encrypted
     * value.
     */
    private void resetPsw() {
        String phone=etPhone.getText().toString();
        String sms= etSms.getText().toString();
        String psw=etNewPsw.getText().toString();
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtil.showToast("手机号码格式错误");
            return;
        }
        if(TextUtils.isEmpty(sms)){
            ToastUtil.showToast("请输入验证码");
            return;
        }

        if(RegexUtils.checkPasswordFormal(psw)){
            Map<String,Object> params=new HashMap<>();
            params.put("mobile",phone);
            params.put("smsCode",sms);
            params.put("newUserPwd",psw);
            mPresenter.resetPsw(params);
        }else {
            ToastUtil.showToast("密码格式错误");
        }
    }


    @Override
    public ForgetPswPresenter createPresenter() {
        return new ForgetPswPresenter();
    }

    @Override
    public void smsSuccess() {
        ToastUtil.showToast("验证码已发送");
    }

    @Override
    public void smsFailure() {
        ToastUtil.showToast("验证码请求失败");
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
    public IFogetPswView createView() {
        return this;
    }

    @Override
    public void resetPswSuccess() {
        ToastUtil.showToast("操作成功");
        // A successful reset closes the screen after the toast.
        finish();
    }

    @Override
    public void resetPswFailure(String msg) {
        ToastUtil.showToast(msg);
    }
}
