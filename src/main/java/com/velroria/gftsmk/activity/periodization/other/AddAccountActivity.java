/*
 * Lets the signed-in user bind another phone number. Tapping the send button checks the mobile
 * number, starts a 60-second countdown on that button and posts a request for an SMS code. Tapping
 * OK checks the mobile number and the code again. It then posts them to the bind endpoint,
 * together with the stored user id, the user account and an optional remark. Replies go to
 * SendSmsObserver and InsertBindObserver, which are given this activity, and both requests and the
 * countdown are bound with bindAutoDispose.
 */
package com.velroria.gftsmk.activity.periodization.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.activity.periodization.InsertBindObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.velroria.gftsmk.activity.periodization.SendSmsObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.utils.ToastUtil;

public class AddAccountActivity extends BaseActivity {
    public EditText tvMobile;
    public EditText tvSms;
    public EditText edtRemark;
    public TextView tvSendSms;
    /**
     * Guards against repeat SMS requests: once it is true, taps on the send button return before
     * any UI change or request.
     */
    public boolean isSendSms;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        initView();
        initData();
    }

    private void initData() {
        setBaseTitle("新增账号");
    }

    private void initView() {
        tvMobile = findViewById(R.id.tvMobile);
        tvSendSms = findViewById(R.id.tvSendSms);
        tvSms = findViewById(R.id.tvSms);
        edtRemark = findViewById(R.id.edtRemark);
        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = tvMobile.getText().toString().trim();
                if(mobile==null||mobile.isEmpty()){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                // The format check runs before the isSendSms guard, so an invalid number only
                // shows a toast and never sets the flag.
                if(!RegexUtils.isMobileExact(mobile)){
                    ToastUtil.showToast("手机号格式有误");
                    return;
                }
                if(isSendSms){
                    return;
                }
                // The flag is set and the countdown started before the request goes out, so a
                // second tap during the network call is ignored.
                isSendSms = true;
                changeSmsUi();
                sendSMS(mobile);
                // The keyboard is closed through the mobile field's window token after the request
                // has been issued.
                closeInputMethod(tvMobile);
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAccount();
            }
        });
    }
    private void sendSMS(String phone){
        ProDialog.show(this,"正在发送");
        Map<String,Object>map = new HashMap<>();
        map.put("phone",phone);
        map.put("verifyCodeType","05");
        HttpManager.getInstance()
                .doPostJson("/admin/gateway/manage/sendMessageCode",map)
                .to(bindAutoDispose())
                .subscribe(new SendSmsObserver(this));

    }

    @SuppressLint("SetTextI18n")
    private void changeSmsUi(){
        tvSendSms.setClickable(false);
        // Disables the button and counts down on the main thread. 60-aLong is computed as a number
        // before the text is appended, so emitted values 0, 1, …, 59 read as 60, 59, …, 1 seconds
        // left.
        Observable.intervalRange(0, 60, 0,
                1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> tvSendSms.setText(60-aLong+"秒后重试"))
                .doOnComplete(() -> {
                    // On completion the button becomes clickable again, its label is restored and
                    // a new code may be requested.
                    isSendSms = false;
                    tvSendSms.setClickable(true);
                    tvSendSms.setText("获取验证码");
                })
                .to(bindAutoDispose())
                .subscribe();
    }

    /**
     * Re-reads both fields instead of reusing the send step's number, so the mobile here may
     * differ from the one the code was sent to. Checks run in order: mobile present, mobile
     * format, code present, and each failure stops with a toast.
     */
    private void addAccount(){
        String mobile = tvMobile.getText().toString().trim();
        String smsCode = tvSms.getText().toString().trim();
        if(mobile==null||mobile.isEmpty()){
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(mobile)){
            ToastUtil.showToast("手机号格式有误");
            return;
        }
        if(smsCode==null||smsCode.isEmpty()){
            ToastUtil.showToast("请输入验证码");
            return;
        }
        ProDialog.show(this,"正在添加");
        Map<String,Object> map = new HashMap<>();
        // userId and user_account come from SpUtil storage, not from the form.
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userPhone", PreferencesUtil.getString("user_account"));
        map.put("userBindPhone", mobile);
        map.put("phoneIdentifyingCode", smsCode);
        String remark = edtRemark.getText().toString().trim();
        // The remark key is left out entirely when the trimmed text is empty.
        if(StringUtils.isNotEmpty(remark)){
            map.put("remark", remark);
        }
        HttpManager.getInstance().doPostJson("/admin/periodizationPayOrder/insertBind",map).to(bindAutoDispose())
                .subscribe(new InsertBindObserver(this));
    }

    public final void closeInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports an active view;
        // HIDE_NOT_ALWAYS lets the hide be skipped if the keyboard was forced open.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
