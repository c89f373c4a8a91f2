/*
 * Resets the pay password without the old one: the user enters a six-digit password twice, an ID
 * card number, a mobile number and an SMS code. Requesting a code validates the phone, marks
 * codeSent, disables the code button, starts a countdown shown on that button and sends the SMS
 * request; an error stops the countdown early. The submit button is enabled only when all five
 * fields are non-empty and a code has been requested. Submitting validates the passwords and ID
 * card, hashes the new password and, on success, returns RESULT_OK and closes.
 */
package com.chinaums.smk.unipay.activity.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.utils.IdcardUtils;
import com.chinaums.smk.library.utils.RxComposeProvider;
import com.chinaums.smk.library.utils.TimerHandler;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.net.action.ReSetPayPasswordAction;
import com.chinaums.smk.unipay.net.action.SendSMSVerityCodeAction;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置支付密码
 */
public class ResetPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText passwordEdit, confirmEdit, certIdEdit, phoneEdit, smsCodeEdit;
    private Button confirmButton, getCodeButton;
    /**
     * Set to true once a code request passes phone validation and not cleared afterwards; while it
     * is false the submit button stays disabled.
     */
    private boolean codeSent;

    private TimerHandler countdownTimer;
    /**
     * Filled by validateInput with the trimmed confirmation text and read by submitReset, so
     * validation must run first.
     */
    private String newPayPwd;

    /**
     * The changed text itself is ignored; every edit re-checks all five fields.
     */
    private void onInputChanged(CharSequence s) {
        updateSubmitState();
    }

    /**
     * Checks stop at the first failure, each with its own toast: password length of exactly six
     * after trimming, confirmation length of six, the two equal, then the untrimmed ID card
     * through IdcardUtils.validateCard. The phone and SMS code are only required to be non-empty
     * for the button.
     */
    private boolean validateInput() {
        String pwd = passwordEdit.getText().toString().trim();
        if (pwd.length() != 6) {
            showToast(R.string.ppplugin_set_pwd_hint);
            return false;
        }

        newPayPwd = confirmEdit.getText().toString().trim();
        if (newPayPwd.length() != 6) {
            showToast(R.string.ppplugin_confirm_pwd_length_prompt);
            return false;
        }

        if (!pwd.equals(newPayPwd)) {
            showToast(this.getString(R.string.register_tip_passvord));
            return false;
        }

        String idCard = certIdEdit.getText().toString();

        if (!IdcardUtils.validateCard(idCard)) {
            showToast("身份证输入有误");
            return false;
        }

        return true;
    }

    private boolean validatePhone() {
        String phone = phoneEdit.getText().toString();
        // Accepts exactly eleven digits starting with 1; "12345" or a number starting with 2
        // fails.
        if (!phone.matches("^1\\d{10}$")) {
            showToast(getString(R.string.register_tip_phone));
            return false;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // titleBar can be used here because onCreate calls enableTitleBar before initViews.
        titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        confirmButton = (Button) findViewById(R.id.btn_complete);
        passwordEdit = (ClearEditText) findViewById(R.id.edt_passwd);
        confirmEdit = (ClearEditText) findViewById(R.id.edt_confirm);
        certIdEdit = (ClearEditText) findViewById(R.id.edt_certId);
        phoneEdit = (ClearEditText) findViewById(R.id.edt_phone);
        smsCodeEdit = (ClearEditText) findViewById(R.id.edt_verifycode);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);

        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        List<ClearEditText> clearEditTextList = new ArrayList<>();
        clearEditTextList.add(passwordEdit);
        clearEditTextList.add(confirmEdit);
        clearEditTextList.add(certIdEdit);
        clearEditTextList.add(phoneEdit);
        clearEditTextList.add(smsCodeEdit);

        for (ClearEditText editText : clearEditTextList) {
            RxTextView.textChanges(editText).compose(RxComposeProvider.applyFromActivity(this)).subscribe(this::onInputChanged);
        }

        // The onChange value divided by 1000 goes into the button label between the two resend
        // strings, so 59000 shows as 59; onStop restores the button once the countdown ends.
        countdownTimer = new TimerHandler(1000L, 60000L, TimerHandler.ORDER.DESC, new TimerHandler.TimerChangedListener() {
            @Override
            public void onChange(long l) {
                getCodeButton.setText(getString(R.string.register_resend_l) + l / 1000 + getString(R.string.register_resend_r));
            }

            @Override
            public void onStop() {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.register_resend_sms);
            }
        });
    }


    private void submitReset() {
        ReSetPayPasswordAction.Params params = new ReSetPayPasswordAction.Params();
        // Only the new password is hashed; the certificate number, mobile and SMS code are sent as
        // typed, untrimmed.
        params.newPayPwd = CryptoUtils.sha256Hex(newPayPwd);
        params.certifId = certIdEdit.getText().toString();
        params.mobile = phoneEdit.getText().toString();
        params.smsCode = smsCodeEdit.getText().toString();

        RequestLauncher.getInstance().doRequest(new LoadingRequest(params, this, getSynchronizedTag(), new RequestListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // RESULT_OK is set before finish so the starting activity receives it.
                setResult(RESULT_OK);
                showToast("重置支付密码成功");
                finish();
            }
        }));
    }

    private void requestSmsCode() {
        SendSMSVerityCodeAction.Params params = new SendSMSVerityCodeAction.Params();
        params.bizType = "20";
        params.mobile = phoneEdit.getText().toString();

        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<SendSMSVerityCodeAction.Response>() {
            @Override
            public void onSuccess(SendSMSVerityCodeAction.Response response) {
                showToast(R.string.tip_verify_succeed);
            }

            @Override
            public void onError(RequestError error) {
                super.onError(error);
                countdownTimer.stop();
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.register_resend_sms);
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void updateSubmitState() {
        if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && !TextUtils.isEmpty(confirmEdit.getText().toString()) && !TextUtils.isEmpty(certIdEdit.getText().toString()) && !TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(smsCodeEdit.getText().toString()) && codeSent) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            if (validateInput()) {
                submitReset();
            }
        } else if (v.getId() == R.id.btn_get_code) {
            if (validatePhone()) {
                // The button is disabled and the countdown started before the request is sent,
                // which blocks repeat taps while it is in flight.
                codeSent = true;
                getCodeButton.setEnabled(false);
                countdownTimer.start();
                requestSmsCode();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_reset_paypwdnew_xianmen, null);
        enableTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before super.onDestroy so it no longer writes to getCodeButton
        // once the screen is gone.
        countdownTimer.stop();
        super.onDestroy();
    }
}
