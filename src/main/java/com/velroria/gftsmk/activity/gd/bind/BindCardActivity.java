/*
 * Binds a mobile number to the logged-in account after an SMS code check. Tapping the send-code
 * view validates the number and calls find5gPhone, which posts a customer-info query to the boss
 * gateway and passes the mobile to BossRequestObserver. sendSMS and the 60-second countdown in
 * changeSMSUI are public and are not called within this class. The bind button validates the
 * number and code, then posts them with the stored userId and account. isSendSms is shared state
 * that blocks repeat queries.
 */
package com.velroria.gftsmk.activity.gd.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.activity.gd.BindPhoneObserver;
import com.velroria.gftsmk.activity.gd.BossRequestObserver;
import com.velroria.gftsmk.utils.ClientCodeUtils;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.RegexUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.velroria.gftsmk.activity.gd.SendSmsObserver2;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.ToastUtil;

public class BindCardActivity extends BaseActivity {

    public EditText tvMobile;
    public TextView tvSendSms;
    public EditText tvSms;
    /**
     * Set true when a query starts; cleared when the countdown ends or the query or SMS request
     * fails, so a new code can then be requested.
     */
    public boolean isSendSms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_user);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.btnBindCard).setOnClickListener(view -> {
                    bindCard();
                }
        );

        setBaseTitle("绑卡");
        tvMobile = findViewById(R.id.tvMobile);
        tvSendSms = findViewById(R.id.tvSendSms);
        tvSms = findViewById(R.id.tvSms);
        tvSendSms.setOnClickListener(view -> {
            String mobile = tvMobile.getText().toString().trim();
            // An empty number or a failed format check each stop with a toast before any request
            // is sent.
            if (mobile == null || mobile.isEmpty()) {
                ToastUtil.showToast("请输入手机号");
                return;
            }

            if (!RegexUtils.isMobileExact(mobile)) {
                ToastUtil.showToast("手机号格式有误");
                return;
            }
            find5gPhone(mobile);
        });

    }


    private void bindCard() {
        String mobile = tvMobile.getText().toString().trim();
        String sms = tvSms.getText().toString().trim();
        if (mobile == null || mobile.isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtil.showToast("手机号格式有误");
            return;
        }

        // The checks run in order: number present, number format, code present. The first failure
        // shows its toast and nothing is sent.
        if (sms == null || sms.isEmpty()) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        ProDialog.show(BindCardActivity.this, "正在绑卡");
        Map<String, Object> map = new HashMap<>();
        // userId and user_account are read from SpUtil, so the request identifies the stored login
        // and not the number being bound.
        map.put("userId", PreferencesUtil.getString("userId"));
        map.put("userPhone", PreferencesUtil.getString("user_account"));
        //绑定手机号
        map.put("bindMobileNumber", mobile);
        //验证码
        map.put("code", sms);
        HttpManager.getInstance().doPostJson("/admin/SMS5G/bindPhone/add", map).to(bindAutoDispose())
                .subscribe(new BindPhoneObserver(this, mobile));
    }


    /**
     * 获取验证码
     *
     * @param gsm_nbr 移动手机号
     */
    public final void sendSMS(String gsm_nbr) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", gsm_nbr);
        // The code type "04" is fixed; only the phone number changes between calls.
        map.put("verifyCodeType", "04");
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/sendMessageCode", map).to(bindAutoDispose()).subscribe(new SendSmsObserver2(this));

    }

    /**
     * 获取验证码倒计时
     */
    @SuppressLint({"SetTextI18n"})
    public final void changeSMSUI() {
        tvSendSms.setClickable(false);
        // intervalRange(0, 60, 0, 1 s) emits 0 to 59 with no initial delay, so the text counts
        // down from "60秒后重试" to "1秒后重试". After the 60th tick, onComplete makes the view clickable
        // again.
        Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong ->

                tvSendSms.setText((60L - aLong) + "秒后重试")
        ).doOnComplete(() -> {
            isSendSms = false;
            tvSendSms.setClickable(true);
            tvSendSms.setText("获取验证码");
        }).to(bindAutoDispose()).subscribe();
    }

    public final void closeInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // isActive() with no argument reports whether any view is the input target; only then is
        // the keyboard hidden for the given view's window.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 查询5G手机号是否存在
     */
    private void find5gPhone(String mobile) {
        if (isSendSms) {
            return;
        }
        // The flag is set before the dialog and the request, so a second tap while the query is
        // pending returns at the check above.
        isSendSms = true;
        ProDialog.show(this, "正在发送");
        // Sent as servicecode alongside the gateway codes and password from ApiConfig; a new
        // requestid comes from ClientCodeUtils on each call.
        String method = "GW_CC_QRYCUSTINFO";
        Map<String, Object> params = new HashMap<>();
        params.put("version", 1);
        params.put("system", ApiConfig.get5gSystem());
        params.put("citycode", ApiConfig.get5gCityCode());
        params.put("deptid", ApiConfig.get5gDeptId());
        params.put("clientcode", ApiConfig.get5gClientCode());
        params.put("clientpwd", ApiConfig.get5gClientPwd());
        params.put("servicecode", method);
        String requestid = ClientCodeUtils.getClientCode();
        params.put("requestid", requestid);
        // The number appears only inside requestContent, as a JSON string under access_num, which
        // is sent as one form field.
        JSONObject ret = new JSONObject();
        ret.put("access_num", mobile);
        params.put("requestContent", ret.toJSONString());

        HttpManager.getInstance().doPostForm("/bc/boss2_task/integrate/integate!bossRequest", params)
                .to(bindAutoDispose())
                .subscribe(new BossRequestObserver(this, mobile));
    }

}
